package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

/*
Find the first ancestor from the given view that is either a CoordinatorLayout or a Frame Layout with the
window content as its id.
 */
fun findRootGroup(view: View?): ViewGroup? {
    var ancestor: View? = view
    var closestCandidate: ViewGroup? = null

    // Walks up the parents. A CoordinatorLayout or the window content frame ends the search at
    // once.
    while (true) {
        if (ancestor is CoordinatorLayout) {
            return ancestor
        } else if (ancestor is FrameLayout) {
            // Other FrameLayouts are remembered, and the outermost one is returned if no better
            // match exists.
            if (ancestor.id == android.R.id.content) {
                return ancestor
            } else {
                // Keep trying to find a CoordinatorLayout
                closestCandidate = ancestor
            }
        }

        val parent = ancestor?.parent
        ancestor = when (parent) {
            is View -> {
                parent
            }
            else -> {
                // Stops when the parent is not a View, such as at the hierarchy root. A null view
                // also ends here and yields null.
                break
            }
        }
    }

    return closestCandidate
}

fun ViewGroup.inflateLayout(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
