// Stand-in for androidx.media3.exoplayer.DefaultLoadControl (the stand-in engine buffers nothing).
package androidx.media3.exoplayer;

import java.util.HashMap;

public final class DefaultLoadControl {
    /**
     * Ignores every argument; the library checks them via assertGreaterOrEqual.
     */
    public DefaultLoadControl(androidx.media3.exoplayer.upstream.DefaultAllocator allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs, int maxBufferVideoMs, int bufferForPlaybackMs, int bufferForPlaybackAudioMs, int bufferAfterRebufferMs, int bufferAfterRebufferAudioMs, int targetBufferBytes, boolean prioritizeTimeOverSize, boolean retainBackBuffer, int backBufferDurationMs, boolean retainBackBufferFromKeyframe, HashMap targetBufferBytesByType) {
    }

    public static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
