/*
 * Runs a tabbed search screen: a ViewPager2 fed by MainPagerAdapter is linked to a TabLayout whose
 * tabs show only icons. onCreate builds the back-press callback once, and onViewCreated registers
 * it against the view lifecycle, prepares the view model and then builds the tabs. A back press
 * hides the keyboard, disables the callback and navigates to the main categories destination.
 * onDestroyView removes the callback and drops the binding so nothing keeps hold of the destroyed
 * view.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import app.binding.SearchTabsBaseBinding
import app.category.ui.MainPagerAdapter
import app.util.hideKeyboard
import com.google.android.material.tabs.TabLayoutMediator
import org.jalrinix.tidylinksv2.R
import app.callbacks.FragmentCallback
import ui.viewmodels.DefaultViewModel as JSearchViewModel

class JSearchFragment : FrameworkFragment() {

    private var backPressedCallback: OnBackPressedCallback? = null
    private var binding: SearchTabsBaseBinding? = null
    private lateinit var viewModel: JSearchViewModel

    private fun setupTabs() {
        // Using childFragmentManager and the view's lifecycle ties the page fragments to this
        // fragment's view rather than to the activity.
        val adapter = MainPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding?.viewPager?.adapter = adapter

        // Selects the tab matching each newly shown page so the tab strip follows swipes.
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding?.tabLayout?.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        // On attach the mediator creates one tab per adapter page, which leaves them empty here;
        // it must run before the icon loop, because tabCount stays zero until then.
        TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!)
        { tab, position ->
            // do not set any title or icon here
        }.attach()

        val tabs = binding?.tabLayout

        tabs?.let {

            it.let {
                val count = it.tabCount
                // icons[i] is read for every tab, so this list needs at least as many entries as
                // tabCount; with four entries a fifth page would throw IndexOutOfBoundsException.
                val icons = listOf(
                    R.drawable.ic_title_24dp,
                    R.drawable.ic_url_24dp,
                    R.drawable.ic_tag_24dp,
                    R.drawable.ic_categories_24dp
                )

                if (count > 0) for (i in 0 until (count)) {
                    // Inflating with a null parent drops the layout's root params, which is why
                    // explicit WRAP_CONTENT params are set next.
                    val tab = LayoutInflater.from(requireContext())
                        .inflate(R.layout.tab_item_only_icon, null) as ImageView
                    tab.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    tab.setImageResource(icons[i])

                    binding?.tabLayout?.getTabAt(i)?.customView = tab
                }
            }

        }
    }

    /**
     * Settings are reset and then loaded before private category ids are requested, in that order.
     */
    private fun initViewModel() {
        resetSettings()
        loadSettings()

        viewModel.fetchPrivateCategoriesIds()
    }

    private fun closeSearch() {
        hideKeyboard()
        // Disabling the callback lets a further back press go to the dispatcher's other handlers
        // instead of calling closeSearch again.
        backPressedCallback?.isEnabled = false

        // If the view is already gone, no navigation happens.
        view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory = createMainCategoryViewModel()
        // Scoped to this fragment, so the same view model instance survives view recreation.
        viewModel =
            ViewModelProvider(this, factory).get(JSearchViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_new, container, false)
        // With the view's lifecycle owner, bound LiveData stops updating once the view is
        // destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback?.remove()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // listener is assigned in onAttach, which always runs before onResume.
        listener.setNavVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backPressedCallback?.isEnabled = true
        // The !! relies on onCreate having built the callback, and onCreate always runs before
        // onViewCreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)
        initViewModel()
        setupTabs()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentCallback.
        listener = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordFragmentVisit("g")

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeSearch()
            }
        }
        // Added in onViewCreated with the view's lifecycle owner, so it is added again each time
        // the view is recreated.
    }

    companion object
}
