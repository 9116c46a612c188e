// Stand-in for androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate under the name media.FrameFilter.
package media;

public interface FrameFilter {
    boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
}
