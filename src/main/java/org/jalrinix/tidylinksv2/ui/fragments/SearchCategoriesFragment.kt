/*
 * Shows a searchable three-column grid of categories inside one tab of a parent search screen. Two
 * LiveData observers feed it. One keeps the full category load in loadedCategories and a working
 * list in categories. The other receives selected ids from the view model shared with the parent
 * fragment and drops matching categories from that working list. The grid itself is filled only by
 * the query listener, which filters the working list by name on each keystroke and passes the
 * result to showCategories. Tapping a category logs an event and navigates to the category screen
 * with the category as a parcelable.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import app.category.ui.CategoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.SearchResultsBinding3 as SearchTabCategoriesContainerBinding
import app.bookmarks.SpacingItemDecoration
import app.model.Category
import java.util.Locale
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.utilities.Resource
import app.util.isNightMode
import app.util.isUserLoggedIn
import app.util.showToast
import app.util.toCategoryParcelable
import ui.viewmodels.DefaultViewModel

/**
 * Implements the adapter's click callback, so taps on grid items arrive in onCategoryClick.
 */
class SearchCategoriesFragment : FrameworkFragment(), CategoryAdapter.OnCategoryClickListener {

    /**
     * Nullable so onDestroyView can drop the binding, view model and adapter once the view is
     * gone, while the fragment object itself may live on.
     */
    private var binding: SearchTabCategoriesContainerBinding? = null
    private var viewModel: DefaultViewModel? = null
    private var adapter: CategoryAdapter? = null
    /**
     * Working list that the search filters against. Both observers rebuild it, each time from a
     * fresh copy of the loaded data minus the selected ids.
     */
    private var categories = mutableListOf<Category>()
    /**
     * Latest non-empty categories load, before any selected ids are taken out.
     */
    private var loadedCategories = listOf<Category>()
    /**
     * Last non-empty id list from the view model. It is reused when a later category load arrives,
     * so the exclusion is applied again.
     */
    private var selectedIds = mutableListOf<Long>()

