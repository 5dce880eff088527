/*
 * Edits the category at the top of a category stack passed in the navigation arguments, with the
 * form handling inherited from BaseEditCategoryFragment. The last stack entry is converted to a
 * Category and handed to the base class together with the whole stack. Saving and the back button
 * both go through performSave. It writes the fragment's category back into the last stack slot and
 * navigates to the category screen with the updated stack.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.findNavController
import app.binding.MainLayoutBinding
import app.model.Category
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.NavigationTarget
import app.ui.BaseEditCategoryFragment
import app.ui.EditCategoryFragmentArgs
import app.ui.EditCategoryFragmentDirections
import app.util.toCategory
import app.util.toCategoryParcelable

class JEditCategoryFragment : BaseEditCategoryFragment() {

    private var category: Category? = null
    private var backCallback: OnBackPressedCallback? = null
    private var binding2: MainLayoutBinding? = null
    private var categoryArgs: Array<JCategoryParcelable>? = null

    companion object

    /**
     * Replaces the last stack entry in place with the category converted back to a parcelable. The
     * stack must be non-empty, since lastIndex is -1 for an empty array.
     */
    private fun navigateBack() {
        category?.let {
            categoryArgs?.let { categories ->
                categories[categories.lastIndex] = it.toCategoryParcelable()
            }
        }
        view?.let {
            val action =
                EditCategoryFragmentDirections.toCategory(
                    null,
                    categoryArgs
                )
            it.findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
            super.onDestroyView()
            category = null
            categoryArgs = null
            backCallback?.remove()
            binding2?.unbind()
            binding2 = null
        }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * The back callback is disabled first so it stops intercepting back presses once leaving has
     * started.
     */
    override fun performSave() {
        backCallback?.isEnabled = false
        navigateBack()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        backCallback?.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        arguments?.let { args ->
            categoryArgs = EditCategoryFragmentArgs.fromBundle(args)
                .categoriesOnStack
        }
        // The category being edited is always taken from the last entry of the stack.
        category = categoryArgs?.let { categories ->
            categories[categories.lastIndex].toCategory()
        }

        // category is non-null only when categoryArgs was non-null, so the !! here cannot fail.
        category?.let { setCategoryForEdit(it, categoryArgs!!) }
        setupPrimaryButton(getString(R.string.j_update), NavigationTarget.EDIT_CATEGORY)
        setupPrivateBtn(NavigationTarget.EDIT_CATEGORY)
        setupSaveAction(getString(R.string.j_edit_category))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("f")
        // A back press saves and leaves through performSave instead of popping the back stack. The
        // callback is re-added in onViewCreated with each new view's lifecycle owner.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = performSave()
        }
    }
}
