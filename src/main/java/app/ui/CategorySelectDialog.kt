/*
 * Shows a full-screen dialog listing the given categories in a three-column staggered grid, with a
 * search box above it. onCreateView inflates the binding, and onViewCreated then wires the
 * adapter, the search listener, the title and the back button, so the binding must exist before
 * those setup calls. Typing filters the adapter. Tapping a category reports it once to the
 * listener and closes the dialog, while the back button just closes it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.bookmarks.SpacingItemDecoration
import app.binding.ImageButtonRecyclerBinding
import app.category.ui.CategoryAdapter
import app.model.Category
import app.util.isNightMode
import org.jalrinix.tidylinksv2.R

class CategorySelectDialog(
    private var listener: CategorySelectedListener? = null,
    private val categories: List<Category> = emptyList(),
    private val title: String = ""
): DialogFragment(), CategoryAdapter.OnCategoryClickListener {

    interface CategorySelectedListener {
        fun onCategorySelected(category: Category)
    }

    private var binding: ImageButtonRecyclerBinding? = null
    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Implements both the platform and the AppCompat query listener interfaces, so one instance
     * fits either kind of search view.
     */
    private inner class SearchQueryListener : android.widget.SearchView.OnQueryTextListener,
        SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }

        /**
         * Passes each text change to the adapter's filter and asks for a redraw; returning false
         * leaves the search view's default handling in place.
         */
        override fun onQueryTextChange(query: String?): Boolean {
            categoryAdapter?.filter?.filter(query)
            categoryAdapter?.notifyDataSetChanged()
            return false
        }

    }

    private fun onCancelClicked(v: View){
        dismiss()
    }

    override fun onCategoryClick(category: Category) {
        listener?.onCategorySelected(category)
        // Clearing the listener means a second tap before the dialog closes is not reported again.
        listener = null
        dismiss()
    }

    private fun setupRecyclerView() {
        categoryAdapter = CategoryAdapter(this, isNightMode())
        categoryAdapter?.updateCategories(categories.toMutableList())
        binding?.list?.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding?.list?.adapter = categoryAdapter
        binding?.list?.addItemDecoration(SpacingItemDecoration(8, 8), 0)
    }

    private fun setupSearch() {
        binding?.included?.searchView?.setOnQueryTextListener(SearchQueryListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_select_category, container, false )
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here, and later binding?.
        // calls then do nothing.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog has a window, to stretch it to fill the screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSearch()
        binding?.title?.text = title
        binding?.backButton?.setOnClickListener { onCancelClicked(it) }
    }
}
