/*
 * Shows one page of a theme explanation, made of a title string and a background image chosen by
 * the section number stored in the fragment's arguments. newInstance stores that number, and
 * onViewCreated reads it back with requireArguments, which throws if no arguments were set. The
 * layout is inflated first, and then the title and the image are filled in from the same index.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.jalrinix.tidylinksv2.R.id as ViewIds
import org.jalrinix.tidylinksv2.R

class ThemePageFragment: Fragment() {
    /**
     * The section number indexes this array directly, so the order here decides each page's image:
     * section 1 gets app_theme_page_three and section 2 gets app_theme_page_two.
     */
    private var pageImages = intArrayOf(
        R.drawable.app_theme_page_one, R.drawable.app_theme_page_three,
            R.drawable.app_theme_page_two
        )

        companion object {

            /**
             * The fragment argument representing the section number for a
             * fragment.
             */
            private const val ARG_SECTION_NUMBER = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): ThemePageFragment {
                return ThemePageFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_SECTION_NUMBER, sectionNumber)
                    }
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.j_app_theme_explanation_item, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
                // Section 0 gets the confetti title, 1 gets classic and 2 gets billboard. Any
                // other value gives a null title, and the image lookup in the next statement then
                // throws ArrayIndexOutOfBoundsException, because pageImages holds only three
                // entries.
                requireView().findViewById<TextView>(ViewIds.themeTitle).text =
                    getPageTitle(requireArguments().getInt(ARG_SECTION_NUMBER))
                requireView().findViewById<ImageView>(ViewIds.themeImage).setBackgroundResource(pageImages[requireArguments().getInt(
                    ARG_SECTION_NUMBER)])
        }

    /**
     * Returns the localized title for a position, or null outside 0 to 2. It calls requireContext,
     * so it must only run while the fragment is attached.
     */
    private fun getPageTitle(position: Int): String? {
            return when (position) {
                0 -> {
                    requireContext().getString(R.string.j_confetti)
                }
                1 -> {
                    requireContext().getString(R.string.j_classic)
                }
                2 -> {
                    requireContext().getString(R.string.j_billboard)
                }
                else -> null
            }
    }

        }
