// Stand-in for androidx.recyclerview.widget.RecyclerView (its layout manager is the renamed n3.j0_2): a ViewGroup holding a layout manager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public n3.j0_2 mLayout;

    public RecyclerView(Context context) {
        super(context);
    }

    public n3.j0_2 getLayoutManager() {
        return mLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
