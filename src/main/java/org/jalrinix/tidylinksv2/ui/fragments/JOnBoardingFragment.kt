/*
 * Runs a three-dot onboarding pager. onViewCreated collects the dot views, wires a ViewPager page
 * listener and the buttons, then shows or hides a scroll view based on the view model's pro flags.
 * Page changes go through onPageSelected, which stores currentPage, moves the dot highlight and
 * swaps the next and get-started controls at index 2. Skip, get-started and close all end in
 * finishOnboarding, which writes the preference flags, marks the fragment done and navigates to
 * the main categories. A later onResume then closes the task.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import app.category.ui.ExplanationPagerAdapter
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.ui.OnBoardingDirections
import com.google.android.material.button.MaterialButton
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.ProFlagsViewModel as JOnboardingViewModel
import app.storage.AppPreferences

class JOnBoardingFragment : FrameworkFragment() {

  /**
   * Both this flag and completed are set together by finishOnboarding and read only by onResume.
   */
  private var skipped = false
  private var completed = false
  /**
   * Because it lives on the fragment, it outlasts view recreation, and setupPager moves the new
   * pager back to it.
   */
  var currentPage = 0
  private lateinit var viewModel: JOnboardingViewModel
  private val fragmentTag = "on_boarding_explanation"
  /**
   * Sized for three dots whose indices match pager positions; highlightDot throws if any slot is
   * still null.
   */
  private var dotViews = arrayOfNulls<ImageView>(3)

  private fun finishOnboarding() {
    skipped = true
    completed = true
    // The next start skips the onboarding (JMainActivity checks both flags).
    AppPreferences.storage.isFirstTimeUsingApp = false
    AppPreferences.storage.isHaveWeShownWhatsNew = true
    // When the view is already gone, navigation is skipped, but the flags above are still written.
    view?.let {
      Navigation.findNavController(it).apply {
        navigate(OnBoardingDirections.toMainCategories())
      }
    }
  }

  private fun setupButtons() {
    view!!.findViewById<TextView>(ViewIds.skipText).setOnClickListener {
      logEvent(K_93_ONBOARDING_SKIP)
      finishOnboarding()
    }

    view!!.findViewById<LinearLayout>(ViewIds.nextButton).setOnClickListener {
      // There is no upper bound here; onPageSelected hides this button at index 2 and resyncs
      // currentPage to the pager's actual position.
      currentPage += 1
      view!!.findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(currentPage, true)
    }

    view!!.findViewById<MaterialButton>(ViewIds.getStartedButton).text =
      getString(R.string.j_lets_get_started)

    view!!.findViewById<MaterialButton>(ViewIds.getStartedButton).setOnClickListener {
      logEvent(K_94_ONBOARDING_FULLY_VIEWED)
      finishOnboarding()
    }

    // Close finishes without logging, unlike skip and get-started.
    view!!.findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener {
      finishOnboarding()
    }
  }

  private fun setupPager() {
    view!!.findViewById<ViewPager>(ViewIds.viewPager)
      .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
          this@JOnBoardingFragment.currentPage = position
          highlightDot(currentPage)

          // The last page swaps the "next" control for the "get started" one
          view!!.findViewById<LinearLayout>(ViewIds.nextButton).visibility =
            if (position == 2) View.GONE else View.VISIBLE

          view!!.findViewById<LinearLayout>(ViewIds.getStartedLayout).visibility =
            if (position == 2) View.VISIBLE else View.GONE
        }

        override fun onPageScrollStateChanged(state: Int) {}
      })

    val adapter = ExplanationPagerAdapter(childFragmentManager, fragmentTag)
    view!!.findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter
    // Restores the saved page, for example 1 after a view recreation, rather than always starting
    // at 0.
    view!!.findViewById<ViewPager>(ViewIds.viewPager).currentItem = currentPage
  }

  private fun hideScrollIfDone() {
    // When pro is active, hides the scroll view, then switches the pro flag off and back on.
    if (viewModel.isProActive()) {
      view!!.findViewById<NestedScrollView>(ViewIds.scrollView).visibility = View.GONE
      viewModel.disablePro()
      viewModel.enablePro()
    }
  }

  private fun showScrollIfNotDone() {
    if (!viewModel.isProEnabled()) {
      viewModel.enablePro()
      view!!.findViewById<NestedScrollView>(ViewIds.scrollView).visibility = View.VISIBLE
    }
  }

  /**
   * Only the dot at index selected gets the selected drawable; for example, selected 1 marks the
   * middle dot and resets the other two.
   */
  private fun highlightDot(selected: Int) {
    for (i in dotViews.indices) {
      dotViews[i]!!.setBackgroundResource(
        if (i == selected) R.drawable.dot_selected_onboarding else R.drawable.dot_unselected_onboarding
      )
    }
  }

  companion object {
    private const val K_93_ONBOARDING_SKIP = "K_93_onboarding_skip"
    private const val K_94_ONBOARDING_FULLY_VIEWED = "K_94_onboarding_fully_viewed"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.j_fragment_onboarding, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops references to the destroyed dot views; onViewCreated refills every slot before
    // highlightDot runs again.
    dotViews = arrayOfNulls(3)
  }

  override fun onResume() {
    super.onResume()
    // Coming back after leaving the onboarding closes the whole task
    if (skipped || completed) {
      requireActivity().finishAffinity()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel = ViewModelProvider(this).get(JOnboardingViewModel::class.java)

    dotViews[0] = this.view!!.findViewById(ViewIds.firstDot)
    dotViews[1] = this.view!!.findViewById(ViewIds.secondDot)
    dotViews[2] = this.view!!.findViewById(ViewIds.thirdDot)

    // The dots must be filled before this, since highlightDot dereferences every slot; the pager
    // listener is registered afterwards, so its callbacks find them in place.
    highlightDot(0)
    setupPager()
    setupButtons()
    hideScrollIfDone()
    showScrollIfNotDone()
  }
}
