// Stand-in for androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory: asynchronousMode (1 = enabled, as forceEnableAsynchronous sets it).
package androidx.media3.exoplayer.mediacodec;

public final class DefaultMediaCodecAdapterFactory {
    public int asynchronousMode;
}
