// Stand-in for ExoPlayerImpl.ComponentListener under the name app.engine.PlayerEventRelay: owner is the player.
package app.engine;

import androidx.media3.exoplayer.ExoPlayerImpl;

public final class PlayerEventRelay implements videoevents.VideoEventListener {
    public final ExoPlayerImpl owner;

    public PlayerEventRelay(ExoPlayerImpl owner) {
        this.owner = owner;
    }
}
