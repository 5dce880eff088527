/*
 * Reads an array of category parcelables as a stack topped by its last slot; push and copyWithSize
 * return new arrays and leave the wrapped one unchanged.
 */
package app.bookmarks

import app.model.Category
import app.util.toCategoryParcelable
import org.jalrinix.tidylinksv2.model.JCategoryParcelable

class CategoryStack(private val categories: Array<JCategoryParcelable?>) {

    fun peek() = try {
        categories[categories.lastIndex]
    } catch (exc: ArrayIndexOutOfBoundsException) { null }

    fun topIndex() = try {
        categories.lastIndex
    } catch (exc: ArrayIndexOutOfBoundsException) { -1 }

    fun asList() = categories.asList()

    fun push(category: Category) = categories.copyOf(categories.size + 1).apply {
        this[lastIndex] = category.toCategoryParcelable()
    }

    /**
     * Returns size + 1 slots, so size 2 keeps indices 0 to 2, padding with nulls or cutting off
     * the later slots.
     */
    fun copyWithSize(size: Int): Array<JCategoryParcelable?> = categories.copyOf(size + 1)
}
