/*
 * Builds the navigation action from the edit-category screen to the category screen, which packs a
 * selected category and the stack of categories into a Bundle. Callers get it only through
 * toCategory, which returns the private action class typed as NavDirections. The navigation
 * library then reads getActionId and getArguments. The keys written here must match the ones the
 * category screen reads back.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.util.Arrays
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable

class EditCategoryFragmentDirections private constructor() {
    private data class ActionEditCategoryToCategory(
        val categorySelected: JCategoryParcelable? = null,
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_JEditCategoryFragment_to_JCategoryFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // putParcelableArray below only compiles if JCategoryParcelable is Parcelable, so this
            // branch is the one taken; if the type had neither interface, the key would not be
            // written at all.
            if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                result.putParcelable("categorySelected", this.categorySelected as
                        Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                result.putSerializable("categorySelected", this.categorySelected as
                        Serializable?)
            }
            result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is
                        ActionEditCategoryToCategory) return false

            if (this.categorySelected != other.categorySelected) return false
            // Arrays.equals compares elements, where the data-class default would compare array
            // references, so two actions holding equal but distinct arrays count as equal.
            if (!Arrays.equals(this.categoriesOnStack, other.categoriesOnStack)) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the fields as 31*previous + next, using Arrays.hashCode to stay consistent
            // with equals; with both fields null, 31*0 + 0 gives 0.
            var result = (this.categorySelected?.hashCode() ?: 0)
            result = 31 * result + (this.categoriesOnStack?.let { java.util.Arrays.hashCode(it) } ?:
            0)
            return result
        }

        override fun toString(): String {
            return "ActionJEditCategoryFragmentToJCategoryFragment(categorySelected=" +
                    "${this.categorySelected}, categoriesOnStack=${Arrays.toString(this.categoriesOnStack)})"
        }
    }

    companion object {
        fun toCategory(
            categorySelected: JCategoryParcelable? = null,
            categoriesOnStack: Array<JCategoryParcelable>? = null
        ): NavDirections = ActionEditCategoryToCategory(categorySelected, categoriesOnStack)
    }
}
