/*
 * Shows one page of a three-page import explanation. newInstance stores a section number in the
 * fragment's arguments, onCreateView inflates the item layout, and onViewCreated reads the number
 * back to pick the matching string and drawable. The number should be 0, 1 or 2, because both
 * lookups are indexed by it.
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

class ImportExplanationFragment : Fragment() {
    /**
     * Position n here pairs with the text chosen for index n in explanationText, so the two must
     * stay in the same order.
     */
    private val imageResIds = intArrayOf(R.drawable.import_links_one, R.drawable.import_links_two,
            R.drawable.import_links_three)

    /**
     * Any index outside 0 to 2 gives null, and onViewCreated puts that null into the TextView.
     */
    private fun explanationText(index: Int): String? {
        return when (index) {
            0 -> requireContext().getString(R.string.j_import_links_explanation_one)
            1 -> requireContext().getString(R.string.j_import_links_explanation_two)
            2 -> requireContext().getString(R.string.j_import_links_explanation_three)
            else -> null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
            Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.j_import_explanation_item, container, false)

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view?.findViewById<View>(ViewIds.importExplanationText) as TextView).text =
                explanationText(requireArguments().getInt(SECTION_NUMBER_KEY))
        (this.view?.findViewById<View>(ViewIds.importExplanationImage) as ImageView)
                .setBackgroundResource(imageResIds[requireArguments().getInt(SECTION_NUMBER_KEY)])
    }

    companion object {
        private const val SECTION_NUMBER_KEY = "section_number"

        /**
         * The number goes into the fragment's arguments rather than a field, so it is still there
         * when the system re-creates the fragment and onViewCreated reads it again.
         */
        fun newInstance(sectionNumber: Int): ImportExplanationFragment {
            val result = ImportExplanationFragment()
            val args = Bundle()
            args.putInt(SECTION_NUMBER_KEY, sectionNumber)
            result.arguments = args
            return result
        }
    }
}
