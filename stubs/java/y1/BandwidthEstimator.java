// Stand-in for androidx.media3.exoplayer.upstream.DefaultAllocator under the name y1.BandwidthEstimator.
package y1;

public final class BandwidthEstimator {
}
