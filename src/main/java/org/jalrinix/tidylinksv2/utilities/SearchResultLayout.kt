/*
 * Custom ConstraintLayout that inflates its own binding and filters an in-memory link list as the
 * user types. Callers supply an adapter through setupRecycler and the full data through setLinks.
 * Each query change filters linksList by the field that fragmentPosition selects, toggles the
 * empty-state views and passes the result to the adapter.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.ui.LinkAdapter
import app.binding.AbstractSearchResultBinding
import app.bookmarks.SpacingItemDecoration
import app.model.Link2
import org.jalrinix.tidylinksv2.R
import app.util.isUserLoggedIn

class SearchResultLayout : ConstraintLayout {

    var adapter: LinkAdapter? = null
    var binding: AbstractSearchResultBinding? = null
    var linksList: MutableList<Link2> = mutableListOf()
    var fragmentPosition: Int = 0

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        binding = AbstractSearchResultBinding.inflate(LayoutInflater.from(context), this, true)
        setupSearch()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Login state is checked once, at construction, so a later login or logout does not change
        // this visibility.
        binding?.rootLayout?.visibility = if (isUserLoggedIn()) View.VISIBLE else View.GONE
        // Before setupRecycler there is no adapter, so the tap does nothing.
        binding?.rootLayout?.setOnClickListener {
            adapter?.notifyListenerEmpty()
        }
    }

    private fun setupSearch() {
        binding?.searchBinding?.searchBar?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isNotEmpty()) {
                    // fragmentPosition picks the field: 0 is title, 1 is url, 2 is tagName, and
                    // anything else is title. With position 1 and the query "Git", a link whose
                    // url contains "github" matches because case is ignored; null fields become ""
                    // and never match a non-empty query.
                    when (fragmentPosition) {
                        0 -> showLinks(linksList.filter { (it.title ?: "").contains(newText, ignoreCase = true) })
                        1 -> showLinks(linksList.filter { (it.url ?: "").contains(newText, ignoreCase = true) })
                        2 -> showLinks(linksList.filter { (it.tagName ?: "").contains(newText, ignoreCase = true) })
                        else -> showLinks(linksList.filter { (it.title ?: "").contains(newText, ignoreCase = true) })
                    }
                } else {
                    // Clearing the query shows an empty list rather than all links.
                    showLinks(emptyList())
                }
                return false
            }
        })
    }

    private fun showLinks(list: List<Link2>) {
        binding?.titleText?.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        binding?.emptyLayout?.visibility = if(list.isNotEmpty()) View.VISIBLE else View.GONE
        // The count check adds the spacing decoration only once, instead of stacking another one
        // on every keystroke.
        if (binding?.resultsList?.itemDecorationCount == 0) binding?.resultsList?.addItemDecoration(SpacingItemDecoration(2, 0))
        adapter?.updateLinks(list)
    }

    fun setupRecycler(adapter: LinkAdapter, layoutManager: LinearLayoutManager, position: Int) {
        this.adapter = adapter
        binding?.resultsList?.layoutManager = layoutManager
        binding?.resultsList?.adapter = adapter
        fragmentPosition = position
    }

    fun setLinks(list: List<Link2>) {
        linksList.clear()
        linksList.addAll(list)
        // Unlike a search, this shows the whole list and leaves the empty-state views as they are.
        adapter?.updateLinks(linksList)
    }

    fun setEmptyListTitle(title: String) {
        binding?.titleText?.text = title
    }

}
