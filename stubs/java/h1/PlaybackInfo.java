// Stand-in for androidx.media3.exoplayer.PlaybackInfo: o = the playback parameters.
package h1;

public final class PlaybackInfo {
    public a1.s0_2 o = new a1.s0_2(1.0F);
}
