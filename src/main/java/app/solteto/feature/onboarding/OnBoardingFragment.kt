/*
 * Runs a three-page onboarding pager with a row of dot indicators and marks onboarding as seen in
 * preferences. onViewCreated wires the pager, the page-change listener and the button listeners,
 * each given this fragment. The fragment exposes updatePageIndicator and navigateToMainCategories
 * as public entry points for those collaborators. Once navigateToMainCategories has run, the next
 * onResume closes every activity in the task, so coming back to this screen ends the app instead
 * of showing onboarding again.
 */
package app.solteto.feature.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import n7.BaseFragment
import n7.OnBoardingPageChangeListener
import n7.OnBoardingPagerAdapter
import n7.OnBoardingViewModel
import o7.JFragmentOnboardingBinding
import org.jalrinix.tidylinksv2.R
import p6.DeepLinkNavigator
import e6.AppContext
import s6.DotClickListener
import s6.GetStartedClickListener
import s6.PreviousClickListener
import s6.SkipClickListener

class OnBoardingFragment : BaseFragment() {
    private var binding: JFragmentOnboardingBinding? = null
    /**
     * One slot per page dot; it is filled in onViewCreated and must stay the same size as the
     * number of pages.
     */
    private var dots: Array<ImageView?> = arrayOfNulls(3)
    private lateinit var onBoardingViewModel: OnBoardingViewModel
    /**
     * Both flags are set together in navigateToMainCategories, and onResume checks either one.
     */
    private var finishOnResume = false
    private var launchedMain = false

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var currentPage = INITIAL_INDEX

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.j_fragment_onboarding,
                container,
                false
        )
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fresh null slots, so that the old dot views are not kept after the view is gone.
        dots = arrayOfNulls(3)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set before navigating away, so returning to this fragment finishes the whole task
        // instead of showing onboarding again.
        if(launchedMain || finishOnResume) requireActivity().finishAffinity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DeepLinkNavigator.setStatusBarColor(R.color.white, this)

        onBoardingViewModel = ViewModelProvider(this).get(OnBoardingViewModel::class.java)

        // Every slot must be filled before updatePageIndicator runs, because that method
        // dereferences each entry with !! and throws on a null.
        dots[0] = binding?.firstDot
        dots[1] = binding?.secondDot
        dots[2] = binding?.thirdDot

        updatePageIndicator(INITIAL_INDEX)

        binding?.viewPager?.addOnPageChangeListener(OnBoardingPageChangeListener(this))

        val pageAdapter = OnBoardingPagerAdapter(childFragmentManager)
        binding?.viewPager?.adapter = pageAdapter
        // Moves to currentPage, which starts at INITIAL_INDEX and is never changed in this class.
        binding?.viewPager?.currentItem = currentPage

        binding?.skipButton?.setOnClickListener(SkipClickListener(1, this))
        binding?.previousButton?.setOnClickListener(PreviousClickListener(1, this))
        binding?.getStartedButton?.text = getString(R.string.j_lets_get_started)
        binding?.getStartedButton?.setOnClickListener(GetStartedClickListener(1, this))
        binding?.header?.headerAction?.setOnClickListener(DotClickListener(this, 1))

        val firstLaunchPreferences = AppContext.getPreferences()
        // The first-launch flag defaults to true when it is missing. On that first run the badge
        // is hidden, the flag is cleared and onboarding is marked complete.
        if (firstLaunchPreferences.appPreferences!!.getBoolean(firstLaunchPreferences.firstLaunchKey, true)) {
            binding?.header?.headerBadge?.visibility = View.GONE
            val freshInstallPreferences = AppContext.getPreferences()
            freshInstallPreferences.appPreferences!!.edit()
                    .putBoolean(freshInstallPreferences.firstLaunchKey, false).apply()
            val completedPreferences = AppContext.getPreferences()
            completedPreferences.onboardingPreferences!!.edit()
                    .putBoolean(completedPreferences.onboardCompletedKey, true).apply()
        }

        val onboardingState = AppContext.getPreferences()
        // If the block above just wrote the completed flag through apply(), an in-memory read here
        // already sees true, so the badge only appears on a later run where the flag is still
        // false.
        if (!onboardingState.onboardingPreferences!!.getBoolean(onboardingState.onboardCompletedKey, false)) {
            val completedPreferences = AppContext.getPreferences()
            completedPreferences.onboardingPreferences!!.edit()
                    .putBoolean(completedPreferences.onboardCompletedKey, true).apply()
            binding?.header?.headerBadge?.visibility = View.VISIBLE
        }
    }

    fun navigateToMainCategories() {
        launchedMain = true
        finishOnResume = true
        // Navigates by deep-link URI rather than by a navigation action id.
        val request = NavDeepLinkRequest(Uri.parse("solteto://app/main_categories_fragment"), null, null)
        findNavController().navigate(request)
    }

    fun updatePageIndicator(index: Int) {
        // Example: index 1 gives the second dot the selected drawable and the first and third the
        // unselected one.
        dots.forEachIndexed { i, v ->
            v!!.setBackgroundResource(
                    if (i == index) R.drawable.dot_selected_onboarding
                    else R.drawable.dot_unselected_onboarding
            )
        }
    }
}
