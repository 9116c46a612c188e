/*
 * Tests `MaterialButtonHelper`, which builds a button's background as a ripple over an inset layer
 * of tinted and stroked shape drawables, and keeps them in step when the stroke, shape or insets
 * change. Tests set the helper's fields directly and call its update methods, then inspect the
 * drawables and the button's padding. Two smaller types are checked as well: `CheckableSavedState`
 * through a parcel, and `ShapeCorners` for its constructor's corner order.
 */
package widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import androidx.customview.view.AbsSavedState;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import io.lifte.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    /**
     * The theme wrapper lets theme attributes resolve, among them `colorSurface`, which the
     * surface stroke takes below.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void theBackgroundIsARippleOverTheInsetTintedAndStrokedShapes() {
        MaterialButton button = new MaterialButton(context);
        ShapeAppearanceModel shape = new ShapeAppearanceModel(8f);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, shape);
        // No shape drawable exists until `updateBackground` builds them.
        assertNull(helper.getShapeDrawable(false));
        helper.backgroundTint = ColorStateList.valueOf(Color.RED);
        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        helper.insetLeft = 2;
        helper.insetTop = 4;
        helper.cornerRadius = 8;
        helper.strokeWidth = 3;
        helper.updateBackground();

        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.rippleDrawable, ripple);
        // Layer 0 of the ripple is the inset; its padding equals `insetLeft` 2 and `insetTop` 4.
        InsetDrawable inset = (InsetDrawable) ripple.getDrawable(0);
        Rect padding = new Rect();
        inset.getPadding(padding);
        assertEquals(2, padding.left);
        assertEquals(4, padding.top);
        MaterialShapeDrawable background = helper.getShapeDrawable(false);
        assertEquals(Color.RED, background.fillPaint.getColor());
        assertEquals(Color.BLUE, background.strokePaint.getColor());
        // Both shapes are stroked at the stroke width, not the corner radius.
        assertEquals(3f, background.drawableState.strokeWidth, 0f);
        assertEquals(3f, helper.getShapeDrawable(true).drawableState.strokeWidth, 0f);
        // The surface stroke stays transparent unless asked for, then takes the theme's colorSurface.
        assertEquals(Color.TRANSPARENT, helper.getShapeDrawable(true).strokePaint.getColor());
        // The mask drawable given out is the same object the helper keeps.
        assertSame(helper.maskDrawable, helper.getMaskDrawable());

        helper.useSurfaceColor = true;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        helper.strokeWidth = 4;
        // `updateStrokeColors` applies the new colour to the background stroke and the new width
        // of 4 to both shapes. With `useSurfaceColor` set, the surface stroke takes `0xFF1E1E1E`
        // from the theme.
        helper.updateStrokeColors();
        assertEquals(Color.GREEN, background.strokePaint.getColor());
        assertEquals(4f, background.drawableState.strokeWidth, 0f);
        assertEquals(4f, helper.getShapeDrawable(true).drawableState.strokeWidth, 0f);
        assertEquals(0xFF1E1E1E, helper.getShapeDrawable(true).strokePaint.getColor());

        ShapeAppearanceModel rounder = new ShapeAppearanceModel(20f);
        // `updateShape` sets the same model object on the background, surface and mask drawables.
        helper.updateShape(rounder);
        assertSame(rounder, background.drawableState.shapeAppearanceModel);
        assertSame(rounder, helper.getShapeDrawable(true).drawableState.shapeAppearanceModel);
        assertSame(rounder, helper.maskDrawable.drawableState.shapeAppearanceModel);
    }

    @Test
    public void newVerticalInsetsMoveThePaddingByTheirChange() {
        MaterialButton button = new MaterialButton(context);
        button.setPaddingRelative(5, 12, 6, 12);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearanceModel(0f));
        helper.insetTop = 4;
        helper.insetBottom = 4;
        // The vertical padding moves by the change in each inset. Top: 12 + (10 − 4) = 18. Bottom:
        // 12 + (0 − 4) = 8. Start and end stay as set, and the background is rebuilt as a ripple.
        helper.updatePadding(10, 0);
        assertEquals(18, button.getPaddingTop());
        assertEquals(8, button.getPaddingBottom());
        assertEquals(5, button.getPaddingStart());
        assertEquals(6, button.getPaddingEnd());
        assertTrue(button.getBackground() instanceof RippleDrawable);

        // With the original background kept, only the padding and stored insets change.
        MaterialButton kept = new MaterialButton(context);
        MaterialButtonHelper keptHelper = new MaterialButtonHelper(kept, new ShapeAppearanceModel(0f));
        keptHelper.useOriginalBackground = true;
        // With `useOriginalBackground`, no ripple is built, and `insetTop` takes the new value 3.
        keptHelper.updatePadding(3, 3);
        assertNull(keptHelper.rippleDrawable);
        assertEquals(3, keptHelper.insetTop);
    }

    @Test
    public void theCheckedStateTravelsThroughAParcel() {
        CheckableSavedState state = new CheckableSavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinding to 0 lets `CREATOR` read from the start of what `writeToParcel` wrote.
        parcel.setDataPosition(0);
        assertTrue(CheckableSavedState.CREATOR.createFromParcel(parcel).checked);
    }

    @Test
    public void cornerDataTakesItsCornersInTheLibrarysOrder() {
        AbsoluteCornerSize a = new AbsoluteCornerSize(1f);
        AbsoluteCornerSize b = new AbsoluteCornerSize(2f);
        AbsoluteCornerSize c = new AbsoluteCornerSize(3f);
        ShapeCorners corners = new ShapeCorners(ShapeCorners.ZERO_CORNER, a, b, c);
        // (topLeft, bottomLeft, topRight, bottomRight), as MaterialButtonToggleGroup.CornerData.
        assertSame(ShapeCorners.ZERO_CORNER, corners.topLeft);
        assertSame(a, corners.bottomLeft);
        assertSame(b, corners.topRight);
        assertSame(c, corners.bottomRight);
        // `ZERO_CORNER` is a shared corner of size 0.
        assertEquals(0f, ShapeCorners.ZERO_CORNER.size, 0f);
    }
}
