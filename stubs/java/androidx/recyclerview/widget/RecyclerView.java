// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup holding a layout manager; its LayoutManager (size and padding getters) and ItemDecoration.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public LayoutManager mLayout;

    public RecyclerView(Context context) {
        super(context);
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class LayoutManager {
        public int mWidth;
        public int mHeight;
        public int padLeft;
        public int padTop;
        public int padRight;
        public int padBottom;

        /**
         * Padding comes from these fields, not from the RecyclerView as in AndroidX.
         */
        public final int getPaddingBottom() {
            return padBottom;
        }

        public final int getPaddingLeft() {
            return padLeft;
        }

        public final int getPaddingRight() {
            return padRight;
        }

        public final int getPaddingTop() {
            return padTop;
        }
    }

    /** onDrawOver as R8 left it (without the State). */
    public abstract static class ItemDecoration {
        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }
}
