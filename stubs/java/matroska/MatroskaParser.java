// Stand-in for the parser state of androidx.media3.extractor.mkv.MatroskaExtractor (private fields read directly) under the name matroska.MatroskaParser.
package matroska;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;

public final class MatroskaParser {
    public MatroskaTrack currentTrack;
    public boolean inCues;
    public boolean cuesParsed;
    public long timecodeScale = -9223372036854775807L;
    public long segmentContentPosition = -1L;
    public long seekEntryPosition = -1L;
    public long cueTimeUs = -9223372036854775807L;
    public long cueClusterPosition = -1L;
    public long cueRelativePosition = -1L;
    public int cueTrackNumber;
    public long clusterTimecodeUs;
    public long blockDurationUs;
    public int blockAddId;
    public boolean blockHasReference;
    public long discardPaddingNs;

    public void checkInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void checkInCues(int id) throws ParserException {
        if (!inCues) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    public long scaleTimecodeToUs(long timecode) throws ParserException {
        if (timecodeScale == -9223372036854775807L) {
            throw ParserException.createForMalformedContainer("Can't scale timecode prior to timecodeScale being set.", null);
        }
        return Util.scaleLargeTimestamp(timecode, timecodeScale, 1000L);
    }
}
