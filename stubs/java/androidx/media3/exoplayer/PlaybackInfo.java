// Stand-in for androidx.media3.exoplayer.PlaybackInfo: the playback parameters.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackParameters;

public final class PlaybackInfo {
    public PlaybackParameters playbackParameters = new PlaybackParameters(1.0F);
}
