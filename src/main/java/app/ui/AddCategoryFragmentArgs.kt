/*
 * Holds the typed navigation arguments for the add-category screen and rebuilds them from a
 * Bundle. fromBundle reads each key on its own and falls back to the constructor's default when a
 * key is absent, so a caller can pass only the values it needs. Object values go through a
 * Parcelable/Serializable check on their class before a cast, and non-null fields reject an
 * explicit null. equals, hashCode and toString are written by hand because categoriesOnStack is an
 * array, which would otherwise be compared and printed by reference instead of by its contents.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import app.config.AppConstants.MAIN_CATEGORIES_ID
import java.io.Serializable
import java.util.Arrays
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

/**
 * Every property has a default that matches the fallback fromBundle uses for a missing key, so
 * AddCategoryFragmentArgs() and fromBundle(Bundle()) produce equal objects.
 */
data class AddCategoryFragmentArgs(
        val parentCategoryId: Long = MAIN_CATEGORIES_ID,
        val category: JCategoryParcelable? = null,
        val previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
        val previousFragmentLink: JLinkParcelable? = null,
        val previousFragmentUrl: String = "no_url",
        val parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val isRootDestination: Boolean = false
) {
    /**
     * Arrays.toString prints the stack's elements, for example [a, b], or "null" for a null array;
     * the printed label starts with JAddCategoryFragmentArgs rather than the class's own name.
     */
    override fun toString(): String = "JAddCategoryFragmentArgs(parentCategoryId=$parentCategoryId, category=$category, previousFragment=$previousFragment, previousFragmentLink=$previousFragmentLink, previousFragmentUrl=$previousFragmentUrl, parentFragment=$parentFragment, categoriesOnStack=${Arrays.toString(categoriesOnStack)}, isRootDestination=$isRootDestination)"

    /**
     * Combines the fields in declaration order with the multiply-by-31 scheme. A null reference
     * adds 0 and the Boolean adds 1 or 0. contentHashCode hashes the array by its elements, so two
     * equal stacks held in different array instances hash alike, which keeps this consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = parentCategoryId.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + previousFragment.hashCode()
        result = 31 * result + (previousFragmentLink?.hashCode() ?: 0)
        result = 31 * result + previousFragmentUrl.hashCode()
        result = 31 * result + parentFragment.hashCode()
        result = 31 * result + (categoriesOnStack?.contentHashCode() ?: 0)
        result = 31 * result + (if (isRootDestination) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCategoryFragmentArgs) return false

        if (parentCategoryId != other.parentCategoryId) return false
        if (category != other.category) return false
        if (previousFragment != other.previousFragment) return false
        if (previousFragmentLink != other.previousFragmentLink) return false
        if (previousFragmentUrl != other.previousFragmentUrl) return false
        if (parentFragment != other.parentFragment) return false
        // Arrays.equals treats two null arrays as equal and compares non-null ones element by
        // element in order, so [a, b] and [b, a] differ.
        if (!Arrays.equals(categoriesOnStack, other.categoriesOnStack)) return false
        if (isRootDestination != other.isRootDestination) return false

        return true
    }

    companion object {
        /**
         * Lets Java callers write AddCategoryFragmentArgs.fromBundle(bundle) without going through
         * Companion.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate", "SpreadOperator")
        fun fromBundle(bundle: Bundle): AddCategoryFragmentArgs {
            // The class loader is set before any read so that the Bundle can unparcel the app's
            // own Parcelable classes.
            bundle.classLoader = AddCategoryFragmentArgs::class.java.classLoader
            // The key is checked first because getLong returns 0 for a missing key. That would be
            // indistinguishable from a real id, whereas a missing key should give the default
            // MAIN_CATEGORIES_ID.
            val __parentCategoryId: Long = if (bundle.containsKey("parent_category_id")) {
                bundle.getLong("parent_category_id")
            } else {
                MAIN_CATEGORIES_ID
            }
            val __category: JCategoryParcelable?
            if (bundle.containsKey("category")) {
                // The class check gives a fixed result for a given type. If the type were neither
                // Parcelable nor Serializable, any bundle holding this key would throw
                // UnsupportedOperationException. A stored null is accepted because the field is
                // nullable.
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java) ||
                        Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    // bundle.get returns the value untyped. The nullable cast lets a stored null
                    // through but throws ClassCastException if the key holds some other type.
                    __category = bundle.get("category") as JCategoryParcelable?
                } else {
                    throw UnsupportedOperationException(JCategoryParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __category = null
            }
            val __previousFragment: PreviousFragment
            if (bundle.containsKey("previous_fragment")) {
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    // Unlike category, this field is non-null: a key that is present with a null
                    // value raises IllegalArgumentException, while an absent key falls back to
                    // MAIN_CATEGORIES.
                    __previousFragment = bundle.get("previous_fragment") as PreviousFragment?
                            ?: throw IllegalArgumentException("Argument \"previous_fragment\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PreviousFragment::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __previousFragment = PreviousFragment.MAIN_CATEGORIES
            }
            val __previousFragmentLink: JLinkParcelable?
            if (bundle.containsKey("previous_fragment_link")) {
                if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java) ||
                        Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    __previousFragmentLink = bundle.get("previous_fragment_link") as JLinkParcelable?
                } else {
                    throw UnsupportedOperationException(JLinkParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __previousFragmentLink = null
            }
            val __previousFragmentUrl: String = if (bundle.containsKey("previous_fragment_url")) {
                // getString returns null both for a stored null and for a non-string value under
                // the key. The key is known to exist at this point, so either case throws instead
                // of quietly using "no_url".
                bundle.getString("previous_fragment_url")
                        ?: throw IllegalArgumentException("Argument \"previous_fragment_url\" is marked as non-null but was passed a null value.")
            } else {
                "no_url"
            }
            // Follows the same null rule as previous_fragment, but an absent key gives NO_VALUE
            // instead of MAIN_CATEGORIES.
            val __parentFragment: PreviousFragment
            if (bundle.containsKey("parent_fragment")) {
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    __parentFragment = bundle.get("parent_fragment") as PreviousFragment?
                            ?: throw IllegalArgumentException("Argument \"parent_fragment\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PreviousFragment::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __parentFragment = PreviousFragment.NO_VALUE
            }
            val __categoriesOnStack: Array<JCategoryParcelable>?
            if (bundle.containsKey("categoriesOnStack")) {
                // getParcelableArray returns Parcelable[], which cannot be cast to
                // Array<JCategoryParcelable> as a whole. Each element is cast instead and a new
                // typed array is built. A stored null array stays null, and an element of another
                // type throws ClassCastException.
                __categoriesOnStack = bundle.getParcelableArray("categoriesOnStack")?.map { it as JCategoryParcelable }?.toTypedArray()
            } else {
                __categoriesOnStack = null
            }
            val __isRootDestination: Boolean = if (bundle.containsKey("is_root_destination")) {
                bundle.getBoolean("is_root_destination")
            } else {
                false
            }
            // The arguments are passed by position in declaration order, so adding or reordering a
            // constructor parameter means updating this call.
            return AddCategoryFragmentArgs(__parentCategoryId, __category, __previousFragment,
                    __previousFragmentLink, __previousFragmentUrl, __parentFragment,
                    __categoriesOnStack, __isRootDestination)
        }
    }

}
