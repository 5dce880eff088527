/*
 * Shows one onboarding page. create stores a page number in the arguments, and onViewCreated reads
 * it back to set the title, description and background image. The number must be 0, 1 or 2: the
 * string lookups turn other values into null text, and the image lookup indexes the array
 * directly.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.R.id as ViewIds

/**
 * Fragment of the onboarding. It displays one item. We extend from the Fragment class.
 */
class OnboardingFragment : Fragment() {
    /**
     * Array with the references of the onboarding images
     */
    private var onboardingImages =
        intArrayOf(R.drawable.on_boarding_one, R.drawable.on_boarding_two, R.drawable.on_boarding_three)

    /**
     * Method that searches the title of the items in the strings.xml file
     */
    private fun getSectionTitle(position: Int): String? {
        // requireContext throws when the fragment is not attached; here it is reached only from
        // onViewCreated.
        return when (position) {
            0 -> requireContext().getString(R.string.j_easy_and_quick_explanation)
            1 -> requireContext().getString(R.string.j_storage_and_organize_explanation)
            2 -> requireContext().getString(R.string.j_nice_and_editable_explanation)
            else -> null
        }
    }

    /**
     * Method that searches the description of the items in the strings.xml file
     */
    private fun getSectionDescription(position: Int): String? {
        return when (position) {
            0 -> requireContext().getString(R.string.j_easy_and_quick)
            1 -> requireContext().getString(R.string.j_storage_and_organize)
            2 -> requireContext().getString(R.string.j_nice_and_editable)
            else -> null
        }
    }

    /**
     * Override onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.j_onboarding_item, container, false)
    }

    /**
     * Override onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no Bundle was set, and getInt falls back to 0 when
        // "section_number" is absent, which shows the first page.
        getView()?.findViewById<TextView>(ViewIds.sectionTitle)!!.text = getSectionTitle(requireArguments().getInt("section_number"))
        getView()?.findViewById<TextView>(ViewIds.sectionDescription)!!.text = getSectionDescription(requireArguments().getInt("section_number"))
        getView()?.findViewById<ImageView>(ViewIds.sectionImage)!!.setBackgroundResource(onboardingImages[requireArguments().getInt("section_number")])
    }

    companion object OnboardingFragmentFactory {
        /**
         * Putting the number in the arguments rather than in a field lets the page survive the
         * system recreating the fragment. For example, create(1) shows the j_storage_and_organize
         * strings and on_boarding_two.
         */
        fun create(number: Int): OnboardingFragment {
            val arguments: Bundle = Bundle()
            arguments.putInt("section_number", number)
            return OnboardingFragment()
                .apply { setArguments(arguments) }
        }
    }
}
