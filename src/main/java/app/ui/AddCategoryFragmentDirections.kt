/*
 * Builds the navigation actions that leave the add-category screen, one to the category screen and
 * one to the save-link screen. Each companion factory wraps its parameters in a private
 * NavDirections implementation. That implementation's getActionId names the graph action, and its
 * getArguments packs the values into a fresh Bundle under fixed keys. equals, hashCode and
 * toString are written by hand so that the categoriesOnStack array is compared, hashed and printed
 * by content.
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

class AddCategoryFragmentDirections {

  companion object {
    /**
     * Both parameters default to null. The result only describes the move; nothing navigates until
     * it is handed to a NavController.
     */
    fun actionToCategoryFragment(
      categorySelected: JCategoryParcelable? = null,
      categoriesOnStack: Array<JCategoryParcelable>? = null
    ): NavDirections = ActionToCategoryFragment(categorySelected, categoriesOnStack)

    /**
     * urlToSave defaults to "no_url" and previousFragment to NO_FRAGMENT, so a call with no
     * arguments still supplies a non-null URL and previous fragment.
     */
    fun actionToSaveLinkFragment(
      urlToSave: String = "no_url",
      categoriesOnStack: Array<JCategoryParcelable>? = null,
      previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
      linkToEdit: JLinkParcelable? = null
    ): NavDirections = ActionToSaveLinkFragment(urlToSave, categoriesOnStack, previousFragment, linkToEdit)

  }

  private class ActionToCategoryFragment(
    private val categorySelected: JCategoryParcelable? = null,
    private val categoriesOnStack: Array<JCategoryParcelable>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_JAddCategoryFragment_to_JCategoryFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable. If the class were neither, the key would be left
      // out of the Bundle with no error. A null category is still written, as an explicit null
      // under the key.
      if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
        result.putParcelable("categorySelected", this.categorySelected as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
        result.putSerializable("categorySelected", this.categorySelected as Serializable?)
      }
      // A null stack is stored as an explicit null, so the receiving side still sees the key as
      // present.
      result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
      return result
    }

    /**
     * Two actions are equal when their categories are equal and their stacks match element by
     * element, even if the arrays are different instances.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToCategoryFragment) return false
      if (categorySelected != other.categorySelected) return false
      if (!Arrays.equals(categoriesOnStack, other.categoriesOnStack)) return false
      return true
    }

    /**
     * Mirrors equals: contentHashCode hashes the array's elements, and a null field or null array
     * adds 0.
     */
    override fun hashCode(): Int {
      var result = categorySelected?.hashCode() ?: 0
      result = 31 *  result + (categoriesOnStack?.contentHashCode() ?: 0)
      return result
    }

    override fun toString(): String =
    "ActionJAddCategoryFragmentToJCategoryFragment(categorySelected=$categorySelected, categoriesOnStack=${Arrays.toString(categoriesOnStack)})"
  }

  private class ActionToSaveLinkFragment(
    private val urlToSave: String = "no_url",
    private val categoriesOnStack: Array<JCategoryParcelable>? = null,
    private val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
    private val linkToEdit: JLinkParcelable? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_JAddCategoryFragment_to_JSaveLinkFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url_to_save", this.urlToSave)
      result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
      // previousFragment is non-null, so it is cast to a non-nullable type, unlike the optional
      // values.
      if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
        result.putParcelable("previous_fragment", this.previousFragment as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
        result.putSerializable("previous_fragment", this.previousFragment as Serializable)
      }
      // A null linkToEdit is written as an explicit null whenever the class passes the type check,
      // so the key is present either way.
      if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
        result.putParcelable("linkToEdit", this.linkToEdit as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
        result.putSerializable("linkToEdit", this.linkToEdit as Serializable?)
      }
      return result
    }

    /**
     * Compares all four fields. The array is compared by content through Arrays.equals, which also
     * counts two null arrays as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToSaveLinkFragment) return false
      if (urlToSave != other.urlToSave) return false
      if (!Arrays.equals(categoriesOnStack, other.categoriesOnStack)) return false
      if (previousFragment != other.previousFragment) return false
      if (linkToEdit != other.linkToEdit) return false
      return true
    }

     override fun hashCode(): Int {
      var result = urlToSave.hashCode()
      result = 31 * result + (categoriesOnStack?.contentHashCode() ?: 0)
      result = 31 * result + previousFragment.hashCode()
      result = 31 * result + (linkToEdit?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
    "ActionJAddCategoryFragmentToJSaveLinkFragment(urlToSave=$urlToSave, categoriesOnStack=${Arrays.toString(categoriesOnStack)}, previousFragment=$previousFragment, linkToEdit=$linkToEdit)"
  }
}
