/*
 * Keeps a MaterialButton's background settings in fields and turns them into a drawable stack.
 * updateBackground builds a ripple whose content is an inset two-layer list and whose mask is a
 * white shape; the list holds a surface stroke shape under the tinted, stroked shape.
 * getShapeDrawable and getMaskDrawable find those layers by index, so updateShape and
 * updateStrokeColors change the installed drawables in place. Set the fields, then call
 * updateBackground; before that, updateShape only stores its model and updateStrokeColors does
 * nothing.
 */
package widget.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import com.google.android.material.button.MaterialButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import compat.ViewCompat;

import io.lifte.app.R;


/**
 * Holds the insets, tints, stroke and ripple state of a {@link MaterialButton} and builds its
 * background from them.
 */
public final class MaterialButtonHelper {

    public final MaterialButton button;

    /**
     * Used by all three shapes built in updateBackground; updateShape replaces it and pushes it to
     * the installed drawables.
     */
    public ShapeAppearanceModel shapeModel;

    /**
     * Applied only when non-null; otherwise the drawable keeps its default tint mode.
     */
    public PorterDuff.Mode backgroundTintMode;

    public int cornerRadius;
    public int elevation;
    public int strokeWidth;

    /**
     * Passed to the InsetDrawable around the layer list; updatePadding changes top and bottom.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;

    /**
     * When true, the surface stroke layer takes colorSurface from the theme; when false that
     * stroke is transparent.
     */
    public boolean useSurfaceColor = false;
    /**
     * When true, updatePadding does not rebuild the background.
     */
    public boolean useOriginalBackground = false;
    public boolean hasBorder = false;
    public boolean checkable = true;

    /**
     * Set by updateBackground, with layer 0 the inset content and layer 1 the mask.
     */
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable maskDrawable;

