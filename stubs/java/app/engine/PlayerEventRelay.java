// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener under the name app.engine.PlayerEventRelay: owner is the player.
package app.engine;

public final class PlayerEventRelay implements videoevents.VideoEventListener {
    public final h1.MediaPlayerEngine owner;

    public PlayerEventRelay(h1.MediaPlayerEngine owner) {
        this.owner = owner;
    }
}
