// Stand-in for androidx.media3.extractor.ExtractorOutput under the name media.ExtractorOutput: the real interface.
package media;

public interface ExtractorOutput extends androidx.media3.extractor.ExtractorOutput {
}
