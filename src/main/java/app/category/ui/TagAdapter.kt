/*
 * Shows a replaceable list of Tag rows, each with a name plus edit and delete buttons, and
 * forwards taps to a TagListener. setTags replaces the whole list and removeTag drops one entry by
 * index. Both then redraw every row with notifyDataSetChanged. Each bind wires the name to
 * onTagSelected with the position it was bound at, and wires the buttons to onEdit and onDelete
 * with the bound tag.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Tag
import app.util.inflateLayout
import org.jalrinix.tidylinksv2.R

class TagAdapter(private val listener: TagListener) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private val tags: MutableList<Tag> = mutableListOf()
    /**
     * A scratch list used only inside removeTag, which leaves it empty again before returning.
     */
    private val tempTags: MutableList<Tag> = mutableListOf()

    init {
        setHasStableIds(false)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // The position given here is captured by the name's click listener. notifyDataSetChanged
        // after each change rebinds the rows, so the captured position follows the current list.
        holder.bind(tags[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = parent.inflateLayout(R.layout.j_item_new_tag, false)
        return TagViewHolder(view, listener)
    }

    override fun getItemCount(): Int = tags.size

    interface TagListener {
        fun onTagSelected(tag: Tag, position: Int)
        fun onEdit(tag: Tag)
        fun onDelete(tag: Tag)
    }

    class TagViewHolder(itemView: View, val listener: TagListener) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.j_tag_name)
        private val deleteButton: ImageButton = itemView.findViewById(R.id.j_tag_delete)
        private val editButton: ImageButton = itemView.findViewById(R.id.j_tag_edit)

        private fun bindName(tag: Tag, position: Int) {
            nameView.text = tag.name
            nameView.setOnClickListener { listener.onTagSelected(tag, position) }
        }

        private fun bindDeleteButton(tag: Tag) {
            deleteButton.setOnClickListener { listener.onDelete(tag) }
        }

        private fun bindEditButton(tag: Tag) {
            editButton.setOnClickListener { listener.onEdit(tag) }
        }

        fun bind(tag: Tag, position: Int) {
            bindName(tag, position)
            bindDeleteButton(tag)
            bindEditButton(tag)
        }
    }

    /**
     * position must be between 0 and tags.size - 1, or removeAt throws. For example, with tags [a,
     * b, c] and position 1, tags becomes [a, c].
     */
    fun removeTag(position: Int) {
        tempTags.addAll(tags)
        tempTags.removeAt(position)
        tags.clear()
        tags.addAll(tempTags)
        tempTags.clear()
        notifyDataSetChanged()
    }

    fun setTags(tags: List<Tag>) {
        // Only the elements are copied, so later changes to the caller's list do not reach the
        // adapter.
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
