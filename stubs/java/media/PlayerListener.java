// Stand-in for androidx.media3.common.Player.Listener under the name media.PlayerListener (onMediaItemTransition takes the reason first).
package media;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

public interface PlayerListener {
    default void onIsPlayingChanged(boolean isPlaying) {
    }

    /**
     * Takes this stub's media.MediaItem rather than media3's MediaItem, unlike Player.Listener.
     */
    default void onMediaItemTransition(int reason, MediaItem mediaItem) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onTracksChanged(Tracks tracks) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onPlayerError(PlaybackException error) {
    }
}
