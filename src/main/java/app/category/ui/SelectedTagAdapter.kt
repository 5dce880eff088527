/*
 * Lists the currently selected tags and reports each tap, with the tag and its position, to a
 * SelectedTagListener. setTags replaces the contents and removeTagAt drops one entry. Both redraw
 * every row, so the position each holder captured in its click listener is refreshed after any
 * change.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.inflateLayout
import org.jalrinix.tidylinksv2.R
import app.model.Tag

class SelectedTagAdapter(private val listener: SelectedTagListener) : RecyclerView.Adapter<SelectedTagAdapter.SelectedTagViewHolder>() {
    /**
     * Scratch list used only inside removeTagAt and left empty between calls.
     */
    private val tempTags = mutableListOf<Tag>()
    private var tags: MutableList<Tag> = mutableListOf()

    init {
        setHasStableIds(false)
    }

    override fun onBindViewHolder(holder: SelectedTagViewHolder, position: Int) {
        holder.bind(tags[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedTagViewHolder {
        val view = parent.inflateLayout(R.layout.j_item_selected_tag, false)
        return SelectedTagViewHolder(view, listener)
    }

    /**
     * position must lie in 0 until tags.size. Example: with tags [a, b, c], removeTagAt(1) leaves
     * [a, c].
     */
    fun removeTagAt(position: Int) {
        tempTags.addAll(this.tags)
        tempTags.removeAt(position)
        tags.clear()
        tags.addAll(tempTags)
        tempTags.clear()
        notifyDataSetChanged()
    }

    interface SelectedTagListener {
        fun onTagClick(tag: Tag, position: Int)
    }

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list are not
     * shown.
     */
    fun setTags(tags: MutableList<Tag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun getItemCount() = tags.size

    override fun getItemId(position: Int) = position.toLong()

    class SelectedTagViewHolder(itemView: View, val listener: SelectedTagListener) : RecyclerView.ViewHolder(itemView) {
        private val tag = itemView.findViewById<TextView>(R.id.j_selected_tag_name)

        fun bind(tag: Tag, position: Int) {
            this.tag.text = tag.name

            this.tag.setOnClickListener { listener.onTagClick(tag, position) }
        }
    }
}
