// Stand-in for androidx.media3.common.Format under the name common.MediaRequest: title = label, getFormat = language, mimeType = sample MIME type (what image decoders are asked about), and the video and audio sizes; equal by value, as media3's.
package common;

public final class MediaRequest {
    public final String title;
    public final String getFormat;
    public String mimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int bitrate;
    public final int channelCount;

    public MediaRequest(String title, String language, String mimeType, String codecs, int width, int height, float frameRate, int bitrate, int channelCount) {
        this.title = title;
        this.getFormat = language;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MediaRequest)) {
            return false;
        }
        MediaRequest format = (MediaRequest) other;
        return java.util.Objects.equals(title, format.title) && java.util.Objects.equals(getFormat, format.getFormat) && java.util.Objects.equals(mimeType, format.mimeType)
                && java.util.Objects.equals(codecs, format.codecs) && width == format.width && height == format.height && frameRate == format.frameRate
                && bitrate == format.bitrate && channelCount == format.channelCount;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(title, getFormat, mimeType, codecs, width, height, frameRate, bitrate, channelCount);
    }
}
