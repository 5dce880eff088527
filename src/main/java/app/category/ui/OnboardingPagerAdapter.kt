package app.category.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.IconsSetFragment

class OnboardingPagerAdapter(
    fm: FragmentManager,
    private var listener: IconsSetFragment.Listener?,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    // Return a NEW fragment instance in createFragment(int)
    override fun createFragment(position: Int): Fragment {
        // With a count of 1, position is always 0. Every page fragment gets the same listener.
        return IconsSetFragment.newInstance(position, listener)
    }

    // Return the size of the collection being paged
    override fun getItemCount(): Int = 1
}
