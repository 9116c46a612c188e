// Stand-in for androidx.recyclerview.widget.GapWorker.Task under the name recycler.RecyclerItem: one prefetch task.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItem {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int priority;
    public int distance;
}
