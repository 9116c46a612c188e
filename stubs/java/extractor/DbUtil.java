// Stand-in for androidx.media3.extractor.MpegAudioUtil.getFrameSize under the name extractor.DbUtil: hands on to it.
package extractor;

import androidx.media3.extractor.MpegAudioUtil;

public final class DbUtil {
    public static int frameSize(int headerData) {
        return MpegAudioUtil.getFrameSize(headerData);
    }
}
