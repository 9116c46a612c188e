// Stand-in for androidx.media3.exoplayer.RendererCapabilities: create(format, adaptive, tunneling, audioOffload) with no hardware acceleration and primary decoder support.
package androidx.media3.exoplayer;

public interface RendererCapabilities {
    static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int audioOffloadSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | 128 | audioOffloadSupport;
    }
}
