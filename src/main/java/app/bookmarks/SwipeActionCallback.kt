/*
 * Turns left and right swipes on link rows into adapter actions and paints a colored background
 * with an icon behind the row while it moves. onSwiped picks the action from the direction.
 * onChildDraw runs on each swipe frame after the default row rendering, sizing the drawables from
 * the row's bounds and the swipe offset before drawing them.
 */
package app.bookmarks

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.category.ui.LinkAdapter2
import app.storage.AppPreferences.Companion.context as appContext
import org.jalrinix.tidylinksv2.R

/**
 * Drag flags are 0, so rows can only be swiped, never dragged.
 */
class SwipeActionCallback(private val adapter: LinkAdapter2) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
) {
    /**
     * The drawables are loaded once per callback from the app context, and their bounds are reset
     * on every frame.
     */
    private val deleteIcon = ContextCompat.getDrawable(appContext, R.drawable.ic_delete_filled_black_24dp)
    private val deleteBackground = ColorDrawable(ContextCompat.getColor(appContext, R.color.info_message_red))
    private val editIcon = ContextCompat.getDrawable(appContext, R.drawable.ic_edit_filled_24dp)
    private val editBackground = ColorDrawable(ContextCompat.getColor(appContext, R.color.info_message_green))

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read at swipe time; a left swipe passes it on with the link, while a
        // right swipe passes only the link.
        val link = adapter.links[viewHolder.adapterPosition]
        if (direction == ItemTouchHelper.LEFT) {
            adapter.actionLink(link, viewHolder.adapterPosition)
        } else {
            adapter.clickLink(link)
        }
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val view = viewHolder.itemView
        // The delete-named variables hold the geometry for whichever icon is drawn.
        var deleteIconTop = 0
        var deleteIconMargin = 0
        var deleteIconLeft = 0
        var deleteIconRight = 0
        var deleteIconBottom = 0

        deleteIcon?.let {
            deleteIconMargin = (view.height - it.intrinsicHeight) / 2
            deleteIconTop = view.top + (view.height - it.intrinsicHeight) / 2
            deleteIconBottom = deleteIconTop + it.intrinsicHeight
        }

        val editIcon = editIcon?.let {
            // This overwrites the delete icon's vertical values, so whenever the edit icon exists,
            // both icons are centered using its height.
            deleteIconMargin = (view.height - it.intrinsicHeight) / 2
            deleteIconTop = view.top + (view.height - it.intrinsicHeight) / 2
            deleteIconBottom = deleteIconTop + it.intrinsicHeight
            it
        }

        if (dX > 0) { //right swipe, object slides to right
            editIcon?.let {
                deleteIconLeft = view.left + deleteIconMargin
                deleteIconRight = view.left + deleteIconMargin + it.intrinsicWidth
                it.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
            }
            // The background reaches 40 px past the swiped distance: with left 0 and dX 300, its
            // right edge is 340.
            editBackground.setBounds(view.left, view.top, view.left + dX.toInt() + 40, view.bottom)
            deleteBackground.setBounds(0, 0, 0, 0)
            deleteIcon?.setBounds(0, 0, 0, 0)
        } else if (dX < 0) {
            deleteIcon?.let {
                deleteIconLeft = view.right - deleteIconMargin - it.intrinsicWidth
                deleteIconRight = view.right - deleteIconMargin
                it.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
            }
            // Mirror of the right swipe: with right 1000 and dX -300, the background starts at
            // 660.
            deleteBackground.setBounds(view.right + dX.toInt() - 40, view.top, view.right, view.bottom)
            editBackground.setBounds(0, 0, 0, 0)
            editIcon?.setBounds(0, 0, 0, 0)
        } else {
            // With no offset, every drawable gets empty bounds, so nothing shows.
            deleteBackground.setBounds(0, 0, 0, 0)
            deleteIcon?.setBounds(0, 0, 0, 0)
            editBackground.setBounds(0, 0, 0, 0)
            editIcon?.setBounds(0, 0, 0, 0)
        }

        // All four are drawn each frame; the collapsed pair draws nothing, and each visible icon
        // is drawn after its own background.
        deleteBackground.draw(c)
        deleteIcon?.draw(c)
        editBackground.draw(c)
        editIcon?.draw(c)
    }
}
