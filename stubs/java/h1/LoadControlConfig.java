// Stand-in for androidx.media3.exoplayer.DefaultLoadControl under the name h1.LoadControlConfig (the stand-in engine buffers nothing).
package h1;

import java.util.HashMap;

public final class LoadControlConfig {
    public LoadControlConfig(y1.BandwidthEstimator allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs, int maxBufferVideoMs, int bufferForPlaybackMs, int bufferForPlaybackAudioMs, int bufferAfterRebufferMs, int bufferAfterRebufferAudioMs, int targetBufferBytes, boolean prioritizeTimeOverSize, boolean retainBackBuffer, int backBufferDurationMs, boolean retainBackBufferFromKeyframe, HashMap targetBufferBytesByType) {
    }

    public static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
