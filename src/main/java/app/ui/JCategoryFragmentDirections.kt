/*
 * Builds the navigation actions that lead away from the category screen. Each companion factory
 * wraps its arguments in a private data class that implements NavDirections, pairing a fixed
 * action id with a Bundle built on demand in getArguments. Callers only ever see the NavDirections
 * interface. Each class that holds an array overrides equals, hashCode and toString, so actions
 * built from separate arrays with equal elements compare, hash and print alike. The defaults in
 * the data classes repeat those in the factory functions, and Bundle keys are spelled per
 * argument, mixing camelCase and snake_case.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.config.AppConstants.MAIN_CATEGORIES_ID
import java.io.Serializable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment

/**
 * The private constructor leaves the class only as a holder for the companion factories.
 */
class JCategoryFragmentDirections private constructor() {
    /**
     * Re-enters the category screen with a new selected category and the stack of categories
     * opened so far; either may be null.
     */
    private data class ActionJCategoryFragmentSelf(
        val categorySelected: JCategoryParcelable? = null,
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JCategoryFragment_self

        /**
         * Parcelable is tested first, so a type implementing both interfaces is stored as a
         * Parcelable. A type implementing neither is left out of the Bundle entirely. A null
         * categorySelected is still written under its key, as null.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putParcelable("categorySelected", this.categorySelected as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putSerializable("categorySelected", this.categorySelected as Serializable?)
                }
                // A null stack is written as a null entry under the key, not skipped.
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                return result
            }

        /**
         * A data class compares array properties by reference, so contentEquals is used to compare
         * element by element. The javaClass check makes any other NavDirections unequal, even one
         * carrying the same arguments.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJCategoryFragmentSelf

            if (categorySelected != other.categorySelected) return false
            if (!categoriesOnStack.contentEquals(other.categoriesOnStack)) return false

            return true
        }

        /**
         * Combines the fields with the multiplier 31 and uses contentHashCode to match equals;
         * with both arguments null the result is 31 * 0 + 0 = 0.
         */
        override fun hashCode(): Int {
            var result = categorySelected?.hashCode() ?: 0
            result = 31 * result + (categoriesOnStack?.contentHashCode() ?: 0)
            return result
        }

        /**
         * contentToString prints the elements, or "null" for a null array, instead of an array
         * reference.
         */
        override fun toString(): String {
            return "ActionJCategoryFragmentSelf(categorySelected=$categorySelected, categoriesOnStack=${categoriesOnStack.contentToString()})"
        }
    }

    /**
     * Arguments for opening the add-category screen. When no URL is carried, previousFragmentUrl
     * holds the text "no_url" rather than null.
     */
    private data class ActionJCategoryFragmentToJAddCategoryFragment(
        val parentCategoryId: Long = MAIN_CATEGORIES_ID,
        val category: JCategoryParcelable? = null,
        val previousFragment: PreviousFragment = PreviousFragment.MAIN_CATEGORIES,
        val previousFragmentLink: JLinkParcelable? = null,
        val previousFragmentUrl: String = "no_url",
        val parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val isRootDestination: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JCategoryFragment_to_JAddCategoryFragment

        /**
         * Writes eight keys. The two PreviousFragment values are non-null, so their casts drop the
         * nullable mark, while category and previousFragmentLink may be stored as null. Each of
         * these types goes through the same Parcelable-then-Serializable test as the self action.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("parent_category_id", this.parentCategoryId)
                if (Parcelable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putParcelable("category", this.category as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JCategoryParcelable::class.java)) {
                    result.putSerializable("category", this.category as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    val parcelable = this.previousFragment as Parcelable
                    result.putParcelable("previous_fragment", parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("previous_fragment", this.previousFragment as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putParcelable("previous_fragment_link", this.previousFragmentLink as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putSerializable("previous_fragment_link", this.previousFragmentLink as Serializable?)
                }
                result.putString("previous_fragment_url", this.previousFragmentUrl)
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    val parcelable = this.parentFragment as Parcelable
                    result.putParcelable("parent_fragment", parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("parent_fragment", this.parentFragment as Serializable)
                }
                // This key is camelCase like the one in the other actions, while the rest of this
                // Bundle uses snake_case. Each name must match exactly what the receiving screen
                // looks up.
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                result.putBoolean("is_root_destination", this.isRootDestination)
                return result
            }

        /**
         * All eight properties must match, with the array compared by content; the order of checks
         * only decides which mismatch returns false first.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJCategoryFragmentToJAddCategoryFragment

            if (parentCategoryId != other.parentCategoryId) return false
            if (category != other.category) return false
            if (previousFragment != other.previousFragment) return false
            if (previousFragmentLink != other.previousFragmentLink) return false
            if (previousFragmentUrl != other.previousFragmentUrl) return false
            if (parentFragment != other.parentFragment) return false
            if (!categoriesOnStack.contentEquals(other.categoriesOnStack)) return false
            if (isRootDestination != other.isRootDestination) return false

            return true
        }

        /**
         * Folds the properties in declaration order. The Boolean adds 1 or 0 last, so two actions
         * that differ only in isRootDestination have hash codes exactly one apart.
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

        override fun toString(): String {
            return "ActionJCategoryFragmentToJAddCategoryFragment(parentCategoryId=$parentCategoryId, category=$category, previousFragment=$previousFragment, previousFragmentLink=$previousFragmentLink, previousFragmentUrl=$previousFragmentUrl, parentFragment=$parentFragment, categoriesOnStack=${categoriesOnStack.contentToString()}, isRootDestination=$isRootDestination)"
        }
    }

    /**
     * Carries only the category stack to the edit-category screen.
     */
    private data class ActionJCategoryFragmentToJEditCategoryFragment(
        val categoriesOnStack: Array<JCategoryParcelable>? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JCategoryFragment_to_JEditCategoryFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJCategoryFragmentToJEditCategoryFragment

            if (!categoriesOnStack.contentEquals(other.categoriesOnStack)) return false

            return true
        }

        /**
         * Gives the array's content hash, or 0 for a null array, which stays consistent with
         * equals.
         */
        override fun hashCode(): Int {
            return categoriesOnStack?.contentHashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionJCategoryFragmentToJEditCategoryFragment(categoriesOnStack=${categoriesOnStack.contentToString()})"
        }
    }

