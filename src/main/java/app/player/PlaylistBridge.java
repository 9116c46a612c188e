/*
 * Exposes two methods to JavaScript in a WebView and moves each request onto TvMainActivity's UI
 * thread, since JavaScript interface calls arrive on a background thread.
 */
package app.player;

import android.webkit.JavascriptInterface;

import io.lift.app.tv.OpenPlaylistJsonTask;
import io.lift.app.tv.OpenPlaylistTask;
import io.lift.app.tv.TvMainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaylistBridge {
    public final TvMainActivity activity;

    public PlaylistBridge(TvMainActivity tvMainActivity) {
        this.activity = tvMainActivity;
    }

    @JavascriptInterface
    public final void onPlaylist(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.activity.runOnUiThread(new OpenPlaylistJsonTask(this.activity, this, json, 11));
    }

    @JavascriptInterface
    public final void onPlaylistId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (this.activity.nativePlaylistEnabled) {
            // Ids that do not parse as an int are dropped, and so is every id while
            // nativePlaylistEnabled is false; for example "42" opens playlist 42.
            Integer playlistId = StringsKt.toIntOrNull(id);
            if (playlistId != null) {
                this.activity.runOnUiThread(new OpenPlaylistTask(playlistId.intValue(), 6, this.activity));
            }
        }
    }
}
