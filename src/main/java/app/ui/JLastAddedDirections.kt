/*
 * Builds the navigation action from the last-added screen to the save-link screen, carrying its
 * arguments. The companion function fills in defaults and returns an ActionImpl. Its getArguments
 * packs each value into a Bundle under the keys the destination reads, and its getActionId names
 * the action.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.util.Arrays
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

class JLastAddedDirections {
  companion object {
    fun actionJLastAddedFragmentToJSaveLinkFragment(
      urlToSave: String = "no_url",
      categoriesOnStack: Array<JCategoryParcelable>? = null,
      previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
      linkToEdit: JLinkParcelable? = null
    ): NavDirections = ActionImpl(urlToSave, categoriesOnStack, previousFragment, linkToEdit)
  }

  private data class ActionImpl(
    val urlToSave: String = "no_url",
    val categoriesOnStack: Array<JCategoryParcelable>? = null,
    val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
    val linkToEdit: JLinkParcelable? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url_to_save", this.urlToSave)
        result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
        // The type check picks Parcelable or Serializable storage for the enum value; if the type
        // is neither, the key is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
          result.putParcelable("previous_fragment", this.previousFragment as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
          result.putSerializable("previous_fragment", this.previousFragment as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
          // linkToEdit may be null, in which case a null entry is stored under the key.
          result.putParcelable("linkToEdit", this.linkToEdit)
        } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
          result.putSerializable("linkToEdit", this.linkToEdit as Serializable?)
        }
        return result
      }

    override fun getActionId(): Int =
      R.id.action_JLastAddedFragment_to_JSaveLinkFragment

    /**
     * Arrays.toString prints the array's elements instead of its identity hash.
     */
    override fun toString(): String =
      "ActionJLastAddedFragmentToJSaveLinkFragment(urlToSave=" + urlToSave + ", categoriesOnStack=" +
        Arrays.toString(categoriesOnStack) + ", previousFragment=" + previousFragment + ", linkToEdit=" +
        linkToEdit + ")"
  }
}
