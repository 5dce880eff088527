/*
 * Rebuilds the add-or-edit-link screen's arguments from a Bundle, taking each key's default when
 * it is absent and throwing when a key meant to be non-null is present but holds null. The
 * constructor defaults match the defaults fromBundle uses for absent keys.
 */
package app.ui

import android.os.Bundle
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

data class JEditAndAddLinkFragmentArgs(
  val urlToSave: String = "no_url",
  val categoriesOnStack: Array<JCategoryParcelable>? = null,
  val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
  val linkToEdit: JLinkParcelable? = null
) {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): JEditAndAddLinkFragmentArgs {
      // Lets the bundle unmarshal this app's Parcelable classes.
      bundle.classLoader = JEditAndAddLinkFragmentArgs::class.java.classLoader
      val urlToSave: String

      // A present key with a null value throws IllegalArgumentException; only a missing key falls
      // back to "no_url".
      if (bundle.containsKey("url_to_save")) {
        urlToSave = bundle.getString("url_to_save")
          ?: throw IllegalArgumentException(
              "Argument \"url_to_save\" is marked as non-null but was passed a null value."
          )
      } else {
        urlToSave = "no_url"
      }

      val categoriesOnStack: Array<JCategoryParcelable>? =
          if (bundle.containsKey("categoriesOnStack"))
                  // Each element is cast individually, so an element of another type throws
                  // ClassCastException; a stored null array yields null.
                  bundle.getParcelableArray("categoriesOnStack")?.let { array ->

                    Array(array.size) { index -> array[index] as JCategoryParcelable }
                  }
              else null

      val previousFragment: PreviousFragment
      if (bundle.containsKey("previous_fragment")) {
        // Enums are Serializable, so an enum type passes this check; otherwise
        // UnsupportedOperationException is thrown.
        if (android.os.Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
          previousFragment =
              bundle.get("previous_fragment") as PreviousFragment?
                  ?: throw IllegalArgumentException(
                      "Argument \"previous_fragment\" is marked as non-null but was passed a null value."
                  )
        } else {
          throw UnsupportedOperationException(
              PreviousFragment::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum."
          )
        }
      } else {
        previousFragment = PreviousFragment.NO_FRAGMENT
      }

      val linkToEdit: JLinkParcelable?
      if (bundle.containsKey("linkToEdit")) {
        if (android.os.Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
          // Unlike previous_fragment, a stored null here is accepted and gives null.
          linkToEdit = bundle.get("linkToEdit") as JLinkParcelable?
        } else {
          throw UnsupportedOperationException(
              JLinkParcelable::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum."
          )
        }
      } else {
        linkToEdit = null
      }

      return JEditAndAddLinkFragmentArgs(urlToSave, categoriesOnStack, previousFragment, linkToEdit)
    }
  }
}
