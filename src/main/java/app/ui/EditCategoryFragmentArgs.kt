/*
 * Rebuilds the edit-category screen's arguments from a navigation Bundle, reading an optional
 * categoriesOnStack array.
 */
package app.ui

import android.os.Bundle
import org.jalrinix.tidylinksv2.model.JCategoryParcelable

data class EditCategoryFragmentArgs(
    val categoriesOnStack: Array<JCategoryParcelable>? = null
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditCategoryFragmentArgs {
            // Lets the Bundle unmarshal the stored parcelables with this app's class loader.
            bundle.classLoader = EditCategoryFragmentArgs::class.java.classLoader
            return EditCategoryFragmentArgs(
                    categoriesOnStack = (bundle.containsKey("categoriesOnStack")).let {
                        if (it) {
                            // An absent key and a stored null array both yield null; an element of
                            // another type throws ClassCastException.
                            bundle.getParcelableArray("categoriesOnStack")?.map { it as
                                        JCategoryParcelable }?.toTypedArray()
                        } else {
                            null
                        }
                    }
            )
        }
    }
}
