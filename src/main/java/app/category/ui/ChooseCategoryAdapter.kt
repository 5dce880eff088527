/*
 * Lists categories for the user to pick one, with a name filter that narrows the list by
 * case-insensitive substring. Two lists are kept: allCategories holds the last full set given to
 * updateCategories, and categories holds what is shown, which the filter replaces with its result.
 * Tapping a row passes that Category to the listener.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.util.inflateLayout
import java.util.Locale
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView

class ChooseCategoryAdapter(
    private var listener: OnCategoryChosenListener?
) : RecyclerView.Adapter<ChooseCategoryAdapter.ChooseCategoryViewHolder>(), Filterable {
    private var categories: MutableList<Category> = ArrayList()
    private var allCategories: MutableList<Category> = ArrayList()
    private var filter: CategoryNameFilter? = null

    interface OnCategoryChosenListener {
        fun onCategoryChosen(category: Category)
    }

    override fun getItemId(position: Int): Long {
        // Throws if the shown category has no id.
        return categories[position]._id!!
    }

    class ChooseCategoryViewHolder(
        itemView: View,
        val listener: OnCategoryChosenListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.j_item_choose_category_text)
        private val customImage: CustomCategoryImageView = itemView.findViewById(R.id.choose_category_custom_image)
        private val layout: LinearLayout = itemView.findViewById(R.id.j_item_choose_category_layout)

        fun bind(category: Category) {
            customImage.bindCategory(category)
            nameText.text = category.name
            layout.setOnClickListener { view -> onItemClick(this, category, view) }
        }

        private fun onItemClick(holder: ChooseCategoryViewHolder, category: Category, view: View) {
            holder.listener.onCategoryChosen(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCategoryViewHolder {
        val view = parent.inflateLayout(
        R.layout.j_item_choose_category, false
        )
        return ChooseCategoryViewHolder(
            view,
            listener!!
        ).apply { this.setIsRecyclable(true) }
    }

    override fun onBindViewHolder(holder: ChooseCategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * The list passed in is held, not copied, as both the shown and the full list; the next call
     * clears it before replacing it, and any active filter result is dropped.
     */
    fun updateCategories(newCategories: MutableList<Category>) {
        categories.clear()
        categories = newCategories
        allCategories.clear()
        allCategories = newCategories
        notifyDataSetChanged()
    }

    private inner class CategoryNameFilter : Filter() {
        private fun filterCategories(charSequence: CharSequence): List<Category> {
            val filteredCategories: MutableList<Category> = ArrayList()
            // Keeps the order of allCategories.
            for (i in allCategories.indices) {
                if (matches(allCategories[i], charSequence)) {
                    filteredCategories.add(allCategories[i])
                }
            }
            return filteredCategories
        }

        /**
         * Both sides are uppercased in the default locale, so a name of "Recipes" matches the
         * query "cip"; a null name throws.
         */
        private fun matches(category: Category, charSequence: CharSequence): Boolean {
            return category.name!!.uppercase(Locale.getDefault())
                .contains(charSequence.toString().uppercase(Locale.getDefault()))
        }

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null or empty query returns the full list rather than filtering.
            if (!charSequence.isNullOrEmpty()) {
                val filteredCategories: List<Category> = filterCategories(charSequence)
                results.count = filteredCategories.size
                results.values = filteredCategories
            } else {
                results.count = allCategories.size
                results.values = allCategories
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // Copying the result keeps categories from being the same object as allCategories when
            // the query is empty.
            categories = (filterResults.values as List<Category>).toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        // Created on the first request and reused afterwards.
        return filter ?: CategoryNameFilter().also { filter = it }
    }
}
