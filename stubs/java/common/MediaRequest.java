// Stand-in for androidx.media3.common.Format under the name common.MediaRequest: the sample MIME type that image decoders are asked about.
package common;

public final class MediaRequest {
    public String mimeType;
}