    companion object {
        // Stores the section number under "section_number" in the arguments, so it survives
        // fragment recreation.
        fun newInstance(sectionNumber: Int): SearchCategoriesFragment {
            return SearchCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionNumber)
                }
            }
        }
    }

    override fun onCreateView(
            inflater:          LayoutInflater,
            container:         ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so every tab created by that parent gets the same
        // DefaultViewModel instance and sees the same selectedIds.
        viewModel = ViewModelProvider(
                requireParentFragment(),
                createMainCategoryViewModel()
        ).get(DefaultViewModel::class.java)

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.search_tab_categories_container,
                container,
                false
        )
        // Ties data-binding updates to the view lifecycle rather than the fragment's.
        binding?.lifecycleOwner = viewLifecycleOwner

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        adapter   = null
        binding   = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getInt("section_number")
        setupViews()
        setupSearch()

        if (isUserLoggedIn()) {
            clearSettings()
        }
    }

    private fun setupSearch() {
        binding?.toolbarSearch?.searchBar?.setOnQueryTextListener(
                object:
                SearchView.OnQueryTextListener {
            // Does a case-insensitive substring match on the name, with null names treated as
            // empty: typing "wo" matches "Work" and "Network". An empty query clears the grid
            // instead of showing everything. Returning false leaves default handling to the
            // SearchView.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isNotEmpty()) {
                    showCategories(categories
                        .filter { category ->
                            category.name
                                    .orEmpty()
                                    .contains(newText, true)
                        }
                    )
                } else {
                    showCategories(emptyList())
                }

                return false
            }
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
    }

    private fun setupViews() {
        adapter = CategoryAdapter(
            this@SearchCategoriesFragment,
            isNightMode()
        )
        // Builds the empty-state text by inserting the uppercased categories title, using the
        // default locale, into the no-match message.
        val noResultsTitle = getString(R.string.j_main_categories)
        val stringWithArgument = getString(R.string.no_links_matching_search, noResultsTitle.uppercase(Locale.getDefault()))
        binding?.emptyStateText?.text = stringWithArgument
        binding?.resultList?.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // Inserted at index 0, so this spacing is applied before any decoration added later.
        binding?.resultList?.addItemDecoration(
            SpacingItemDecoration(
                verticalSpacing   = 8,
                horizontalSpacing = 8
            ), 0
        )
        binding?.resultList?.adapter = adapter
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        settingsViewModel.getCategories().observe(viewLifecycleOwner, categoriesObserver)
        viewModel?.selectedIds?.observe(viewLifecycleOwner, selectedIdsObserver)
    }

    private val selectedIdsObserver: Observer<Resource<List<Long>>> = Observer {
        when (it?.status) {
            Resource.Status.ERROR   -> {
                // Errors that carry a message are shown as a toast; others pass silently.
                it.error?.message?.let { message -> showToast(message) }
            }
            Resource.Status.LOADING -> Unit
            Resource.Status.SUCCESS -> {
                it.data?.let {
                    // An empty id list leaves both selectedIds and the working list as they were.
                    // The exclusion runs on a copy of loadedCategories, so earlier exclusions are
                    // not compounded and the stored load stays intact.
                    if (it.isNotEmpty()) {
                        selectedIds.clear()
                        selectedIds.addAll(it)
                        categories.clear()
                        categories.addAll(excludeCategoriesByParentIds(it, loadedCategories.toMutableList()))
                    }
                }
            }
            null -> Unit
        }
    }

    /**
     * Removes, in place, the categories whose id is among the given ids.
     */
    private fun excludeCategoriesByParentIds(categoryIds: List<Long>, categories: MutableList<Category>): MutableList<Category> {
        // Each pass over an id keeps only the categories whose _id differs and writes them back
        // into the same list, which is returned. Example: ids [2, 4] over categories with ids [1,
        // 2, 3, 4] give [1, 3] after the second pass. Callers pass a copy because the list is
        // changed.
        categoryIds.forEach {
            val categoriesNotNestedIn = categories.partition { category ->
                when {
                    category._id != it -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }.first
            categories.clear()
            categories.addAll(categoriesNotNestedIn)
        }

        return categories
    }

    private val categoriesObserver: Observer<Resource<List<Category>>> = Observer {
        when (it?.status) {
            Resource.Status.ERROR   -> {
                //no-op
            }
            Resource.Status.LOADING -> Unit
            Resource.Status.SUCCESS -> {
                it.data?.let {
                    // Empty or missing data keeps the previous lists. Otherwise the full load is
                    // saved first, so a later selectedIds update can filter it, and then the
                    // working list is rebuilt, minus the selected ids if any are known.
                    if (it.isNotEmpty()) {
                        categories.clear()
                        loadedCategories = it
                        when {
                            selectedIds.isNotEmpty() -> {
                                categories.addAll(
                                    excludeCategoriesByParentIds(selectedIds, it.toMutableList())
                                )
                            }
                            else -> {
                                categories.addAll(it)
                            }
                        }
                    }
                }
            }
            null -> Unit
        }
    }

    private fun showCategories(categories: List<Category>) {
        // Shows either the empty-state text or the results layout, never both.
        binding?.emptyStateText?.visibility = if (categories.isNotEmpty()) View.GONE else View.VISIBLE
        binding?.resultListLayout?.visibility = if (categories.isNotEmpty()) View.VISIBLE else View.GONE
        // setupViews leaves exactly one decoration, so this adds the extra spacing on the first
        // call only. Afterwards the count is two and the check fails.
        if (binding?.resultList?.itemDecorationCount == 1) binding?.resultList?.addItemDecoration(SpacingItemDecoration(2, 0))
        adapter?.updateCategories(categories = categories.toMutableList())
    }

    override fun onCategoryClick(category: Category) {
        logEvent("K_92_search_by_ctg_open_ctg")

        val extras = Bundle()
        // The receiving destination reads the category under the "categorySelected" key.
        extras.putParcelable("categorySelected", category.toCategoryParcelable())

        navigateToWithExtras(R.id.JCategoryFragment, extras)
    }
}
