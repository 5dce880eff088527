/*
 * Supplies three pages for a ViewPager, picking the fragment kind by the key given at construction
 * and passing the page index to its factory. An unrecognised key falls back to the import
 * explanation pages. Only the current page fragment is moved to the resumed state.
 */
package app.category.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.ImportExplanationFragment
import app.ui.OnboardingFragment
import app.ui.ThemePageFragment

class ExplanationPagerAdapter(fm: FragmentManager, private val fragmentToShow: String) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val importExplanationKey = "import_explanation"
    private val appThemeExplanationKey = "app_theme_explanation"
    private val onBoardingExplanationKey = "on_boarding_explanation"

    /**
     * Always three pages, whichever key was given.
     */
    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        return when (fragmentToShow) {
            importExplanationKey -> ImportExplanationFragment.newInstance(position)
            appThemeExplanationKey -> ThemePageFragment.newInstance(position)
            onBoardingExplanationKey -> OnboardingFragment.create(position)
            else -> ImportExplanationFragment.newInstance(position)
        }
    }

    /**
     * Fixed titles for the three positions; any other position has no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "SECTION 1"
            1 -> "SECTION 2"
            2 -> "SECTION 3"
            else -> null
        }
    }
}
