package q0;

import android.util.Log;

import org.json.JSONObject;

import app.player.PlaylistBridge;
import io.lift.app.tv.TvMainActivity;

/**
 * Merged Runnable; kind 11 (the only one used) opens the native player for the playlist JSON the TV
 * page sent: {"playlistId" (or "id"), "season", "episode"}.
 */
public final class n_2 implements Runnable {
    public final TvMainActivity activity;
    public final PlaylistBridge bridge;
    public final String json;
    public final int kind;

    public n_2(TvMainActivity activity, PlaylistBridge bridge, String json, int kind) {
        this.activity = activity;
        this.bridge = bridge;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            JSONObject playlist = new JSONObject(this.json);
            int playlistId = playlist.optInt("playlistId", playlist.optInt("id", 0));
            if (playlistId <= 0) {
                Log.w("AndroidNativePlaylist", "Playlist without an id: " + this.json);
                return;
            }
            Integer season = playlist.has("season") ? Integer.valueOf(playlist.optInt("season", 0)) : null;
            String episode = playlist.has("episode") ? playlist.optString("episode", "") : null;
            this.activity.openPlayer(playlistId, season, episode);
        } catch (Exception e) {
            Log.w("AndroidNativePlaylist", "Bad playlist JSON", e);
        }
    }
}
