// Stand-in for androidx.media3.exoplayer.DecoderCounters (a type only).
package androidx.media3.exoplayer;

public final class DecoderCounters {
}
