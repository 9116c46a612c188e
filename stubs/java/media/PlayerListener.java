// Stand-in for androidx.media3.common.Player.Listener under the name media.PlayerListener (onMediaItemTransition takes the reason first).
package media;

public interface PlayerListener {
    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onMediaItemTransition(int reason, MediaItem mediaItem) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onTracksChanged(TrackGroupsInfo tracks) {
    }

    default void onVideoSizeChanged(VideoDimensions videoSize) {
    }

    default void onPlayerError(androidx.media3.common.PlaybackException error) {
    }
}
