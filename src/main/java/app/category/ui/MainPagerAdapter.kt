/*
 * Supplies the four pages of a ViewPager2, choosing a search fragment for each position and
 * passing the position to it. Pages 0 to 2 show link search and page 3 shows category search.
 */
package app.category.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.jalrinix.tidylinksv2.ui.fragments.SearchCategoriesFragment
import org.jalrinix.tidylinksv2.ui.fragments.SearchLinksFragment

class MainPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        2 -> SearchLinksFragment.newInstance(position)
        1 -> SearchLinksFragment.newInstance(position)
        3 -> SearchCategoriesFragment.newInstance(position)
        0 -> SearchLinksFragment.newInstance(position)
        else -> SearchCategoriesFragment.newInstance(position)
    }
}
