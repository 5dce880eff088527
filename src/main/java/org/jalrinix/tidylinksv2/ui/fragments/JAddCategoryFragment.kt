/*
 * Lets the user create a category, then leaves toward whichever place opened the screen.
 * Navigation arguments read in onViewCreated decide the exit. returnResult sends an activity
 * result back to the caller. Otherwise returnTarget picks the category screen, the link editor or,
 * by default, the main categories screen, carrying the category stack and link along. performSave
 * is reached from a back press or when the view model emits the selected category, which is stored
 * first so the link editor can receive it.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import app.model.Category
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.model.PreviousFragment
import app.ui.AddCategoryFragmentArgs
import app.ui.AddCategoryFragmentDirections
import app.ui.BaseEditCategoryFragment
import app.util.appendCategory
import app.util.showToast
import app.util.toCategoryParcelable

class JAddCategoryFragment : BaseEditCategoryFragment() {
    private var selectedCategory: Category? = null
    private var returnTarget = PreviousFragment.MAIN_CATEGORIES
    private var link: JLinkParcelable? = null
    private var categoryStack: Array<JCategoryParcelable>? = null
    private var linkUrl = "no_url"
    private val linkExtraKey = "linkInEdition"
    private var previousFragment = PreviousFragment.NO_VALUE
    private var returnResult = false
    private var backCallback: OnBackPressedCallback? = null
    /**
     * returnToCaller passes this as the result code of setResult, so the caller sees 12345 rather
     * than an activity result constant.
     */
    private val requestCode = 12345
    /**
     * categoryCreatedKey, previousPlaceKey and linkExtraKey are the extra names returnToCaller
     * writes, so the receiving side must use the same strings.
     */
    private val categoryCreatedKey = "category_created"
    private val previousPlaceKey = "previous_place_solteto"

    override fun performSave() {
        // Disabled before leaving so the onBackPressed call in returnToCaller is not caught by
        // this callback and looped back into performSave.
        backCallback?.isEnabled = false
        if (returnResult) {
            returnToCaller()
        } else {
            when (returnTarget) {
                PreviousFragment.CATEGORY -> navigateToCategory()
                PreviousFragment.MAIN_CATEGORIES -> navigateTo(R.id.JMainCategoriesFragment)
                PreviousFragment.EDIT_OR_ADD_LINK -> navigateToEditOrAddLink(selectedCategory)
                else -> navigateTo(R.id.JMainCategoriesFragment)
            }
        }
    }

    private fun returnToCaller() {
        try {
            val intent = Intent().apply {
                selectedCategory?.let {
                    putExtra(categoryCreatedKey, it.toCategoryParcelable())
                }
                putExtra(linkExtraKey, link)
                putExtra(previousPlaceKey, true)

            }
            requireActivity().apply {
                setResult(requestCode, intent)
                // With backCallback already disabled, this back press passes this fragment by and
                // reaches the remaining back handling.
                onBackPressed()
            }

        } catch (e: Exception) {
            // Any exception while building the result or going back only shows a toast.
            showToast("ERROR")
        }

    }

    private fun navigateToCategory() {
        // Navigation happens only when both the view and a category stack exist; otherwise the
        // call does nothing.
        view?.let { rootView ->
            val directions = categoryStack?.let {  categories ->
                AddCategoryFragmentDirections.actionToCategoryFragment(categoriesOnStack = categories)
            }
            directions?.let {
                Navigation.findNavController(rootView).navigate(it)
            }
        }
    }

    private fun navigateToEditOrAddLink(category: Category?) {
        // NO_VALUE means no caller was named, so the link editor is told it came from
        // ADD_CATEGORY.
        val fragment = if (previousFragment == PreviousFragment.NO_VALUE) {
            PreviousFragment.ADD_CATEGORY
        } else {
            previousFragment
        }
        view?.let {
            // With a category, the stack passed on is appendCategory of the current stack and that
            // category; without one, the stack goes unchanged. The overload taking a link is used
            // only when a link exists.
            val directions = if (category != null) {
                if (link == null)
                    AddCategoryFragmentDirections.actionToSaveLinkFragment(
                            linkUrl,
                            appendCategory(categoryStack, category.toCategoryParcelable()),
                            fragment
                    )
                else
                    AddCategoryFragmentDirections.actionToSaveLinkFragment(
                            linkUrl,
                            appendCategory(categoryStack, category.toCategoryParcelable()),
                            fragment,
                            link
                    )
            } else {
                if (link == null)
                    AddCategoryFragmentDirections.actionToSaveLinkFragment(
                            linkUrl,
                            categoryStack,
                            fragment
                    )
                else
                    AddCategoryFragmentDirections.actionToSaveLinkFragment(
                            linkUrl,
                            categoryStack,
                            fragment,
                            link
                    )

            }
            Navigation.findNavController(it).navigate(directions)
        }
    }

    private fun observeCategorySelection() {
        viewModel.selectedCategory.observe(viewLifecycleOwner) { category ->
            selectedCategory = category
            performSave()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSaveAction(getString(R.string.j_create_category))
        // Configure arguments
        arguments?.let {
            AddCategoryFragmentArgs.fromBundle(it).apply {
                // Inside apply, unqualified names resolve to the arguments first:
                // args.previousFragment goes to returnTarget, and the this@ qualifiers keep the
                // fragment's own fields as targets, e.g. args.parentFragment goes to the field
                // previousFragment.
                returnTarget = previousFragment
                this@JAddCategoryFragment.link = previousFragmentLink
                this@JAddCategoryFragment.linkUrl = previousFragmentUrl
                this@JAddCategoryFragment.previousFragment = parentFragment
                this@JAddCategoryFragment.categoryStack = categoriesOnStack
                this@JAddCategoryFragment.returnResult = isRootDestination
                // parentId is set here before setupPrivateBtn receives it below.
                this@JAddCategoryFragment.parentId = parentCategoryId
            }
        }
        setupPrimaryButton(getString(R.string.j_create), NavigationTarget.ADD_CATEGORY)
        observeCategorySelection()
        setupPrivateBtn(NavigationTarget.ADD_CATEGORY, parentId)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("d")
        // Registered with the fragment's lifecycle in onCreate, so back presses run performSave
        // for as long as the fragment exists, not just its view.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                performSave()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    companion object {

    }
}
