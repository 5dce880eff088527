/*
 * Supplies a ViewPager2 with exactly three pages, each a new IconSectionFragment built for its
 * page index and handed the same section listener.
 */
package app.category.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.IconSectionFragment

class CategoryPagerAdapter(
    fm: FragmentManager,
    private var listener: IconSectionFragment.SectionListener?,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment
        = IconSectionFragment.newInstance(position, listener)
}
