// Stand-in for com.google.android.material.ripple.RippleUtils.sanitizeRippleDrawableColor.
package com.google.android.material.ripple;

import android.content.res.ColorStateList;

public final class RippleUtils {
    public static ColorStateList sanitizeRippleDrawableColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
