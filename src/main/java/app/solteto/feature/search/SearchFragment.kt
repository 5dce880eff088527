/*
 * Hosts a tabbed search screen whose pages share an activity-scoped SearchViewModel, so they all
 * see the same fetched links and categories. onAttach requires the host activity to be a
 * FragmentCallback, and the back handler requires it to be a ScreenNavigator. The back callback is
 * built once in onCreate, registered against the view lifecycle in onViewCreated and removed in
 * onDestroyView. onViewCreated starts the data loads, attaches the ViewPager2 adapter to the tab
 * layout, and then sets an icon on each tab.
 */
package app.solteto.feature.search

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
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import f3.NavArgs
import h6.FragmentCallback
import h6.Screen
import h6.ScreenNavigator
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.R
import p6.DeepLinkNavigator
import p6.KeyboardUtils
import r7.BaseFragment
import r7.SearchPageChangeCallback
import r7.SearchTabsAdapter
import r7.SearchViewModelLaunchBlock
import s7.FragmentSearchNewBinding

class SearchFragment : BaseFragment() {
    private var binding: FragmentSearchNewBinding? = null
    /**
     * activityViewModels scopes the view model to the hosting activity, so it outlives this
     * fragment and is shared with other fragments of that activity.
     */
    private val viewModelLazy = activityViewModels<SearchViewModel>()
    private var fragmentCallback: FragmentCallback? = null
    private var backPressCallback: OnBackPressedCallback? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentCallback.
        fragmentCallback = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backPressCallback = object : OnBackPressedCallback(true) {
            // The callback disables itself before navigating, so a second back press is not
            // intercepted again during the transition.
            override fun handleOnBackPressed() {
                view?.let { KeyboardUtils.hideKeyboard(it) }
                backPressCallback?.isEnabled = false
                (requireActivity() as ScreenNavigator).navigateTo(
                        Screen.BackFromSearch,
                        NavArgs.empty()
                )
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_search_new,
                container,
                false
        )
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.let {
            val viewModel = viewModelLazy.value
            it.bindViewModel()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressCallback?.remove()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.showBottomNavigation(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering with viewLifecycleOwner ties the callback to the view, which matches the
        // remove() in onDestroyView.
        backPressCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }
        viewModelLazy.value.fetchLinks()
        viewModelLazy.value.fetchCategories()
        val viewModel = viewModelLazy.value
        // Runs the view model's launch block in the view model's own coroutine scope, so the work
        // is not cancelled when this view is destroyed.
        viewModel.coroutineScope.launch(block = SearchViewModelLaunchBlock(viewModel, null))

        val fragmentsAdapter = SearchTabsAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle
        )

        binding?.tabLayout?.isTabIndicatorFullWidth = false
        binding?.viewPager?.adapter = fragmentsAdapter
        binding?.viewPager?.registerOnPageChangeCallback(SearchPageChangeCallback(this))

        // The configure lambda does nothing, because tab icons are assigned in the loop below
        // after attach() has created one tab per adapter page.
        TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!) { _, _ -> }
                .attach()

        binding?.tabLayout?.run {
            tabCount.also {
                val iconsList = listOf(
                        R.drawable.ic_title_24dp, R.drawable.ic_sign_direction_right_24dp,
                        R.drawable.ic_tag_24dp, R.drawable.ic_folder_24dp)

                // tabCount comes from the adapter, and iconsList has four entries, so an adapter
                // with more than four pages throws IndexOutOfBoundsException here.
                for (position in 0 until it) {
                    val tabIcon = LayoutInflater.from(requireContext()).inflate(R.layout.single_icon, null) as ImageView
                    tabIcon.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    tabIcon.setImageResource(iconsList[position])
                    tabIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)

                    binding?.tabLayout?.getTabAt(position)?.setIcon(iconsList[position])
                }
            }
        }

        // Sets the status bar color for this screen through DeepLinkNavigator.
        DeepLinkNavigator.setStatusBarColor(R.color.solteto_blue_100, this)
    }
}
