/*
 * Builds navigation actions that leave the main categories screen for three destinations: saving a
 * link, opening a category and adding a category. Callers use the DirectionsFactory functions,
 * which return private action classes as NavDirections. Each action pairs a fixed R.id action with
 * a Bundle that getArguments fills from its properties under fixed string keys. The receiving
 * screens must read those same keys, so renaming a key on only one side breaks the hand-off.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.config.AppConstants.MAIN_CATEGORIES_ID
import java.io.Serializable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

class MainCategoriesDirections {
    /**
     * "no_url" marks that no address was passed, and NO_FRAGMENT marks that there is no
     * originating screen. Data class equality compares categoriesOnStack by array reference, not
     * by contents, so two actions holding separate arrays with equal contents are not equal.
     */
    private data class ToSaveLinkAction(
        val urlToSave: String = "no_url",
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
        val linkToEdit: JLinkParcelable? = null
    ) : NavDirections {
        /**
         * A fresh Bundle is built on each call. Nullable values such as categoriesOnStack and
         * linkToEdit are stored under their keys even when null.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("url_to_save", this.urlToSave)
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                // The run-time type check decides whether PreviousFragment goes in as a Parcelable
                // or as a Serializable; if it implemented neither, "previous_fragment" would be
                // left out.
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putParcelable("previous_fragment", this.previousFragment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("previous_fragment", this.previousFragment)
                }
                // The cast to Parcelable? keeps null allowed, so a null linkToEdit is stored as
                // null instead of failing the cast.
                if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putParcelable("linkToEdit", this.linkToEdit as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putSerializable("linkToEdit", this.linkToEdit as Serializable?)
                }
                return result
            }

        /**
         * NavController only resolves this id while the current destination declares the action;
         * navigating with it from another screen throws IllegalArgumentException.
         */
        override fun getActionId(): Int =
            R.id.action_JMainCateogriesFragment_to_JSaveLinkFragment

        /**
         * contentToString prints the array's elements rather than its identity, and prints "null"
         * when no stack was passed.
         */
        override fun toString(): String =
            "ActionJMainCateogriesFragmentToJSaveLinkFragment(urlToSave=$urlToSave, categoriesOnStack=" +
                "${categoriesOnStack.contentToString()}, previousFragment=$previousFragment, linkToEdit=$linkToEdit)"
    }

    private data class ToCategoryAction(
        val categorySelected: JCategoryParcelable? = null,
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                // JCategoryParcelable goes through the same Parcelable-or-Serializable choice.
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putParcelable("categorySelected", this.categorySelected as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putSerializable("categorySelected", this.categorySelected as Serializable?)
                }
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                return result
            }

        override fun getActionId(): Int =
            R.id.action_JMainCateogriesFragment_to_JCategoryFragment

        override fun toString(): String =
            "ActionJMainCateogriesFragmentToJCategoryFragment(categorySelected=$categorySelected, categoriesOnStack=" +
                "${categoriesOnStack.contentToString()})"
    }

    /**
     * Called with no arguments, this describes opening from the main screen: previousFragment is
     * MAIN_CATEGORIES, parentFragment is NO_VALUE, previousFragmentUrl is "no_url", category and
     * previousFragmentLink are null, and isRootDestination is false.
     */
    private data class ToAddCategoryAction(
        val parentCategoryId: Long = MAIN_CATEGORIES_ID,
        val category: JCategoryParcelable? = null,
        val previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
        val previousFragmentLink: JLinkParcelable? = null,
        val previousFragmentUrl: String = "no_url",
        val parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val isRootDestination: Boolean = false
    ) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                // parentCategoryId is always written; when the caller passes nothing it is
                // MAIN_CATEGORIES_ID.
                result.putLong("parent_category_id", this.parentCategoryId)
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putParcelable("category", this.category as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putSerializable("category", this.category as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putParcelable("previous_fragment", this.previousFragment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("previous_fragment", this.previousFragment)
                }
                if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putParcelable("previous_fragment_link", this.previousFragmentLink as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putSerializable("previous_fragment_link", this.previousFragmentLink as Serializable?)
                }
                result.putString("previous_fragment_url", this.previousFragmentUrl)
                // parent_fragment holds a second PreviousFragment, separate from
                // previous_fragment, and is stored the same way.
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putParcelable("parent_fragment", this.parentFragment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("parent_fragment", this.parentFragment)
                }
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                result.putBoolean("is_root_destination", this.isRootDestination)
                return result
            }

        override fun getActionId(): Int =
            R.id.action_JMainCateogriesFragment_to_JAddCategoryFragment

        override fun toString(): String =
            "ActionJMainCateogriesFragmentToJAddCategoryFragment(parentCategoryId=$parentCategoryId, category=$category" +
                ", previousFragment=$previousFragment, previousFragmentLink=$previousFragmentLink" +
                ", previousFragmentUrl=$previousFragmentUrl, parentFragment=$parentFragment" +
                ", categoriesOnStack=${categoriesOnStack.contentToString()}, isRootDestination=$isRootDestination)"
    }

    /**
     * Each function passes its arguments to the constructor by position, so the parameter order
     * here must stay in step with the constructor order.
     */
    companion object DirectionsFactory {
        fun toSaveLinkAction(
            urlToSave: String = "no_url",
            categoriesOnStack: Array<JCategoryParcelable>? = null,
            previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
            linkToEdit: JLinkParcelable? = null
        ): NavDirections = ToSaveLinkAction(urlToSave, categoriesOnStack, previousFragment, linkToEdit)

        fun toCategoryAction(
            categorySelected: JCategoryParcelable? = null,
            categoriesOnStack: Array<JCategoryParcelable>? = null
        ): NavDirections = ToCategoryAction(categorySelected, categoriesOnStack)

        /**
         * For example, toAddCategoryAction(parentCategoryId = 5) writes 5 under
         * "parent_category_id" and leaves every other key at its default.
         */
        fun toAddCategoryAction(
            parentCategoryId: Long = MAIN_CATEGORIES_ID,
            category: JCategoryParcelable? = null,
            previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
            previousFragmentLink: JLinkParcelable? = null,
            previousFragmentUrl: String = "no_url",
            parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
            categoriesOnStack: Array<JCategoryParcelable>? = null,
            isRootDestination: Boolean = false
        ): NavDirections = ToAddCategoryAction(parentCategoryId, category, previousFragment, previousFragmentLink, previousFragmentUrl, parentFragment, categoriesOnStack, isRootDestination)
    }
}
