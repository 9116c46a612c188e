// Stand-in for androidx.media3.extractor.mkv.MatroskaExtractor.Track under the name matroska.MatroskaTrack: the fields element values set, with the real defaults.
package matroska;

public final class MatroskaTrack {
    public int type;
    public int number;
    public boolean flagDefault = true;
    public boolean flagForced;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public int width = -1;
    public int height = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int stereoMode = -1;
    public int projectionType = -1;
    public boolean hasColorInfo;
    public int bitsPerChannel = -1;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public int blockAddIdType;
    public int maxBlockAdditionId;
    public int defaultSampleDurationNs;
    public long codecDelayNs;
    public long seekPreRollNs;
}
