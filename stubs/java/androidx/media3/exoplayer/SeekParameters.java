// Stand-in for androidx.media3.exoplayer.SeekParameters: where a seek may land.
package androidx.media3.exoplayer;

/**
 * Constants carry none of Media3's seek tolerances.
 */
public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters();
    public static final SeekParameters PREVIOUS_SYNC = new SeekParameters();
    public static final SeekParameters NEXT_SYNC = new SeekParameters();
}
