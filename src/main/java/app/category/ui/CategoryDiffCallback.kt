/*
 * Lets DiffUtil compare two category lists: rows are the same item when their _id values match,
 * and unchanged when the Category objects are equal.
 */
package app.category.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.Category

class CategoryDiffCallback(
    private val oldList: List<Category>,
    private val newList: List<Category>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition]._id == newList[newItemPosition]._id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldProduct = oldList[oldItemPosition]
        val newProduct = newList[newItemPosition]

        // Content equality is whatever Category.equals defines.
        return (oldProduct == newProduct)
    }
}
