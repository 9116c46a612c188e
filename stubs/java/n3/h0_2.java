// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemDecoration under the name n3.h0_2: b() is onDrawOver (R8 dropped the State).
package n3;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;

public abstract class h0_2 {
    public void b(Canvas canvas, RecyclerView parent) {
    }
}