    /**
     * Arguments for the save-link screen. By default urlToSave is "no_url", previousFragment is
     * NO_FRAGMENT and linkToEdit is null.
     */
    private data class ActionJCategoryFragmentToJSaveLinkFragment(
        val urlToSave: String = "no_url",
        val categoriesOnStack: Array<JCategoryParcelable>? = null,
        val previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT,
        val linkToEdit: JLinkParcelable? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_JCategoryFragment_to_JSaveLinkFragment

        /**
         * "linkToEdit" is camelCase while "url_to_save" and "previous_fragment" are snake_case.
         * Order in the Bundle does not matter; only the key names must match.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("url_to_save", this.urlToSave)
                result.putParcelableArray("categoriesOnStack", this.categoriesOnStack)
                if (Parcelable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    val parcelable = this.previousFragment as Parcelable
                    result.putParcelable("previous_fragment", parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PreviousFragment::class.java)) {
                    result.putSerializable("previous_fragment", this.previousFragment as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putParcelable("linkToEdit", this.linkToEdit as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(JLinkParcelable::class.java)) {
                    result.putSerializable("linkToEdit", this.linkToEdit as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionJCategoryFragmentToJSaveLinkFragment

            if (urlToSave != other.urlToSave) return false
            if (!categoriesOnStack.contentEquals(other.categoriesOnStack)) return false
            if (previousFragment != other.previousFragment) return false
            if (linkToEdit != other.linkToEdit) return false

            return true
        }

        /**
         * With the defaults, the null stack and link each add 0. The result then depends only on
         * the hash of "no_url" and of NO_FRAGMENT.
         */
        override fun hashCode(): Int {
            var result = urlToSave.hashCode()
            result = 31 * result + (categoriesOnStack?.contentHashCode() ?: 0)
            result = 31 * result + previousFragment.hashCode()
            result = 31 * result + (linkToEdit?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionJCategoryFragmentToJSaveLinkFragment(urlToSave=$urlToSave, categoriesOnStack=${categoriesOnStack.contentToString()}, previousFragment=$previousFragment, linkToEdit=$linkToEdit)"
        }
    }

    /**
     * The factories repeat the data-class defaults, so calling one with no arguments gives an
     * action equal to the class built with no arguments.
     */
    companion object {
        fun actionJCategoryFragmentSelf(categorySelected: JCategoryParcelable? = null,
                categoriesOnStack: Array<JCategoryParcelable>? = null): NavDirections =
                ActionJCategoryFragmentSelf(categorySelected, categoriesOnStack)

        fun actionJAddCategoryFragment(parentCategoryId: Long = MAIN_CATEGORIES_ID,
                category: JCategoryParcelable? = null, previousFragment: PreviousFragment =
                PreviousFragment.MAIN_CATEGORIES, previousFragmentLink: JLinkParcelable? = null,
                previousFragmentUrl: String = "no_url",
                parentFragment: PreviousFragment = PreviousFragment.NO_VALUE,
                categoriesOnStack: Array<JCategoryParcelable>? = null,
                isRootDestination: Boolean = false): NavDirections =
                ActionJCategoryFragmentToJAddCategoryFragment(parentCategoryId, category,
                previousFragment, previousFragmentLink, previousFragmentUrl, parentFragment,
                categoriesOnStack, isRootDestination)

        /**
         * This action needs no arguments, so ActionOnlyNavDirections supplies the action id with
         * an empty Bundle.
         */
        fun actionJMainCategoriesFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_JCategoryFragment_to_JMainCateogriesFragment)

        /**
         * Unlike the other factories, this one has no default, so callers must pass
         * categoriesOnStack explicitly, though null is accepted.
         */
        fun actionJEditCategoryFragment(categoriesOnStack: Array<JCategoryParcelable>?):
                NavDirections = ActionJCategoryFragmentToJEditCategoryFragment(categoriesOnStack)

        fun actionJSaveLinkFragment(urlToSave: String = "no_url",
                categoriesOnStack: Array<JCategoryParcelable>? = null, previousFragment:
                PreviousFragment = PreviousFragment.NO_FRAGMENT, linkToEdit: JLinkParcelable? =
                null): NavDirections = ActionJCategoryFragmentToJSaveLinkFragment(urlToSave,
                categoriesOnStack, previousFragment, linkToEdit)
    }
}
