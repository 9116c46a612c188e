// Stand-in for androidx.media3.common.ColorInfo's ISO code mappings under the name media.ColorConversions: hands on to them.
package media;

import androidx.media3.common.ColorInfo;

public final class ColorConversions {
    public static int toColorTransfer(int isoTransferCharacteristics) {
        return ColorInfo.isoTransferCharacteristicsToColorTransfer(isoTransferCharacteristics);
    }

    public static int toColorSpace(int isoColorPrimaries) {
        return ColorInfo.isoColorPrimariesToColorSpace(isoColorPrimaries);
    }
}
