// Stand-in for androidx.recyclerview.widget.GapWorker: its prefetch Task.
package androidx.recyclerview.widget;

public final class GapWorker {
    public static final class Task {
        public boolean immediate;
        public int viewVelocity;
        public int distanceToItem;
        public RecyclerView view;
    }
}
