package io.lift.app.tv;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.PlaylistBridge;

/**
 * Runnable of kind 11 (the only one used): opens the native player for the playlist JSON the TV
 * page sent: {"playlistId", "season", "episode"}; a pick without an id or unreadable JSON opens nothing.
 */
public final class OpenPlaylistJsonTask implements Runnable {
    public final TvMainActivity activity;
    public final PlaylistBridge bridge;
    public final String json;
    public final int kind;

    public OpenPlaylistJsonTask(TvMainActivity activity, PlaylistBridge bridge, String json, int kind) {
        this.activity = activity;
        this.bridge = bridge;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final void run() {
        JSONObject playlist;
        try {
            // Text that is not a JSON object ends the task quietly, without an error shown or
            // logged.
            playlist = new JSONObject(this.json);
        } catch (JSONException e) {
            return;
        }
        int playlistId = playlist.optInt("playlistId", 0);
        // A missing, non-numeric, zero or negative playlistId opens nothing.
        if (playlistId <= 0) {
            return;
        }
        // Absent keys give null, so no start point is asked for; a present season that is not a
        // number becomes 0.
        Integer season = playlist.has("season") ? Integer.valueOf(playlist.optInt("season", 0)) : null;
        String episode = playlist.has("episode") ? playlist.optString("episode", "") : null;
        this.activity.openPlayer(playlistId, season, episode);
    }
}
