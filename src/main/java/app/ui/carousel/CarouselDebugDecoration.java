package app.ui.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import com.google.android.material.carousel.KeylineState;
import io.lifte.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Draws one line per keyline over the carousel. The recycler's layout manager must be a
 * CarouselLayoutManager, or the casts below throw.
 */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public List keylines = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.paint;
        // Replaces the constructor's 5.0f stroke width with the dimension resource on every draw.
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (KeylineState.Keyline keyline : (List<KeylineState.Keyline>) keylines) {
            keyline.getClass();
            // The blend weight is 0.0f, so each channel equals the channel of MAGENTA. For example,
            // alpha = alpha(BLUE) * 0 + alpha(MAGENTA) * 1.
            paint.setColor(Color.argb((int) (Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * (1.0f - 0.0f)), (int) (Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * (1.0f - 0.0f)), (int) (Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * (1.0f - 0.0f)), (int) (Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * (1.0f - 0.0f))));
            boolean horizontal = ((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal();
            int offset = 0;
            float startX;
            float startY;
            float endX;
            float endY;
            // When isHorizontal() is true, both x values are 0, so the line is vertical. Otherwise both y
            // values are 0, so it is horizontal.
            if (horizontal) {
                startX = 0.0f;
                keyline.getClass();
                CarouselOrientationBounds helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper;
                // A helper of type 0 leaves the offset at 0. Any other type takes getPaddingTop() from
                // its manager.
                switch (helper.type) {
                    case 0:
                        break;
                    default:
                        offset = helper.layoutManager.getPaddingTop();
                        break;
                }
                startY = offset;
                endX = 0.0f;
                keyline.getClass();
                endY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentBottom();
            } else {
                CarouselOrientationBounds helper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper;
                // This is the reverse of the branch above: type 0 takes getPaddingLeft(), and any other type
                // keeps 0.
                switch (helper.type) {
                    case 0:
                        offset = helper.layoutManager.getPaddingLeft();
                        break;
                    default:
                        break;
                }
                startX = offset;
                startY = 0.0f;
                keyline.getClass();
                endX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentRight();
                endY = 0.0f;
                keyline.getClass();
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
