package app.player;

import android.webkit.JavascriptInterface;

import io.lift.app.tv.OpenPlaylistJsonTask;
import io.lift.app.tv.OpenPlaylistTask;
import io.lift.app.tv.TvMainActivity;

import y4.p_2;

public final class PlaylistBridge {
    public final TvMainActivity activity;

    public PlaylistBridge(TvMainActivity tvMainActivity) {
        this.activity = tvMainActivity;
    }

    @JavascriptInterface
    public final void onPlaylist(String json) {
        p_2.B(json, "json");
        // Hands the JSON to the UI thread, because JavaScript interface calls arrive on a WebView
        // background thread.
        this.activity.runOnUiThread(new OpenPlaylistJsonTask(this.activity, this, json, 11));
    }

    @JavascriptInterface
    public final void onPlaylistId(String id) {
        p_2.B(id, "id");
        // Ids are ignored unless the activity has turned this path on; an id that does not parse
        // as an integer is dropped silently.
        if (this.activity.nativePlaylistEnabled) {
            Integer playlistId = c6.i_2.q0(id);
            if (playlistId != null) {
                this.activity.runOnUiThread(new OpenPlaylistTask(playlistId.intValue(), 6, this.activity));
            }
        }
    }
}
