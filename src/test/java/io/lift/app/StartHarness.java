/*
 * Starts LauncherActivity under Robolectric with StandInServer answering, follows each activity it
 * starts in turn, and prints what each screen shows as "[start] ..." lines. The UI mode is set to
 * television first when the face property is "tv". When the chain ends on a MainWebActivity, the
 * method waits for the page and then for the update dialog. With a playlist property on a
 * TvMainActivity, it also calls the page's JavaScript bridge to open the player. The dialogs still
 * showing, the latest toast and each request StandInServer recorded are printed last.
 */
package io.lift.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.PlaylistBridge;
import app.update.MainWebActivity;
import io.lift.app.tv.TvMainActivity;
import standin.StandInServer;

/**
 * The start command (README): runs LauncherActivity against the stand-in server as the Android host
 * would and prints what shows. -Dface=tv starts it on a television; with -Dplaylist=&lt;id&gt; too, the
 * TV page then opens the native player for that playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHarness {
    @Test
    public void start() throws Exception {
        StandInServer server = Shell.server();
        Context context = RuntimeEnvironment.getApplication();
        if ("tv".equals(System.getProperty("face"))) {
            // This is set before the launcher is built, so the activity sees television mode from
            // its first lifecycle call.
            shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print("activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        Intent next;
        // The loop stops at the first activity that started nothing, or whose started intent has
        // no explicit component, so an implicit intent ends the chain without being followed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = Shell.follow(next);
            print("activity " + activity.getClass().getName());
        }
        if (activity instanceof MainWebActivity) {
            MainWebActivity face = (MainWebActivity) activity;
            // This waits up to 20 s for either a loaded URL or a visible view with the text
            // "Повторить", whichever comes first.
            Shell.waitFor(20000, () -> Shell.loadedUrl(face) != null || texts(face.getWindow().getDecorView()).contains("Повторить"));
            String url = Shell.pageLoads(face);
            print("webview " + url);
            // The automatic update check runs a few seconds after the page loaded.
            Shell.waitFor(15000, () -> ShadowDialog.getLatestDialog() != null);
            List<String> shown = texts(face.getWindow().getDecorView());
            if (!shown.isEmpty()) print("texts " + shown);
            String playlist = System.getProperty("playlist");
            // Both conditions must hold: on a MainWebActivity that is not a TvMainActivity, the
            // playlist property is ignored.
            if (playlist != null && face instanceof TvMainActivity) {
                // The TV page opens the native player as it would: AndroidNativePlaylist.onPlaylistId.
                ((PlaylistBridge) shadowOf(face.webView).getJavascriptInterface("AndroidNativePlaylist")).onPlaylistId(playlist);
                // The 200 ms run comes before the started intent is read from the page's shadow.
                Shell.run(200);
                Intent player = shadowOf(face).getNextStartedActivity();
                print("started " + player.getComponent().getClassName() + " " + player.getExtras());
                Activity opened = Shell.follow(player);
                print("activity " + opened.getClass().getName());
                Shell.run(3000);
                List<String> playerTexts = texts(opened.getWindow().getDecorView());
                if (!playerTexts.isEmpty()) print("texts " + playerTexts);
            }
        }
        // getShownDialogs can also list dialogs that were dismissed, so only those still showing
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) print("dialog " + texts(dialog.getWindow().getDecorView()));
        }
        // Robolectric keeps the text of the latest toast only.
        if (ShadowToast.getTextOfLatestToast() != null) print("toast " + ShadowToast.getTextOfLatestToast());
        // The loop iterates a copy of server.hits taken at this point.
        for (StandInServer.Hit hit : new ArrayList<>(server.hits)) {
            print("stand-in received " + hit);
        }
    }

    private static void print(String line) {
        // Newlines become " / ", so multi-line text such as "a\nb" prints as "a / b" on one output
        // line.
        System.out.println("[start] " + line.replace("\n", " / "));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) return texts;
        // Texts are collected depth first in child index order, and a TextView with empty text is
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
