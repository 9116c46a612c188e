package io.lift.app.tv;

/**
 * Runnable of kind 6 (the only one used): opens the native player for a playlist id the TV
 * page sent.
 */
public final class OpenPlaylistTask implements Runnable {
    public final int playlistId;
    public final int kind;
    public final TvMainActivity activity;

    public OpenPlaylistTask(int playlistId, int kind, TvMainActivity activity) {
        this.playlistId = playlistId;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Null season and episode: no start point is asked for, only the playlist.
        this.activity.openPlayer(this.playlistId, null, null);
    }
}
