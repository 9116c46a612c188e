// Stand-in for androidx.core.content.ContextCompat.getDrawable under its R8 name x.c_2.b.
package x;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class c_2 {
    private c_2() {
    }

    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
