/*
 * Walks the user through coach-mark pages in a ViewPager with Next and Previous buttons. pageIndex
 * holds the current page and is the state the pieces share. The buttons change it and move the
 * pager, swipes update it through the page listener, and updateNavButtons reads it each time to
 * show or hide the buttons. onCreate inflates the binding, wires the buttons and pager, and only
 * then sets the root as content.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.binding.CoachMarkBaseBinding
import app.category.ui.CoachMarkPagerAdapter
import app.model.CoachMarkPageAdapterItem
import org.jalrinix.tidylinksv2.R

class CoachMarkDialog(
    context: Context,
    private val items: List<CoachMarkPageAdapterItem>
) : Dialog(context) {

    /**
     * If set before show(), this chooses the starting page, because setupPager applies it during
     * onCreate.
     */
    var pageIndex: Int = 0
    var binding: CoachMarkBaseBinding? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.j_dialog_coach_mark, null, false)

        setupNavListeners()
        setupPager()
        binding?.root?.let { setContentView(it) }
    }


    private fun setupNavListeners() {
        binding?.nextButton?.setOnClickListener { onNextClicked(it) }
        binding?.previousButton?.setOnClickListener { onPreviousClicked(it) }
    }


    private fun setupPager() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, b: Int) {   }

            // This fires for swipes and for the setCurrentItem calls made by the buttons, so
            // pageIndex follows the pager either way.
            override fun onPageSelected(p: Int) {
                pageIndex = p
                updateNavButtons()
            }

            override fun onPageScrollStateChanged(state: Int) {  }
        })
        // The page listener is registered before the adapter and starting item are set.
        binding?.viewPager?.adapter = CoachMarkPagerAdapter(context, items)
        binding?.viewPager?.currentItem = pageIndex
        // Sets the button visibility for the starting page.
        updateNavButtons()
    }


    private fun updateNavButtons() {
        // Example with 3 items: page 0 shows Next only, page 2 shows Previous only, and page 1
        // shows both. A single page shows neither.
        binding?.nextButton?.visibility = if (pageIndex < items.size - 1) View.VISIBLE else View.GONE
        binding?.previousButton?.visibility = if (pageIndex > 0) View.VISIBLE else View.GONE
    }


    private fun onNextClicked(view: View) {
        // Next is only visible below the last page, so the index stays within items.
        // onPageSelected then stores the same value again.
        pageIndex++
        binding?.viewPager?.setCurrentItem(pageIndex, true)
        updateNavButtons()
    }


    private fun onPreviousClicked(view: View) {
        pageIndex--
        binding?.viewPager?.setCurrentItem(pageIndex, true)
        updateNavButtons()
    }

}