    public boolean toggled;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        shapeModel = shapeAppearanceModel;
    }

    public final Shapeable getMaskDrawable() {
        // With the content and mask from updateBackground the count is 2, so layer 1, the mask, is
        // returned; a third layer, when present, is taken instead.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return (Shapeable)
                    (rippleDrawable.getNumberOfLayers() > 2
                            ? rippleDrawable.getDrawable(2)
                            : rippleDrawable.getDrawable(1));
        }

        return null;
    }

    /**
     * Layer 0 of the ripple is an inset around the two-layer list built in updateBackground.
     * surfaceColorStroke true returns layer 0 (the surface-stroked shape) and false returns
     * layer 1 (the tinted shape). Returns null until updateBackground has run.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean surfaceColorStroke) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable)
                    ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                            .getDrawable(!surfaceColorStroke ? 1 : 0);
        }

        return null;
    }

    public final void updateShape(ShapeAppearanceModel appearance) {
        shapeModel = appearance;

        // Before updateBackground has run, each getter returns null and only shapeModel changes.
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(appearance);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(appearance);
        }

        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(appearance);
        }
    }

    public final void updatePadding(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // Old insets are read before being overwritten, because padding shifts by the difference.
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;

        insetBottom = bottom;
        insetTop = top;

        if (!useOriginalBackground) {
            updateBackground();
        }

        // Padding moves by the change in inset so content keeps its distance from the visible
        // background: top padding 10 with inset 4 changed to 6 becomes 12. Start and end padding
        // are kept.
        ViewCompat.setPaddingRelative(
                button,
                paddingStart,
                paddingTop + top - oldInsetTop,
                paddingEnd,
                paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * Builds ripple(content = inset(list[surface shape, tinted shape]), mask = white shape) and
     * installs it. getShapeDrawable and getMaskDrawable index into this layer order.
     */
    public final void updateBackground() {
        // Every call builds new drawables, so shape references taken earlier are no longer the
        // installed ones.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeModel);
        backgroundDrawable.initElevationOverlay(button.getContext());
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);

        PorterDuff.Mode tintMode = backgroundTintMode;
        if (tintMode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, tintMode);
        }

        float strokeWidth = this.strokeWidth;
        ColorStateList colorStateList = strokeColor;
        MaterialShapeDrawable.MaterialShapeDrawableState drawableState = backgroundDrawable.drawableState;
        // Stroke width is written straight into the drawable state, so invalidateSelf is needed to
        // redraw.
        drawableState.strokeWidth = strokeWidth;
        backgroundDrawable.invalidateSelf();

        // strokeColor is compared by reference; on change, onStateChange re-resolves the color for
        // the current state.
        if (drawableState.strokeColor != colorStateList) {
            drawableState.strokeColor = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }

        MaterialShapeDrawable surfaceStrokeDrawable = new MaterialShapeDrawable(shapeModel);
        // Transparent fill, so this layer shows only its stroke under the tinted shape.
        surfaceStrokeDrawable.setTint(Color.TRANSPARENT);

        ColorStateList surfaceStrokeColor =
                ColorStateList.valueOf(
                        !useSurfaceColor
                                ? Color.TRANSPARENT
                                : MaterialColors.getColor(button, R.attr.colorSurface));

        MaterialShapeDrawable.MaterialShapeDrawableState surfaceDrawableState = surfaceStrokeDrawable.drawableState;
        surfaceDrawableState.strokeWidth = strokeWidth;
        surfaceStrokeDrawable.invalidateSelf();

        if (surfaceDrawableState.strokeColor != surfaceStrokeColor) {
            surfaceDrawableState.strokeColor = surfaceStrokeColor;
            surfaceStrokeDrawable.onStateChange(surfaceStrokeDrawable.getState());
        }

        maskDrawable = new MaterialShapeDrawable(shapeModel);
        // An opaque white mask limits the ripple to the shape outline.
        DrawableCompat.setTint(maskDrawable, Color.WHITE);

        ColorStateList colorList = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        // Index 0 is the surface stroke shape and index 1 the tinted shape, as getShapeDrawable
        // expects.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {surfaceStrokeDrawable, backgroundDrawable});

        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);

        RippleDrawable rippleDrawable = new RippleDrawable(colorList, insetDrawable, maskDrawable);
        this.rippleDrawable = rippleDrawable;

        // Installed before the lookup below, which reads the rippleDrawable field set just above.
        button.setInternalBackground(rippleDrawable);

        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(elevation);
            // The new shape resolves its tint and stroke colors for the button's current drawable
            // state now, not at the next state change.
            shapeDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * Updates stroke width and colors on the installed shapes without rebuilding them.
     */
    public final void updateStrokeColors() {
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable surfaceStrokeShape = getShapeDrawable(true);

        if (shapeDrawable != null) {
            float strokeWidth = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;

            MaterialShapeDrawable.MaterialShapeDrawableState drawableState = shapeDrawable.drawableState;
            drawableState.strokeWidth = strokeWidth;
            shapeDrawable.invalidateSelf();

            if (drawableState.strokeColor != strokeColor) {
                drawableState.strokeColor = strokeColor;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }

            // The surface layer is updated only when the tinted shape exists, using the same color
            // rule as updateBackground.
            if (surfaceStrokeShape != null) {
                int surfaceColor =
                        !useSurfaceColor
                                ? Color.TRANSPARENT
                                : MaterialColors.getColor(button, R.attr.colorSurface);
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);

                MaterialShapeDrawable.MaterialShapeDrawableState surfaceDrawableState = surfaceStrokeShape.drawableState;
                surfaceDrawableState.strokeWidth = strokeWidth;
                surfaceStrokeShape.invalidateSelf();

                if (surfaceDrawableState.strokeColor != surfaceStrokeColor) {
                    surfaceDrawableState.strokeColor = surfaceStrokeColor;
                    surfaceStrokeShape.onStateChange(surfaceStrokeShape.getState());
                }
            }
        }
    }
}
