/*
 * Supplies the navigation actions that leave the save-link screen: one to a category, one to the
 * add-category form, and three argument-free actions to the last-added, main-categories and
 * search-list destinations. The actions that carry arguments are private data classes, and
 * getArguments copies their fields into a Bundle under keys the target screens must read back. The
 * others use ActionOnlyNavDirections, which holds only an action id. All of them are created
 * through the companion functions, whose defaults mirror the private classes' defaults.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.config.AppConstants.MAIN_CATEGORIES_ID
import java.io.Serializable
import java.util.Arrays
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

/**
 * The private constructor leaves the companion factories as the only way to obtain these actions.
 */
class SaveLinkFragmentDirections private constructor() {
    private data class ActionSaveLinkToCategory(
        val categorySelected: JCategoryParcelable? = null,
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JSaveLinkFragment_to_JCategoryFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Since putParcelableArray below needs JCategoryParcelable to be Parcelable, this
            // branch writes the category; a null categorySelected is stored as a null value under
            // the key.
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
                        ActionSaveLinkToCategory) return false

            if (this.categorySelected != other.categorySelected) return false
            // Element-wise comparison, since array equality in a data class would only match the
            // same array instance.
            if (!Arrays.equals(this.categoriesOnStack, other.categoriesOnStack)) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses the same 31-based combination as the edit-category action; Arrays.hashCode
            // keeps arrays with equal contents on equal hashes.
            var result = (this.categorySelected?.hashCode() ?: 0)
            result = 31 * result + (this.categoriesOnStack?.let { java.util.Arrays.hashCode(it) } ?:
            0)
            return result
        }

        override fun toString(): String {
            // Arrays.toString prints the array's elements instead of its type and identity hash.
            return "ActionJSaveLinkFragmentToJCategoryFragment(categorySelected=" +
                    "${this.categorySelected}, categoriesOnStack=${Arrays.toString(this.categoriesOnStack)})"
        }
    }

    /**
     * Arguments for the add-category form. The defaults let a caller pass only what differs:
     * toAddCategory(category = c) leaves the parent id at MAIN_CATEGORIES_ID, the previous screen
     * at MAIN_CATEGORIES, the parent at NO_VALUE, the url at 'no_url' and isRootDestination false.
     */
    private data class ActionSaveLinkToAddCategory(
        val parentCategoryId: Long = MAIN_CATEGORIES_ID,
        val category: JCategoryParcelable? = null,
        val previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
        val previousFragmentLink: JLinkParcelable? = null,
        val previousFragmentUrl: String = "no_url",
        val parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val isRootDestination: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JSaveLinkFragment_to_JAddCategoryFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The keys here are snake_case except categoriesOnStack, so the target side must use
            // exactly these spellings; the Long is always written.
            result.putLong("parent_category_id", this.parentCategoryId)
            if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                result.putParcelable("category", this.category as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                result.putSerializable("category", this.category as Serializable?)
            }
            // PreviousFragment is non-null here, so it is cast without '?'. If it implements
            // neither interface, previous_fragment is left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                result.putParcelable("previous_fragment", this.previousFragment as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                result.putSerializable("previous_fragment", this.previousFragment as Serializable)
            }
            // A null previousFragmentLink still writes the key, holding null.
            if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                result.putParcelable("previous_fragment_link", this.previousFragmentLink as
                        Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                result.putSerializable("previous_fragment_link", this.previousFragmentLink as
                        Serializable?)
            }
            result.putString("previous_fragment_url", this.previousFragmentUrl)
            // Repeats the previous_fragment choice for parentFragment under its own key.
            if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                result.putParcelable("parent_fragment", this.parentFragment as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                result.putSerializable("parent_fragment", this.parentFragment as Serializable)
            }
            result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
            // The Boolean is written even when false, so this key is always present.
            result.putBoolean("is_root_destination", this.isRootDestination)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is
                        ActionSaveLinkToAddCategory) return false

            // Compares all eight fields, using Arrays.equals only for the array so that arrays
            // with equal contents count as equal.
            if (this.parentCategoryId != other.parentCategoryId) return false
            if (this.category != other.category) return false
            if (this.previousFragment != other.previousFragment) return false
            if (this.previousFragmentLink != other.previousFragmentLink) return false
            if (this.previousFragmentUrl != other.previousFragmentUrl) return false
            if (this.parentFragment != other.parentFragment) return false
            if (!Arrays.equals(this.categoriesOnStack, other.categoriesOnStack)) return false
            if (this.isRootDestination != other.isRootDestination) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds the eight fields left to right as result = 31*result + field hash, with nulls
            // giving 0 and the Boolean giving 1 or 0. For example, two actions that differ only in
            // isRootDestination hash exactly one apart.
            var result = parentCategoryId.hashCode()
            result = 31 * result + (this.category?.hashCode() ?: 0)
            result = 31 * result + this.previousFragment.hashCode()
            result = 31 * result + (this.previousFragmentLink?.hashCode() ?: 0)
            result = 31 * result + this.previousFragmentUrl.hashCode()
            result = 31 * result + this.parentFragment.hashCode()
            result = 31 * result + (this.categoriesOnStack?.let { java.util.Arrays.hashCode(it) } ?:
            0)
            result = 31 * result + (if (this.isRootDestination) 1 else 0)
            return result
        }

        override fun toString(): String {
            // Prints the array's contents through Arrays.toString and every other field through
            // its own toString.
            return "ActionJSaveLinkFragmentToJAddCategoryFragment(parentCategoryId=" +
                    "${this.parentCategoryId}, " +
                    "category=${this.category}, previousFragment=${this.previousFragment}, " +
                    "previousFragmentLink=${this.previousFragmentLink}, previousFragmentUrl" +
                    "=${this.previousFragmentUrl}, parentFragment=${this.parentFragment}, " +
                    "categoriesOnStack=${Arrays.toString(this.categoriesOnStack)}, isRootDestination=" +
                    "${this.isRootDestination})"
        }
    }

    companion object {
        /**
         * Returns the action typed as NavDirections, which hides the private class; both arguments
         * default to null.
         */
        fun toCategory(
            categorySelected: JCategoryParcelable? = null,
            categoriesOnStack: Array<JCategoryParcelable>? = null
        ): NavDirections = ActionSaveLinkToCategory(categorySelected, categoriesOnStack)

        /**
         * ActionOnlyNavDirections carries just the action id with an empty argument Bundle, so
         * these three destinations receive no arguments from the action.
         */
        fun toLastAdded(): NavDirections =
            ActionOnlyNavDirections(R.id.action_JSaveLinkFragment_to_JLastAddedFragment)

        fun toMainCategories(): NavDirections =
            ActionOnlyNavDirections(R.id.action_JSaveLinkFragment_to_JMainCategoriesFragment)

        fun toSearchListDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_JSaveLinkFragment_to_JSearchListDialogFragment)

        /**
         * Forwards every argument by position. The order must match the constructor of
         * ActionSaveLinkToAddCategory, because the two PreviousFragment parameters, or several
         * nullable ones, could be swapped without a compile error.
         */
        fun toAddCategory(
            parentCategoryId: Long = MAIN_CATEGORIES_ID,
            category: JCategoryParcelable? = null,
            previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
            previousFragmentLink: JLinkParcelable? = null,
            previousFragmentUrl: String = "no_url",
            parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
            categoriesOnStack: Array<JCategoryParcelable>? = null,
            isRootDestination: Boolean = false
        ): NavDirections = ActionSaveLinkToAddCategory(
                parentCategoryId,
                category,
                previousFragment,
                previousFragmentLink,
                previousFragmentUrl,
                parentFragment,
                categoriesOnStack,
                isRootDestination
        )
    }
}
