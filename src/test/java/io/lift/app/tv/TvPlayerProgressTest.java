/*
 * Drives the TV player under Robolectric against a local test server to check how playback
 * progress is saved, synced and resumed. The static helpers are shared with other player tests:
 * `open` starts the activity and blocks until the resume check settles, `leave` presses Back and
 * then runs the lifecycle that follows `finish()`, and `tick` moves the main looper's clock so the
 * periodic save and sync tasks fire. Local progress is read back through a fresh `ProgressStore`,
 * and server traffic is read from the hits the server records. Each test resets the database
 * singletons first, so no saved progress carries over from another test.
 */
package io.lift.app.tv;

import static io.lift.app.tv.TvPlayerActivityTest.engine;
import static io.lift.app.tv.TvPlayerActivityTest.item;
import static io.lift.app.tv.TvPlayerActivityTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.local.HistoryRepository;
import app.playback.EpisodeProgress;
import app.playback.MovieProgress;
import app.playback.ProgressStore;
import app.player.PlayerControls;
import app.player.PlayerTickTask;
import app.player.RemoteProgress;
import io.lift.app.Shell;
import io.lift.app.storage.StorageDatabase;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerProgressTest {
    /**
     * Host the server answers for; `serverProgress` and the failing-sync test register canned
     * replies for progress paths under it.
     */
    private static final String API = "api.site.test";

    @Before
    public void freshDatabase() {
        // Both singletons are cleared so this test builds a new database, and progress saved by an
        // earlier test is not found by `saved` or the player.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
    }

    @After
    public void closeDatabase() throws Exception {
        // The open helper is closed here because `freshDatabase` only drops the reference, and the
        // next test would otherwise leave this test's database open.
        if (StorageDatabase.instance != null) {
            StorageDatabase.instance.getOpenHelper().close();
        }
    }

    /** Starts the player and waits until the server's progress is checked and it plays, or asks about it. */
    static ActivityController<TvPlayerActivity> open(int playlistId) throws Exception {
        // The result of `waitFor` is ignored, so after 15 s the controller is returned even if
        // none of the three states was reached. Those states are: a prompt is showing, the player
        // is finishing, or the franchise is known, the resume check has ended and the engine is
        // playing.
        ActivityController<TvPlayerActivity> controller = TvPlayerActivityTest.start(playlistId, null, null);
        TvPlayerActivity activity = controller.get();
        Shell.waitFor(15000, () -> activity.currentDialog != null || activity.isFinishing()
                || activity.franchiseId > 0 && activity.resumeCheckJob == null && engine(activity).isPlaying());
        return controller;
    }

    /** Back until the player closes, then the lifecycle the system runs after finish(). */
    static void leave(ActivityController<TvPlayerActivity> controller) throws Exception {
        // At most three Back presses, stopping as soon as the activity is finishing; the assert
        // below fails the test if three were not enough.
        for (int i = 0; i < 3 && !controller.get().isFinishing(); i++) {
            key(controller.get(), KeyEvent.KEYCODE_BACK);
        }
        Shell.run(100);
        assertTrue(controller.get().isFinishing());
        // The controller does not move the activity through pause, stop and destroy by itself
        // after `finish()`, so they are driven here. The checks of saved progress that follow
        // `leave` depend on this.
        controller.pause().stop().destroy();
    }

    static void tick(long ms) {
        // `idleFor` advances the paused main looper's clock by `ms` and runs every task that falls
        // due in that span, which is how the 5 s save and 30 s sync ticks are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a job off the main thread without moving the main looper's clock. */
    static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about 5 s of real time, on the test thread. The
        // main looper is never idled here, so its clock does not move and no extra tick fires
        // while waiting.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static long starts(StandInServer server) {
        // Only stats hits with `hit=start` for franchise 202 count;
        // `theStartIsReportedOncePerItem` compares this count before and after a pause and an
        // episode change.
        return server.hits("/stats").stream().filter(hit -> "start".equals(hit.param("hit")) && "202".equals(hit.param("franchise_id"))).count();
    }

    static Object saved(int id) {
        // A new store is built on each call, so the value is whatever is persisted at that moment;
        // callers cast it to `EpisodeProgress` or `MovieProgress`.
        return new ProgressStore(RuntimeEnvironment.getApplication()).loadPlayback(id);
    }

    static void click(TvPlayerActivity activity, int button) {
        ((AlertDialog) activity.currentDialog).getButton(button).performClick();
        // The idle runs whatever the button's click handler posted to the main looper before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void serverProgress(StandInServer server, String json) {
        // Every later request to `/progress/202` gets this JSON with status 200, until the server
        // is reset.
        server.respond(API, "/progress/202", 200, "application/json", json);
    }

    @Test
    public void anEpisodeWatchedLeftAndOpenedAgainGoesOnAtTheSamePlaceWithItsAudioAndSubtitles() throws Exception {
        Shell.server();
        ActivityController<TvPlayerActivity> first = open(202);
        TvPlayerActivity activity = first.get();
        PlayerControls controls = activity.overlayController;
        // Audio "Оригинал" and subtitles "Русские", chosen with the remote.
        controls.showControlBar();
        // From control 0, the sequence center, down, center, down, center leaves audio track type
        // 1 on "Оригинал", as the next line asserts.
        controls.controlIndex = 0;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Оригинал", activity.findSelectedTrack(1).label);
        // Control 7 with center, down, center picks the subtitle track that is checked as track
        // type 3 ("Русские") after reopening.
        controls.controlIndex = 7;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The 5 s tick saves while it plays.
        engine(activity).seekToCurrentItem(5, 100000L);
        tick(5000);
        assertTrue(Shell.waitFor(5000, () -> saved(202) instanceof EpisodeProgress && ((EpisodeProgress) saved(202)).positionMs >= 100000L));
        // Moving to 120 s after the last tick means a stored 120000 can only come from the save
        // made on leaving; the range up to 121000 allows less than a second of further play.
        engine(activity).seekToCurrentItem(5, 120000L);
        leave(first);
        EpisodeProgress progress = (EpisodeProgress) saved(202);
        assertEquals(1, progress.season);
        assertEquals("2", progress.episode);
        assertTrue(progress.positionMs >= 120000L && progress.positionMs < 121000L);

        // The second open finds the local progress and plays the same item from 120 s with no
        // prompt, as the next three lines check.
        TvPlayerActivity again = open(202).get();
        assertEquals("1:2:21002", item(again));
        assertTrue(engine(again).getCurrentPosition() >= 120000L);
        assertNull(again.currentDialog);
        // Track selection is restored after playback starts, so the labels are read only once
        // subtitle track type 3 has a selection.
        assertTrue(Shell.waitFor(3000, () -> again.findSelectedTrack(3) != null));
        assertEquals("Оригинал", again.findSelectedTrack(1).label);
        assertEquals("Русские", again.findSelectedTrack(3).label);
    }

    @Test
    public void aMovieLeftWithHomeGoesOnAtTheSamePlace() throws Exception {
        Shell.server();
        ActivityController<TvPlayerActivity> first = open(101);
        // 600000 ms is 10 minutes. Only `pause().stop()` runs, as with the Home key, so the assert
        // checks a save made before `destroy`.
        engine(first.get()).seekToCurrentItem(5, 600000L);
        first.pause().stop();
        assertTrue(((MovieProgress) saved(101)).positionMs >= 600000L);
        first.destroy();
        TvPlayerActivity again = open(101).get();
        assertTrue(engine(again).getCurrentPosition() >= 600000L);
    }

    @Test
    public void anotherEpisodeOnTheServerPromptsAndEachAnswerIsKept() throws Exception {
        StandInServer server = Shell.server();
        // The server's place is season 2, episode 2 at 300.0 s, while the local item is season 1,
        // episode 2, so opening shows the prompt.
        serverProgress(server, "{\"id\": 202, \"season\": 2, \"episode\": \"2\", \"position\": 300.0, \"duration\": 1500.0, \"subtitlesDisabled\": false}");

        // Continue here: the server's place is not taken and the local one plays.
        ActivityController<TvPlayerActivity> here = open(202);
        TvPlayerActivity activity = here.get();
        AlertDialog dialog = (AlertDialog) activity.currentDialog;
        assertNotNull(dialog);
        // Playback is held off while the prompt is open.
        assertFalse(engine(activity).getPlayWhenReady());
        // The server position of 300.0 s is shown as 00:05:00 next to its season and episode.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("сезон 2, серия 2, 00:05:00"));
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isFocused());
        // The negative button keeps the local place.
        click(activity, DialogInterface.BUTTON_NEGATIVE);
        assertNull(activity.currentDialog);
        assertTrue(Shell.waitFor(5000, () -> engine(activity).isPlaying()));
        assertEquals("1:2:21002", item(activity));
        // The key is built from id, season, episode and position in ms, so 300.0 s gives 300000.
        // `shouldResumeProgress` returns false for a key in this set, as the last check of
        // `onlyAnotherPlaceOfThisFranchiseInThePlaylistPrompts` shows.
        assertTrue(activity.handledProgressKeys.contains("202:2:2:300000"));
        leave(here);

        // Resume there: that episode plays from the server's place, and it is saved here.
        ActivityController<TvPlayerActivity> there = open(202);
        TvPlayerActivity resumed = there.get();
        // A new activity shows the prompt again, and the positive button switches to the server's
        // season 2 item and seeks to its place.
        click(resumed, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Shell.waitFor(10000, () -> "2:2:22002".equals(item(resumed)) && engine(resumed).isPlaying()));
        assertTrue(engine(resumed).getCurrentPosition() >= 300000L);
        // 600 ms of looper time lets the switched episode be saved locally, so the next open
        // treats season 2 as the local place.
        tick(600);
        EpisodeProgress progress = (EpisodeProgress) saved(202);
        assertEquals(2, progress.season);
        assertTrue(progress.positionMs >= 300000L);
        leave(there);

        // Back on the prompt continues here.
        serverProgress(server, "{\"id\": 202, \"season\": 1, \"episode\": \"3\", \"position\": 400.0, \"duration\": 1500.0, \"subtitlesDisabled\": false}");
        ActivityController<TvPlayerActivity> back = open(202);
        // Cancelling, as Back does, acts like the negative answer: the local season 2 item plays
        // instead of the server's.
        back.get().currentDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shell.waitFor(5000, () -> engine(back.get()).isPlaying()));
        assertEquals("2:2:22002", item(back.get()));
    }

    @Test
    public void theSyncedPositionIsStoredByTheServerAndServedBackOnlyWhenChanged() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(101).get();
        // 30 s of looper time reaches the sync tick; the POST runs off the main thread, so `await`
        // polls in real time until a synced key is recorded.
        engine(activity).seekToCurrentItem(5, 200000L);
        tick(30000);
        assertTrue(await(() -> activity.lastSyncedProgressKey != null));
        StandInServer.Hit post = server.hits("/progress/101").stream().filter(hit -> hit.method.equals("POST")).findFirst().get();
        JSONObject body = new JSONObject(new String(post.body, StandardCharsets.UTF_8));
        assertEquals(101, body.getInt("id"));
        // A movie is sent with an empty episode string.
        assertEquals("", body.getString("episode"));
        assertTrue(body.getDouble("position") >= 200.0);
        assertEquals(5400.0, body.getDouble("duration"), 0.001);
        assertEquals("Дубляж", body.getString("audioTitle"));
        assertEquals(1, body.getInt("audioTrack"));
        // Reading the progress back returns the stored state: the position in seconds, times 1000
        // and rounded, equals `positionMs`, and the audio track index comes back as 1.
        RemoteProgress remote = TvPlayerActivity.fetchRemoteProgress(activity, 101);
        assertEquals(Math.round(body.getDouble("position") * 1000), remote.positionMs);
        assertEquals(Integer.valueOf(1), remote.audioTrack);

        // The same state is not sent twice.
        PlayerTickTask sync = new PlayerTickTask(activity, 2);
        sync.run();
        assertTrue(await(() -> !activity.progressSyncJob.isActive()));
        int posts = server.hits("/progress/101").size();
        sync.run();
        Thread.sleep(300);
        assertEquals(posts, server.hits("/progress/101").size());
    }

    @Test
    public void aFailedSyncIsSentAgainAndAServerThatDoesNotAnswerAsksNothing() throws Exception {
        StandInServer server = Shell.server();
        // Every request to `/progress/101` gets 500, so the fetch at open fails and no prompt is
        // shown.
        server.respond(API, "/progress/101", 500, "text/plain", "down");
        TvPlayerActivity activity = open(101).get();
        assertNull(activity.currentDialog);
        tick(30000);
        // After the failed sync, `lastSyncedProgressKey` stays null, so the state still counts as
        // unsent and the next tick tries again.
        assertTrue(Shell.waitFor(5000, () -> server.hits("/progress/101").size() == 2 && !activity.progressSyncJob.isActive()));
        assertNull(activity.lastSyncedProgressKey);
        // After the reset, the next 30 s tick sends the same state again, now successfully, and
        // the recorded request is a POST.
        server.reset();
        tick(30000);
        assertTrue(Shell.waitFor(5000, () -> activity.lastSyncedProgressKey != null));
        assertEquals("POST", server.hits("/progress/101").get(0).method);
    }

    @Test
    public void onlyAnotherPlaceOfThisFranchiseInThePlaylistPrompts() throws Exception {
        Shell.server();
        TvPlayerActivity activity = open(202).get();
        // Each candidate below is placed relative to the current position `here`.
        long here = engine(activity).getCurrentPosition();
        // A different franchise never prompts, even 300 s ahead.
        assertFalse(TvPlayerActivity.shouldResumeProgress(activity, new RemoteProgress(101, 1, "2", here + 300000L, 0L, null, null, null, false)));
        // Same franchise, but episode 4 at 300 s does not prompt.
        assertFalse(TvPlayerActivity.shouldResumeProgress(activity, new RemoteProgress(202, 1, "4", 300000L, 0L, null, null, null, false)));
        // The same episode only 30 s ahead of the current place does not prompt, while 300 s ahead
        // does.
        assertFalse(TvPlayerActivity.shouldResumeProgress(activity, new RemoteProgress(202, 1, "2", here + 30000L, 0L, null, null, null, false)));
        RemoteProgress later = new RemoteProgress(202, 1, "2", here + 300000L, 0L, null, null, null, false);
        assertTrue(TvPlayerActivity.shouldResumeProgress(activity, later));
        // Once its key is in `handledProgressKeys`, the same later place no longer prompts.
        activity.handledProgressKeys.add(TvPlayerActivity.progressKey(later));
        assertFalse(TvPlayerActivity.shouldResumeProgress(activity, later));
    }

    @Test
    public void theStartIsReportedOncePerItem() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(202).get();
        assertTrue(Shell.waitFor(5000, () -> starts(server) == 1));
        StandInServer.Hit start = server.hits("/stats").stream().filter(hit -> "start".equals(hit.param("hit")) && "202".equals(hit.param("franchise_id"))).findFirst().get();
        // The start report carries the season, episode, content type, the item key and the codec
        // tier of the first item.
        assertEquals("1", start.param("season"));
        assertEquals("2", start.param("episode"));
        assertEquals("series", start.param("content_type"));
        assertEquals("1:2:21002", start.param("codec_key"));
        assertEquals("vp9", start.param("codec_tier"));
        // Pausing and resuming the same item must not add a start report; only the change to the
        // next episode, item `1:3:21003`, does, which brings the count to 2.
        engine(activity).setPlayWhenReady(false);
        engine(activity).play();
        shadowOf(Looper.getMainLooper()).idle();
        TvPlayerActivity.playAdjacentEpisode(activity, 1);
        assertTrue(Shell.waitFor(10000, () -> "1:3:21003".equals(item(activity)) && engine(activity).isPlaying()));
        // This wait's result is ignored: it only gives a possible extra report up to 3 s to arrive
        // before the exact count is checked.
        Shell.waitFor(3000, () -> starts(server) > 1);
        assertEquals(2, starts(server));
    }
}
