/*
 * Shows the subcategories under one parent category and lets the user delete them one at a time,
 * with an undo snackbar. The view model is scoped to the parent id. Its subcategory list fills the
 * adapter and triggers a request for per-category counts, which arrive through a second observer.
 * A removed row becomes the single pending deletion and reaches the view model only when it is
 * committed: by the next delete, a non-undo snackbar dismissal, back navigation or view teardown.
 * Back navigation goes either to the main categories screen or back along the category stack,
 * depending on the parent id.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import app.category.ui.CategoryDeleteAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BaseDeleteCategoriesBinding
import app.callbacks.FragmentCallback
import com.google.android.material.snackbar.Snackbar
import app.config.AppConstants
import app.storage.AppPreferences
import app.model.Category
import app.model.CategoryMetadata
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.utilities.Resource
import app.ui.AddCategoryFragmentArgs
import app.ui.JDeleteCategoryFragmentDirections
import app.util.showToast
import ui.viewmodels.JDeleteCategoryViewModel

class JDeleteCategoryFragment : FrameworkFragment(),
    CategoryDeleteAdapter.CategoryDeleteListener {

    /**
     * Bundle.getLong gives 0 when the key is absent, so this is null only when the fragment has no
     * arguments, and then the !! in onCreateView throws.
     */
    private val parentCategoryId: Long? by lazy { arguments?.getLong("parent_category_id") }
    /**
     * Category stack from the navigation arguments, passed on unchanged when navigating back to a
     * subcategory screen.
     */
    private var selectedCategories: Array<JCategoryParcelable>? = null
    /**
     * The one category removed from the list but not yet deleted in the view model; null means
     * nothing is waiting to be committed.
     */
    private var pendingCategory: Category? = null
    private var pendingSummary: CategoryMetadata? = null
    private lateinit var viewModel: JDeleteCategoryViewModel
    private var backCallback: OnBackPressedCallback? = null
    private var binding: BaseDeleteCategoriesBinding? = null
    private var adapter: CategoryDeleteAdapter? = null
    private val summaryObserver = Observer<Resource<Map<Long, CategoryMetadata>>> {
        handleSummaryResult(it)
    }
    private val subcategoriesObserver =
        Observer<Resource<List<Category>>> { handleSubcategoriesResult(it) }

    companion object

    /**
     * Puts the removed row back in the adapter and drops the pending category, so a later
     * dismissal of the same snackbar finds nothing to commit.
     */
    private fun undoDelete() {
        adapter?.undoRemoval()
        pendingCategory = null
    }

    /**
     * An error shows its own message or a generic connection text; on success the map is copied
     * into a mutable map for the adapter. A null resource falls into the empty else branch.
     */
    private fun handleSummaryResult(resource: Resource<Map<Long, CategoryMetadata>>?) {
        when (resource?.status) {
            Resource.Status.ERROR -> showToast(resource.error?.message ?: getString(R.string.j_connection_problem))
            Resource.Status.SUCCESS -> resource.data?.let {
                adapter?.setCategoriesMetadata(
                    it.toMutableMap()
                )
            }

            Resource.Status.LOADING -> {
                // Nothing to do
            }

            else -> {}
        }
    }

    /**
     * A non-empty list hides the empty state, asks the view model for these categories' counts
     * (delivered through summaryObserver) and shows the list sorted by name. An empty list shows
     * the empty state instead.
     */
    private fun handleSubcategoriesResult(resource: Resource<List<Category>>?) {
        when (resource?.status) {
            Resource.Status.ERROR -> showToast(resource.error?.message ?: getString(R.string.j_connection_problem))
            Resource.Status.SUCCESS -> resource.data?.let {
                if (it.isNotEmpty()) {
                    binding?.emptyState?.root?.visibility = View.GONE
                    viewModel.getChildrenData(it)
                    adapter?.setCategories(
                        it.sortedBy { category -> category.name },
                        false
                    )
                } else binding?.emptyState?.root?.visibility = View.VISIBLE
            }

            Resource.Status.LOADING -> {
                // Nothing to do
            }

            else -> {}
        }
    }

    /**
     * Callers may run this unconditionally: with nothing pending it only resets the two fields and
     * sends nothing to the view model.
     */
    private fun commitPendingDelete() {
        pendingCategory?.let { viewModel.deleteCategoryData(it) }
        pendingCategory = null
        pendingSummary = null
    }

    /**
     * Does nothing when the view is gone or there is no category stack to return to.
     */
    private fun navigateToDeleteCategories() {
        view?.let {
            selectedCategories?.let { categories ->
                val action =
                    JDeleteCategoryFragmentDirections.actionJCategoryFragment(
                        null,
                        categories
                    )
                it.findNavController().navigate(action)
            }
        }
    }

    private fun navigateToCategories() {
        view?.let {
            it.findNavController().navigate(R.id.JMainCategoriesFragment)
        }
    }

    /**
     * The callback is disabled first so it stops intercepting back presses while leaving. The
     * pending delete is committed so it is not lost along with its snackbar.
     */
    private fun navigateBack() {
        backCallback?.isEnabled = false
        pendingCategory?.let {
            commitPendingDelete()
        }
        when (parentCategoryId) {
            AppConstants.MAIN_CATEGORIES_ID -> navigateToCategories()
            else -> navigateToDeleteCategories()
        }
    }

    /**
     * The list and its observers are only set up when the binding and its recycler view exist,
     * because observeViewModel runs inside that apply block.
     */
    private fun setupList() {
        val childCategoryString = getString(R.string.j_subcategories)
        val childLinkString = getString(R.string.j_links)
        adapter = CategoryDeleteAdapter(
            this,
            childCategoryString,
            childLinkString
        )
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(AppPreferences.context)
            adapter = this@JDeleteCategoryFragment.adapter
            observeViewModel()
        }
    }

    /**
     * The fetch starts before the observers attach; LiveData still hands its latest value to an
     * observer when it becomes active.
     */
    private fun observeViewModel() {
        viewModel.apply {
            fetchCategoriesByParentId()
            getLinksState().observe(viewLifecycleOwner, subcategoriesObserver)
            getChildCountsLiveData().observe(viewLifecycleOwner, summaryObserver)
        }
    }

    private fun bindHeader() {
        binding?.toolbar?.title?.text =
            when (parentCategoryId) {
                AppConstants.MAIN_CATEGORIES_ID -> getString(R.string.j_delete_categories)
                else -> getString(R.string.j_delete_subcategory)
            }
        // Every emission of the dialog event leads back, which also commits any pending delete.
        viewModel.dialogEvent.observe(viewLifecycleOwner) { navigateBack() }
    }

    private fun bindCounts() {
        var subcats: String? = "0 " + getString(R.string.j_subcategories)
        var links: String? = "0 " + getString(R.string.j_links)
        if (pendingSummary == null) return
        subcats = pendingSummary!!.subcategoriesSum.toString() + " " +
                getString(R.string.j_subcategories)
        links = pendingSummary!!.linksSum.toString() + " " +
                getString(R.string.j_links)
    }

    /**
     * The category is captured when the snackbar is shown, so the identity check below only
     * commits the deletion this snackbar belongs to. Example: deleting A and then B commits A in
     * onCategoryDelete and makes B pending. A's snackbar then closes with
     * DISMISS_EVENT_CONSECUTIVE, finds B !== A and commits nothing.
     */
    private fun showUndoSnackbar() {
        val shownCategory = pendingCategory
        Snackbar.make(requireView(), "1 category deleted",
            Snackbar.LENGTH_SHORT)
            .addCallback(object: Snackbar.Callback() {
                override fun onDismissed(
                    transientBottomBar: Snackbar?,
                    event: Int
                ) {
                    // Every dismissal except the undo action (DISMISS_EVENT_ACTION) commits
                    // the category this snackbar was shown for, if it is still pending.
                    when (event) {
                        Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                        Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE,
                        Snackbar.Callback.DISMISS_EVENT_MANUAL,
                        Snackbar.Callback.DISMISS_EVENT_SWIPE ->
                            if (pendingCategory === shownCategory) commitPendingDelete()
                    }
                }
            })
            .setAction(getString(R.string.j_undo)) { undoDelete() }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory =
            createCategoryViewModel(
                parentCategoryId!!
            )
        // Scoped to the fragment through ViewModelProvider, so the view model outlives view
        // recreation but not the fragment itself.
        viewModel =
            ViewModelProvider(
                this,
                factory
            ).get(JDeleteCategoryViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.j_fragment_delete_category,
            container,
            false
        )
        // Bound to viewLifecycleOwner so LiveData used in the layout stops updating once the view
        // is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-enabled because navigateBack disables it before leaving.
        backCallback?.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
    }

    /**
     * Commits any pending delete before teardown, so a deletion whose snackbar is still on screen
     * is kept rather than dropped. The adapter is detached and the binding released, so the
     * fragment drops its references to the old view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.clear()
        binding?.recyclerView?.adapter = null
        commitPendingDelete()
        backCallback?.remove()
        binding?.unbind()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Order matters: bindHeader and setupList both use the view model created in onCreateView, and
     * setupList starts the fetch and attaches the observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            val args = AddCategoryFragmentArgs.fromBundle(it)
            args.category
            selectedCategories = args.categoriesOnStack
        }
        bindHeader()
        viewModel.setCanDelete(parentCategoryId == AppConstants.MAIN_CATEGORIES_ID)
        setupList()
    }

    /**
     * Only one deletion is pending at a time, because any earlier pending category is committed
     * before this one replaces it. The row leaves the adapter at once, but the view model deletes
     * it only when it is committed later.
     */
    override fun onCategoryDelete(
        category: Category,
        position: Int,
        summary: CategoryMetadata?
    ) {
        commitPendingDelete()
        pendingCategory = category
        pendingSummary = summary
        adapter?.removeCategory(category, position)
        showUndoSnackbar()
        bindCounts()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement FragmentCallback, or this cast throws
        // ClassCastException.
        listener = activity as FragmentCallback
        listener.setNavVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onViewCreated with the view's lifecycle owner, so it is added again each time
        // the view is recreated.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = navigateBack()
        }
    }
}
