/*
 * Hosts a tabbed screen in which a ViewPager2 fed by MorePagerAdapter is linked to a TabLayout,
 * and the view model's events set a count badge on the first tab. onCreateView creates the view
 * model and binds it to the layout. onViewCreated then registers the back callback, calls load and
 * builds the tabs, so setupTabs depends on the binding and view model already being set. Back
 * presses leave for the categories screen. The binding exists only between onCreateView and
 * onDestroyView.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cg.CategoryConstants
import fg.FragmentMoreBinding
import hg.KeyboardUtils
import org.jalrinix.tidylinksv2.R
import pg.MorePagerAdapter
import tg.MoreViewModel
import tg.ScreenEvent
import vg.FragmentCallback

class MoreFragment : FrameworkFragment() {

    /**
     * Non-null only while the view exists; every use goes through safe calls, so callbacks that
     * arrive after onDestroyView do nothing.
     */
    private var binding: FragmentMoreBinding? = null
    private lateinit var viewModel: MoreViewModel
    /**
     * Created once per fragment in onCreate, but added to the dispatcher again for each new view
     * and removed in onDestroyView.
     */
    private var backCallback: OnBackPressedCallback? = null

    companion object {

        private fun handleBackPressed(fragment: MoreFragment) {
            fragment.exitToCategories()
        }

        // Shows the event's count as a badge on the first tab
        private fun updateTabBadge(fragment: MoreFragment, event: ScreenEvent<*>) {
            // A null value returns early; a count of zero or below hides any existing badge.
            val number = event.value as Int? ?: return
            if (number > 0) {
                // The badge is created here on the first positive count; the else branch reads
                // badge instead, so a count of zero before any badge exists changes nothing.
                fragment.binding?.tabLayout?.getTabAt(0)?.orCreateBadge?.apply {
                    isVisible = true
                    setNumber(number)
                }

            } else {
                fragment.binding?.tabLayout?.getTabAt(0)?.badge?.isVisible = false
            }
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentCallback.
        setFragmentCallback(activity as FragmentCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenKey("g")
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed(this@MoreFragment)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, viewModelFactory()).get(MoreViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)
        binding?.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MoreFragment.viewModel
        }
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backCallback?.let {
            // Re-enabled because exitToCategories disables it, so a view created again would
            // otherwise ignore back presses.
            it.isEnabled = true
            // Tied to viewLifecycleOwner, so the dispatcher also drops the callback when the view
            // is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
        viewModel.load()
        setupTabs()
    }

    override fun onResume() {
        super.onResume()
        navigationState().visible = true
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback?.remove()
        binding = null
    }

    private fun setupTabs() {
        // Pages are managed by childFragmentManager and the view's lifecycle, so they belong to
        // this fragment's current view.
        val adapter = MorePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding?.viewPager?.adapter = adapter

        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the selected tab in step with pages changed by swiping.
                binding?.tabLayout?.getTabAt(position)?.select()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The !! operators throw if the binding is null; setupTabs is only called from
        // onViewCreated, after onCreateView has set it. The mediator creates one tab per adapter
        // page.
        TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!) { tab, position -> configureTab(tab, position) }.attach()

        binding?.tabLayout?.run {
            val tabCount = this.tabCount
            val icons = listOf(
                    R.drawable.ic_bookmark_22dp,
                    R.drawable.ic_favourite_star_24dp,
                    R.drawable.ic_flag_24dp,
                    R.drawable.ic_last_added_24dp
            )
            // The icon list has four entries, so any tab index from four upward throws
            // IndexOutOfBoundsException.
            for (i in 0 until tabCount) {
                val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_item_only_icon, null) as ImageView
                tabView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                tabView.setImageResource(icons[i])

                tabView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding?.tabLayout?.getTabAt(i)?.setIcon(icons[i])
            }
        }

        // This runs after load() has already been called in onViewCreated.
        viewModel.setCategoryId(CategoryConstants.CATEGORY_WITHOUT_ID.toLong())

        // The observer stops with the view's lifecycle, and updateTabBadge's safe calls on the
        // binding cover any events that arrive after it is cleared.
        viewModel.events().observe(viewLifecycleOwner, { event ->
            updateTabBadge(this, event)
        })

    }

    private fun exitToCategories() {
        KeyboardUtils.hide(this)
        // Disabled first, so later back presses go to the dispatcher's other handlers and not back
        // into this method.
        backCallback?.isEnabled = false
        // Navigation is skipped when the fragment has no view.
        view?.let {
            navigateToDestination(R.id.JMainCategoriesFragment)
        }
    }

}
