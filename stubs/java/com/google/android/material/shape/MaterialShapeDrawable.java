// Stand-in for com.google.android.material.shape.MaterialShapeDrawable: a rounded rectangle filled with its tint and stroked with its stroke colour for the current state.
package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        drawableState.shapeAppearanceModel = model;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Does nothing here, while the library sets up elevation overlay colours.
     */
    public void initElevationOverlay(Context context) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        drawableState.shapeAppearanceModel = model;
        invalidateSelf();
    }

    /**
     * Ignored here, unlike the library, which stores the elevation.
     */
    public void setElevation(int elevation) {
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawableState.tintList = tint;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        int fill = fillPaint.getColor();
        int stroke = strokePaint.getColor();
        if (drawableState.tintList != null) {
            fillPaint.setColor(drawableState.tintList.getColorForState(state, fill));
        }
        if (drawableState.strokeColor != null) {
            strokePaint.setColor(drawableState.strokeColor.getColorForState(state, stroke));
        }
        return fill != fillPaint.getColor() || stroke != strokePaint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // Only the model's single cornerSize is drawn, and the corner treatments and per-corner
        // sizes are ignored.
        float corner = drawableState.shapeAppearanceModel == null ? 0f : drawableState.shapeAppearanceModel.cornerSize;
        canvas.drawRoundRect(bounds, corner, corner, fillPaint);
        strokePaint.setStrokeWidth(drawableState.strokeWidth);
        if (drawableState.strokeWidth > 0f) {
            canvas.drawRoundRect(bounds, corner, corner, strokePaint);
        }
    }

    /**
     * Alpha and colour filter are both ignored here, unlike the library.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class MaterialShapeDrawableState {
        public ShapeAppearanceModel shapeAppearanceModel;
        public ColorStateList tintList;
        public float strokeWidth;
        public ColorStateList strokeColor;
    }
}
