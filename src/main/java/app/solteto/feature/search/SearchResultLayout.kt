/*
 * A reusable ConstraintLayout that inflates a search bar, an empty-list title and a results list.
 * It routes query text to SearchQueryListener and the action button clicks to
 * SearchResultClickListener. The static updateResults switches between the empty title and the
 * results container and feeds the links to the adapter, which callers must assign for results to
 * appear.
 */
package app.solteto.feature.search

import af.AppFeatures
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import h6.SpacingItemDecoration
import m6.SearchResultClickListener
import org.jalrinix.tidylinksv2.R
import r7.SearchQueryListener
import r7.SearchResultAdapter
import s7.SearchResultLayoutBinding
import u5.Link

class SearchResultLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var linksList: List<Link> = arrayListOf()
    var adapter: SearchResultAdapter? = null
    var fragmentPosition: Int = DEFAULT_POSITION
    var binding: SearchResultLayoutBinding? = null

    init {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.search_result_layout,
                this,
                true
        )
        binding?.searchBar?.searchView?.setOnQueryTextListener(SearchQueryListener(this))
        binding?.actionButton?.visibility =
                if (!AppFeatures.isSearchActionEnabled()) View.GONE
                else View.VISIBLE
        binding?.actionButton?.setOnClickListener(SearchResultClickListener(this, 4))
    }

    fun setEmptyListTitle(title: String) {
        binding?.emptyListTitle?.text = title
    }

    companion object {
        const val DEFAULT_POSITION = 0

        fun updateResults(searchResultLayout: SearchResultLayout, links: List<Link>) {
            // Example: an empty list shows the title and hides the container, and three links do
            // the reverse.
            searchResultLayout.binding?.emptyListTitle?.visibility =
                    if (links.isEmpty()) View.VISIBLE
                    else View.GONE

            searchResultLayout.binding?.resultsContainer?.visibility =
                    if (links.isEmpty()) View.GONE
                    else View.VISIBLE

            searchResultLayout.binding?.resultsRecycler?.run {
                // The count check adds the spacing decoration only once, so repeated calls do not
                // stack extra spacing.
                if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(2, 0))
            }
            // While adapter is null, which is its initial value, the links are dropped and only
            // the visibility changes apply.
            searchResultLayout.adapter?.submitItems(links)
        }
    }
}
