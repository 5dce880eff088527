/*
 * Shows a list of parcelable categories as tappable name rows and reports the tapped row's
 * position to the listener. Positions serve both as stable ids and as view types, so rows are
 * identified purely by where they sit in the list.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable

class CategoryStackAdapter(
    private val listener: OnStackItemClickListener,
    private val categoriesOnStack: List<JCategoryParcelable>
) : RecyclerView.Adapter<CategoryStackAdapter.StackViewHolder>() {

    interface OnStackItemClickListener {
        fun onStackItemSelected(position: Int)
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids equal positions, so inserting or removing an entry shifts the ids of every later
     * row.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position
    }

    class StackViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.j_item_category_on_stack,
            parent,
            false
        )
    )
    {
        private val layout: LinearLayout = itemView.findViewById(R.id.j_category_on_stack_layout)
        private val nameText: TextView = itemView.findViewById(R.id.j_category_on_stack_name)

        fun bind(categoriesOnStack: JCategoryParcelable,
                 listener: OnStackItemClickListener, position: Int) {
            nameText.text = categoriesOnStack.name
            // The position is captured at bind time, so the click reports where the row sat when
            // it was last bound.
            layout.setOnClickListener { view -> onItemClick(listener, position, view) }
        }

        private fun onItemClick(listener: OnStackItemClickListener,
                                position: Int, view: View?) {
            listener.onStackItemSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackViewHolder {
        return StackViewHolder(parent)
    }

    override fun onBindViewHolder(holder: StackViewHolder, position: Int) {
        holder.bind(categoriesOnStack[position], listener, position)
    }

    override fun getItemCount(): Int {
        return categoriesOnStack.size
    }
}
