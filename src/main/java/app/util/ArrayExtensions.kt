package app.util

import org.jalrinix.tidylinksv2.model.JCategoryParcelable

// Returns null when the given array is null or empty
fun appendCategory(parcelables: Array<JCategoryParcelable>?, newItem: JCategoryParcelable): Array<JCategoryParcelable>? {
    // The result is a new array with newItem last; arrays cannot grow in place.
    return if (parcelables == null || parcelables.isEmpty()) {
        null
    } else {
        val list = parcelables.toMutableList()
        list.add(newItem)
        list.toTypedArray()
    }
}
