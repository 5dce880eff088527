/*
 * Shows subcategory rows, choosing a flat or a standard holder layout from the night-mode
 * preference and binding each row with its metadata when that has any counts. The list is updated
 * through DiffUtil, while metadata and selection mode changes rebind all rows. Binding needs the
 * listener, and clearSelection empties the data and drops it.
 */
package app.category.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.FlatMainCategoryItemBinding
import app.binding.MainCategoryItemBaseBinding
import app.category.view.BaseCategoryViewHolder
import app.category.view.BaseCategoryViewHolder.CategoryListener
import app.category.view.CategoryViewHolder
import app.category.view.FlatCategoryViewHolder
import app.model.Category
import app.model.CategoryMetadata
import app.storage.AppPreferences

class MainCategoryAdapter(
    private var listener: CategoryListener?,
    private val subcategoriesString: String,
    private val showCounts: Boolean
) : RecyclerView.Adapter<BaseCategoryViewHolder>() {

    private var subcategories: MutableList<Category> = ArrayList()
    private var linksMetadata: MutableMap<Long, CategoryMetadata> = LinkedHashMap()
    private var selectionActive = false

    /**
     * While the listener stays null, onBindViewHolder skips holder.bind for every row.
     */
    fun clearSelection() {
        subcategories.clear()
        linksMetadata.clear()
        listener = null
        notifyDataSetChanged()
    }

    fun startSelection() {
        // Only a change of mode triggers a full rebind.
        if (!selectionActive) {
            selectionActive = true
            notifyDataSetChanged()
        }
    }

    fun stopSelection() {
        if (selectionActive) {
            selectionActive = false
            notifyDataSetChanged()
        }
    }

    fun getSubcategories(): List<Category> {
        return subcategories
    }

    fun getListener(): CategoryListener? {
        return listener
    }

    fun isShowCounts(): Boolean {
        return showCounts
    }

    override fun getItemId(position: Int): Long {
        // Throws if the row's category has no id.
        return subcategories[position]._id!!
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores the type.
        return position
    }

    private fun createHolder(group: ViewGroup, inflater: LayoutInflater): BaseCategoryViewHolder {
        // The preference is read when a holder is created, so holders made before a change keep
        // their old layout.
        return if (AppPreferences.storage.isNightMode) {
                val binding = FlatMainCategoryItemBinding.inflate(inflater, group, false)
                FlatCategoryViewHolder(binding, subcategoriesString, showCounts).apply {
                    setIsRecyclable(true)
                }
            } else {
                val binding = MainCategoryItemBaseBinding.inflate(inflater, group, false)
                CategoryViewHolder(binding, subcategoriesString, showCounts).apply {
                    setIsRecyclable(true)
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCategoryViewHolder {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return createHolder(parent, inflater)
    }

    override fun onBindViewHolder(holder: BaseCategoryViewHolder, position: Int) {
        val subcategory = subcategories[position]
        val results = linksMetadata[subcategory._id]
        // Metadata is passed only when it exists and has a positive count: linksSum 0 with
        // subcategoriesSum 2 still passes it, while both at 0 passes null.
        if (results != null && (results.linksSum > 0 || results.subcategoriesSum > 0)) {
            listener?.let {
                holder.bind(subcategory, it, results, showCounts, position, selectionActive)
            }
        } else {
            listener?.let { holder.bind(subcategory, it, null, showCounts, position, selectionActive) }
        }
    }

    override fun getItemCount(): Int {
        return subcategories.size
    }

    fun updateSubcategories(newSubcategories: MutableList<Category>) {
        // An empty list is ignored, so this cannot empty the adapter.
        if (newSubcategories.isNotEmpty()) {
            val productDiffCallback = CategoryDiffCallback(subcategories, newSubcategories)
            // The diff is computed before the old list is cleared; clearing first would report
            // every new row as an insertion. The list passed in is kept by reference and cleared
            // by the next update.
            val diffResult = DiffUtil.calculateDiff(productDiffCallback)
            subcategories.clear()
            subcategories = newSubcategories
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun updateMetadata(linksMetadata: Map<Long, CategoryMetadata>) {
        // An empty map is ignored; otherwise the map is copied and every row is rebound.
        if (linksMetadata.isNotEmpty()) {
            this.linksMetadata.clear()
            this.linksMetadata = linksMetadata.toMutableMap()
            notifyDataSetChanged()
        }
    }
}
