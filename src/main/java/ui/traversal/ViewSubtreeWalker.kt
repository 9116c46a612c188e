package ui.traversal

import android.view.View
import android.view.ViewGroup

/** Depth-first sequence of a view and all of its descendants. */
class ViewSubtreeWalker(private val view: View) : Iterable<View> {
    /**
     * The view itself comes first, even when it is not a group.
     */
    override fun iterator(): Iterator<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(ViewTreeWalker(view))
        }
    }.iterator()
}
