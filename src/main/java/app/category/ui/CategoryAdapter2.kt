/*
 * Shows Category items in a RecyclerView and narrows them by a case-insensitive substring match on
 * each name. replaceCategories sets both the full list and the shown list. The Filter builds a
 * subset from the full list off the main thread and swaps the shown list in when results are
 * published. Each row forwards a tap on its layout to the CategoryListener given at construction.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.util.inflateLayout
import java.util.Locale
import org.jalrinix.tidylinksv2.R

class CategoryAdapter2(private var listener: CategoryListener?) :
    RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>(), Filterable {

    /**
     * Rows currently shown; after a filter pass this is a copy, separate from allCategories.
     */
    private var categories = mutableListOf<Category>()
    /**
     * Unfiltered source that every filter pass searches.
     */
    private var allCategories = mutableListOf<Category>()

    private var cachedFilter: CategoryFilter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflatedView = parent.inflateLayout(R.layout.select_category_widget_item, false)
        // The listener must be non-null whenever a holder is created.
        return CategoryViewHolder(inflatedView, listener!!).also {
            it.setIsRecyclable(true)
        }
    }

    /**
     * Requires every shown category to have a non-null _id.
     */
    override fun getItemId(position: Int) = categories[position]._id!!

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    /**
     * Both fields end up pointing at the caller's list object rather than a copy, so later changes
     * the caller makes to that list appear here too.
     */
    fun replaceCategories(categories: MutableList<Category>) {
        this.categories.clear()
        this.categories = categories
        allCategories.clear()
        allCategories = categories
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = cachedFilter ?: CategoryFilter().also { cachedFilter = it }

    private inner class CategoryFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null or empty constraint restores the full list. For example, "proj" keeps "Work
            // Projects" because both sides are upper-cased with the default locale before the
            // contains check.
            if(constraint?.isNotEmpty() == true) {
                val filteredCategories = filterCategories(constraint)
                filterResults.count = filteredCategories.size
                filterResults.values = filteredCategories
            } else {
                filterResults.count = allCategories.size
                filterResults.values = allCategories
            }

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Copying keeps categories distinct from allCategories, even when the unfiltered list
            // comes back as is.
            categories = (results.values as List<Category>).toMutableList()
            notifyDataSetChanged()
        }

        private fun filterCategories(constraint: CharSequence): MutableList<Category> {
            val filteredCategories = mutableListOf<Category>()
            for(i in 0..(allCategories.size - 1)) {
                if(matchesName(allCategories[i], constraint)) {
                    filteredCategories.add(allCategories[i])
                }
            }
            return filteredCategories
        }

        private fun matchesName(category: Category, constraint: CharSequence) =
            category.name!!.uppercase(Locale.getDefault())
                .contains(constraint.toString().uppercase(Locale.getDefault()))
    }

    interface CategoryListener {
        fun onCategorySelected(category: Category)
    }

    class CategoryViewHolder(itemView: View, val listener: CategoryListener) : RecyclerView.ViewHolder(itemView) {


        private val nameView: TextView = itemView.findViewById(R.id.select_category_widget_item_name)
        private val layoutView: ConstraintLayout = itemView.findViewById(R.id.select_category_widget_item_layout)

        fun bind(category: Category) {
            nameView.text = category.name
            layoutView.setOnClickListener { listener.onCategorySelected(category) }
        }

    }
}
