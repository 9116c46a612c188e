// Stand-in for com.google.android.material.ripple.RippleUtils.sanitizeRippleDrawableColor under the name ripple.RippleUtils.sanitizeColor.
package ripple;

import android.content.res.ColorStateList;

public final class RippleUtils {
    public static ColorStateList sanitizeColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
