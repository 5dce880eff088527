/*
 * Declares the contract for category list rows: a RecyclerView holder over a data-binding root,
 * plus a callback interface that rows use to report selection, opening and password cancellation.
 */
package app.category.view

import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.model.Category
import app.model.CategoryMetadata

import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView

abstract class BaseCategoryViewHolder(childBinding: ViewDataBinding) : RecyclerView.ViewHolder(childBinding.root) {

    /**
     * The implementer tracks selection, keyed by category id; select also receives the row's
     * adapter position.
     */
    interface CategoryListener {
        fun select(category: Category, position: Int)
        fun isSelected(id: Long): Boolean
        fun deselect(id: Long)
        fun openCategory(
            category: Category,
            imageView: CustomCategoryImageView,
            nameView: TextView
        )

        fun onPasswordCancelled()
    }

    abstract fun bind(
        category: Category,
        listener: CategoryListener,
        metadata: CategoryMetadata?,
        isRootFolder: Boolean,
        position: Int,
        isLongPressDragEnabled: Boolean
    )
}
