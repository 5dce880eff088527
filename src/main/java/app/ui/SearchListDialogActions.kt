/*
 * Builds the navigation directions from the search list dialog to the save-link screen. The
 * companion factory is the only way to create the private action class, and it fills in defaults
 * for any omitted argument. The action packs its four values into a Bundle under the destination's
 * argument keys and reports the graph action id. equals, hashCode and toString give the action
 * value-style behaviour.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment
import java.io.Serializable

/**
 * The private constructor prevents instances; callers use only the companion factory.
 */
class SearchListDialogActions private constructor() {

    /**
     * These defaults match the factory's defaults, where "no_url" stands for no URL given.
     */
    private class SearchListToSaveLinkAction(
        private val urlToSave: String = "no_url",
        private val categories: Array<JCategoryParcelable>? = null,
        private val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
        private val linkToEdit: JLinkParcelable? = null
    ) : NavDirections {

        override fun getArguments(): Bundle {
            val __outBundle = Bundle()
            // Keys must match the destination's argument names. Note that categories are stored
            // under "categoriesOnStack", not under the property name.
            __outBundle.putString("url_to_save", urlToSave)
            __outBundle.putParcelableArray("categoriesOnStack", categories)
            // Checks the enum's class at runtime to choose Parcelable or Serializable storage. If
            // it is neither, the key is left out of the bundle.
            if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                __outBundle.putParcelable("previous_fragment", previousFragment as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                __outBundle.putSerializable("previous_fragment", previousFragment as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                // The nullable cast lets a null linkToEdit be stored as a null value under its
                // key.
                __outBundle.putParcelable("linkToEdit", linkToEdit as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                __outBundle.putSerializable("linkToEdit", linkToEdit as Serializable?)
            }
            return __outBundle
        }

        override fun getActionId(): Int {
            // The navigation action in the graph that this direction triggers.
            return R.id.action_JSearchListDialogFragment_to_JSaveLinkFragment
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchListToSaveLinkAction) {
                return false
            }
            if (urlToSave != other.urlToSave) {
                return false
            }
            // Arrays are compared by reference here, as in a data class
            if (categories != other.categories) {
                return false
            }
            if (previousFragment != other.previousFragment) {
                return false
            }
            if (linkToEdit != other.linkToEdit) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = urlToSave.hashCode()
            // Hashes the array's elements, and a null array adds 0. Each step multiplies by 31
            // before adding the next field.
            result = 31 * result + (categories?.contentHashCode() ?: 0)
            result = 31 * result + previousFragment.hashCode()
            result = 31 * result + (linkToEdit?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints the array's elements, or "null" when the array is absent.
            return "ActionJSearchListDialogFragmentToJSaveLinkFragment(" +
                    "urlToSave=$urlToSave, " +
                    "categoriesOnStack=${categories.contentToString()}, " +
                    "previousFragment=$previousFragment, " +
                    "linkToEdit=$linkToEdit)"
        }
    }

    companion object ActionFactory {
        /**
         * Every parameter is optional. Calling this with none gives "no_url", null categories,
         * NO_FRAGMENT and a null link.
         */
        fun searchListToSaveLink(
            urlToSave: String = "no_url",
            categoriesOnStack: Array<JCategoryParcelable>? = null,
            previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
            linkToEdit: JLinkParcelable? = null
        ): NavDirections {
            // The return type is NavDirections, so callers never see the private concrete class.
            return SearchListToSaveLinkAction(
                urlToSave,
                categoriesOnStack,
                previousFragment,
                linkToEdit
            )
        }
    }
}
