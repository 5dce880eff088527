/*
 * Shows categories as clickable cards in a RecyclerView and narrows them by name through a Filter.
 * updateCategories sets the source list, the filter computes matches from allCategories, and
 * publishResults swaps in a new visibleCategories, which onBindViewHolder reads. Each card's
 * colours depend on the category's background, its color and the showSelection flag given at
 * construction. Clicks go straight to the OnCategoryClickListener passed in.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.storage.AppPreferences
import app.model.Category as JCategory
import app.util.colorFromValue
import app.util.getCategoryBackground
import app.util.inflateLayout
import app.util.setBackgroundByName
import com.google.android.material.card.MaterialCardView
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import org.jalrinix.tidylinksv2.model.BackgroundColor

/**
 * The listener must be non-null by the time the first holder is created, because
 * onCreateViewHolder dereferences it with !!.
 */
class CategoryAdapter(private var listener: OnCategoryClickListener?, showSelection: Boolean) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>(), Filterable {

    /**
     * Backs what is bound and counted; after a filter pass it is a fresh copy, not the same list
     * as allCategories.
     */
    private var visibleCategories: MutableList<JCategory> = ArrayList()
    /**
     * Unfiltered source that every filter pass searches.
     */
    private var allCategories: MutableList<JCategory> = ArrayList()
    private var categoryFilter: CategoryFilter? = null
    private val showSelection: Boolean = showSelection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = parent.inflateLayout(R.layout.item_select_category, false)
        // Holders are marked non-recyclable, and getItemViewType gives each position its own type,
        // so a holder is never rebound to a different position.
        return CategoryViewHolder(view, listener!!).apply { setIsRecyclable(false) }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(visibleCategories[position], showSelection)
    }

    override fun getItemViewType(position: Int) = position
    /**
     * Throws if the category has no _id.
     */
    override fun getItemId(position: Int) = visibleCategories[position]._id!!

    /**
     * After this call both lists refer to the caller's list, so a filter pass searches the
     * caller's list. notifyDataSetChanged redraws everything because no diff is computed.
     */
    fun updateCategories(categories: MutableList<JCategory>) {
        visibleCategories.clear()
        visibleCategories = categories
        allCategories.clear()
        allCategories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount() = visibleCategories.size

    class CategoryViewHolder(itemView: View, val listener: OnCategoryClickListener) : RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView
        private val cardView: MaterialCardView
        private val imageView: CustomCategoryImageView
        val layout: ConstraintLayout

        init {
            nameText = itemView.findViewById(R.id.item_select_category_name)
            cardView = itemView.findViewById(R.id.item_select_category_card)
            imageView = itemView.findViewById(R.id.item_select_category_image)
            layout = itemView.findViewById(R.id.item_select_category_layout)
        }

        /**
         * Order matters for colours: text and image tint are set first, then the layout
         * background, and last the card's colour state list.
         */
        fun bind(category: JCategory, showSelection: Boolean) {
            imageView.bindCategory(category)
            nameText.text = category.name
            cardView.setOnClickListener { listener.onCategoryClick(category) }
            applyTextColor(category, showSelection)
            applyBackground(category, showSelection)
            cardView.setCardBackgroundColor(ContextCompat.getColorStateList(AppPreferences.context, R.color.bottom_nav_selector))
        }

        /**
         * The choice, traced: a null or empty background uses a colour derived from color; a named
         * background other than the "no_custom_background_selected" sentinel uses that drawable by
         * name, unless color is null, in which case nothing is set; the sentinel itself falls back
         * to the derived colour.
         */
        private fun applyBackground(category: JCategory, showSelection: Boolean) {
            when {
                category.background.isNullOrEmpty() -> {
                    layout.setBackgroundColor(getCategoryBackground(colorFromValue(category.color), showSelection))
                }
                category.background != "no_custom_background_selected" -> {
                        when(category.color) {
                            null -> Unit
                            BackgroundColor.BLACK.value -> layout.setBackgroundByName(category.background!!)
                            else -> layout.setBackgroundByName(category.background!!)
                    }
                }
                else -> {
                    layout.setBackgroundColor(getCategoryBackground(colorFromValue(category.color), showSelection))
                }
            }
        }

        /**
         * The dark-mode name colour is applied only for the sentinel background with an empty or
         * black color while showSelection is true; otherwise the text colour is left as inflated.
         * The image tint is applied in every case.
         */
        private fun applyTextColor(category: JCategory, showSelection: Boolean) {
            if (category.background == "no_custom_background_selected"
                    && (category.color.isNullOrEmpty() || category.color == BackgroundColor.BLACK.value)
                    && showSelection) {
                nameText.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
            }
            imageView.tintToBlack(colorFromValue(category.color), showSelection)
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: JCategory)
    }

    override fun getFilter(): Filter {
        // Created on first request and reused afterwards.
        return categoryFilter ?: CategoryFilter().also { categoryFilter = it }
    }

    private inner class CategoryFilter : Filter() {

        /**
         * Android runs this off the main thread. A null or empty query returns allCategories
         * itself, so clearing the search shows every category again.
         */
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            var categories: MutableList<JCategory>
            val filteredResults = FilterResults()
            if (charSequence != null && charSequence.isNotEmpty()) {
                categories = filterCategories(charSequence).apply {
                    filteredResults.count = size
                    filteredResults.values = this
                }
            } else {
                categories = allCategories
                filteredResults.count = categories.size
                filteredResults.values = categories
            }
            return filteredResults
        }

        private fun filterCategories(charSequence: CharSequence): MutableList<JCategory> {
            val categories: MutableList<JCategory> = ArrayList()
            for (i in 0 until allCategories.size) {
                if (matches(allCategories[i], charSequence)) {
                    categories.add(allCategories[i])
                }
            }
            return categories
        }

        private fun matches(category: JCategory, charSequence: CharSequence): Boolean {
            // Case-insensitive substring match: the query "wor" matches "Work" because both become
            // "WOR…". Throws if a category name is null.
            return category.name!!.uppercase().contains(charSequence.toString().uppercase())
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // Copying into a new list keeps later changes to visibleCategories away from
            // allCategories.
            visibleCategories = (filterResults.values as List<JCategory>).toMutableList()
            notifyDataSetChanged()
        }
    }
}
