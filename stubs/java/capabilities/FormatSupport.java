// Stand-in for androidx.media3.exoplayer.RendererCapabilities under the name capabilities.FormatSupport: of = create(format, adaptive, tunneling, audioOffload) with no hardware acceleration and primary decoder support.
package capabilities;

public final class FormatSupport {
    private FormatSupport() {
    }

    public static int of(int formatSupport, int adaptiveSupport, int tunnelingSupport, int audioOffloadSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | 128 | audioOffloadSupport;
    }
}
