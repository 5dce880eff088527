/*
 * Builds the single navigation action from the delete-category screen to the category screen. The
 * companion factory wraps an optional selected category and category stack in a private data class
 * implementing NavDirections. Its getArguments fills a Bundle under "categorySelected" and
 * "categoriesOnStack", and equals, hashCode and toString treat the array by content.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable

class JDeleteCategoryFragmentDirections private constructor() {
    private data class ActionJDeleteCategoryFragmentToJCategoryFragment(
        val categorySelected: JCategoryParcelable? = null,
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JDeleteCategoryFragment_to_JCategoryFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // JCategoryParcelable is stored as a Parcelable when it implements that interface,
                // otherwise as a Serializable. If it implements neither, the key is absent.
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putParcelable("categorySelected", this.categorySelected as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putSerializable("categorySelected", this.categorySelected as Serializable?)
                }
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                return result
            }

        /**
         * contentEquals makes two actions built from separate arrays with equal elements equal,
         * which the default data-class comparison by reference would not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJDeleteCategoryFragmentToJCategoryFragment

            if (categorySelected != other.categorySelected) return false
            if (!categoriesOnStack.contentEquals(other.categoriesOnStack)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = categorySelected?.hashCode() ?: 0
            result = 31 * result + (categoriesOnStack?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionJDeleteCategoryFragmentToJCategoryFragment(categorySelected=$categorySelected, categoriesOnStack=${categoriesOnStack.contentToString()})"
        }
    }

    companion object {
        /**
         * Both arguments default to null; an action built with no arguments has hashCode 31 * 0 +
         * 0 = 0.
         */
        fun actionJCategoryFragment(categorySelected: JCategoryParcelable? = null,
                categoriesOnStack: Array<JCategoryParcelable>? = null): NavDirections =
                ActionJDeleteCategoryFragmentToJCategoryFragment(categorySelected, categoriesOnStack)
    }
}
