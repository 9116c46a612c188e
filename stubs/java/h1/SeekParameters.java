// Stand-in for androidx.media3.exoplayer.SeekParameters under the name h1.SeekParameters: where a seek may land.
package h1;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters();
    public static final SeekParameters PREVIOUS_SYNC = new SeekParameters();
    public static final SeekParameters NEXT_SYNC = new SeekParameters();
}
