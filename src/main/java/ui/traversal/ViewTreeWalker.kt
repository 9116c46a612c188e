package ui.traversal

import android.view.View
import android.view.ViewGroup

/**
 * Lazy depth-first traversal of all descendants of a view group.
 * Each child is yielded before its own descendants.
 */
class ViewTreeWalker(private val root: ViewGroup) : Iterable<View> {
    /**
     * Children are read while iterating, so adding or removing views during traversal changes what
     * is yielded.
     */
    override fun iterator(): Iterator<View> = sequence {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(ViewTreeWalker(child))
            }
        }
    }.iterator()
}
