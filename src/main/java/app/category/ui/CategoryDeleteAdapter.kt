/*
 * Shows a list of categories in a RecyclerView. Each row has a name, an image, link and
 * subcategory counts, and a delete button that a tap on the row shows or hides. setCategories
 * supplies the rows and the deleteEnabled flag. setCategoriesMetadata supplies the counts keyed by
 * category id, and onBindViewHolder joins the two for each row. A tap on a visible delete button
 * hides it and hands the category, its bound position and its metadata to the listener;
 * removeCategory drops a row and remembers it, and undoRemoval puts it back at the remembered
 * index.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.model.CategoryMetadata
import app.util.inflateLayout
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView

/**
 * List Adapter that displays categories.
 * Each category has a delete button.
 */

class CategoryDeleteAdapter(
    private var listener: CategoryDeleteListener?,
    private val subcategoriesString: String,
    private val linksString: String
) : RecyclerView.Adapter<CategoryDeleteAdapter.CategoryDeleteViewHolder>() {

    /**
     * Rows in display order; removeCategory and undoRemoval rebuild it through pendingCategories,
     * which is empty between calls.
     */
    private var categories: MutableList<Category> = mutableListOf()
    /**
     * Counts per category id; a category with no entry here is bound with null metadata.
     */
    private var categoriesMetadata: MutableMap<Long, CategoryMetadata> = mutableMapOf()
    private var pendingCategories: MutableList<Category> = mutableListOf()
    /**
     * The last removed category and its position, read by undoRemoval; a second removeCategory
     * overwrites both.
     */
    private var removedCategory: Category? = null
    private var removedIndex: Int? = null
    /**
     * Passed to every bind; when true, bind hides the delete button of each row it binds.
     */
    private var deleteEnabled = false

    /**
     * Empties all state and drops the listener; onCreateViewHolder needs a non-null listener, so
     * no new rows may be created after this call.
     */
    fun clear() {
        categories.clear()
        pendingCategories.clear()
        categoriesMetadata.clear()
        removedCategory = null
        removedIndex = null
        listener = null
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryDeleteViewHolder {
        // create a new view
        val itemView = parent.inflateLayout(R.layout.j_item_delete_category, false)
        return CategoryDeleteViewHolder(itemView, listener!!, subcategoriesString, linksString).apply {
            if (isDeleteButtonVisible) setIsRecyclable(true)
            else setIsRecyclable(true)
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: CategoryDeleteViewHolder, position: Int) {
        val categoryId = categories[position]._id
        val metadata = categoriesMetadata.get(categoryId)

        // Metadata is passed only when it holds at least one link or subcategory. Example: counts
        // of 0 links and 0 subcategories give null, so the row shows zero for both. Counts of 0
        // links and 3 subcategories pass the metadata, so the links line is hidden and 3
        // subcategories are shown.
        metadata?.let {
            if (it.subcategoriesSum > 0 || it.linksSum > 0) {
                holder.bind(categories[position], deleteEnabled, position, metadata)
            } else holder.bind(categories[position], deleteEnabled, position, null)
        } ?: holder.bind(categories[position], deleteEnabled, position, null)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = categories.size

    override fun getItemId(position: Int): Long = categories[position]._id!!

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * position must be a valid index of the current list. Example: rows A, B, C with position 1
     * leave A, C and record B at index 1.
     */
    fun removeCategory(category: Category, position: Int) {
        removedCategory = category
        removedIndex = position
        pendingCategories.addAll(categories)
        pendingCategories.removeAt(position)

        categories.clear()
        categories.addAll(pendingCategories)
        pendingCategories.clear()
        notifyDataSetChanged()
    }

    fun setCategories(categories: List<Category>, deleteEnabled: Boolean) {
        this.categories = categories.toMutableList()
        this.deleteEnabled = deleteEnabled
        notifyDataSetChanged()
    }

    /**
     * Replaces the counts with a copy of the given map, so later changes to the caller's map do
     * not reach the rows.
     */
    fun setCategoriesMetadata(categoriesMetadata: MutableMap<Long, CategoryMetadata>) {
        this.categoriesMetadata.clear()
        this.categoriesMetadata = categoriesMetadata.toMutableMap()
        notifyDataSetChanged()
    }

    /**
     * Appends the current rows and inserts the remembered category at the remembered index; with
     * nothing remembered, the list is rebuilt unchanged. The index must still lie within 0..size
     * of the current list. Example: A, C with B remembered at 1 gives A, B, C.
     */
    fun undoRemoval() {
        pendingCategories.addAll(categories)
        removedIndex?.let { index -> removedCategory?.let { pendingCategories.add(index, it) } }
        categories.clear()
        categories.addAll(pendingCategories)
        pendingCategories.clear()
        notifyDataSetChanged()
    }

    interface CategoryDeleteListener {
        /**
         * categoryMetadata is null when the row had no counts, and categoryPosition is the
         * position at the last bind.
         */
        fun onCategoryDelete(category: Category, categoryPosition: Int, categoryMetadata: CategoryMetadata?)
    }

    /**
     * Provides a reference to the views for each data item
     */
    class CategoryDeleteViewHolder(itemView: View,
                                   val listener: CategoryDeleteListener,
                                   private val subcategoriesLabel: String,
                                   private val linksLabel: String) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.j_category_to_delete_name)
        private val categoryImageView: CustomCategoryImageView = itemView.findViewById(R.id.j_category_to_delete_image_layout)
        private val layout : LinearLayout = itemView.findViewById(R.id.j_category_to_delete_layout)
        val linksSumView: TextView = itemView.findViewById(R.id.j_links_sum)
        val subcategoriesSumView: TextView = itemView.findViewById(R.id.j_subcategories_sum)
        val deleteButton: ImageButton = itemView.findViewById(R.id.j_delete_category_btn)

        val isDeleteButtonVisible : Boolean get() = deleteButton.visibility == View.VISIBLE

        /**
         * Rows are reused, so every call resets both click handlers and both count texts before
         * the metadata overrides them; the delete handler keeps the position as it was at this
         * bind.
         */
        fun bind(category: Category, deleteEnabled: Boolean, position: Int, categoryMetadata: CategoryMetadata?) {
            with(category) {
                // When deleteEnabled is false, the button keeps whatever visibility it already
                // had.
                if (deleteEnabled) deleteButton.visibility = View.GONE
                categoryImageView.bindCategory(category)
                nameView.text = name
                // Fires only while the button is visible and hides it first, so a second tap does
                // nothing until the row is tapped again.
                deleteButton.setOnClickListener { view ->
                    if (view.visibility == View.VISIBLE) {
                        view.visibility = View.GONE
                        listener.onCategoryDelete(category, position, categoryMetadata)
                    }
                }
                // A tap anywhere on the row flips the delete button between shown and gone.
                layout.setOnClickListener {
                    if (deleteButton.visibility == View.GONE) deleteButton.visibility = View.VISIBLE
                    else deleteButton.visibility = View.GONE
                }

                linksSumView.text = "0 $linksLabel"
                linksSumView.visibility = View.VISIBLE
                subcategoriesSumView.text = "0 $subcategoriesLabel"

                // Without metadata, both lines stay at zero and visible; the subcategories line is
                // never hidden here.
                if (categoryMetadata != null) {
                    with (categoryMetadata) {
                        if (linksSum > 0) {
                            linksSumView.text = "$linksSum $linksLabel"
                        } else {
                            // Remove subtitle if zero links are in folder
                            linksSumView.visibility = View.GONE
                        }

                        if (subcategoriesSum > 0) {
                            subcategoriesSumView.text = "$subcategoriesSum $subcategoriesLabel"
                        }
                    }
                }
            }
        }
    }
}
