/*
 * Hosts a tabbed pager screen that is inflated through data binding and bound to the view model,
 * with a TabLayoutMediator linking the pager to the tab layout and each tab given an icon by its
 * position. A back-press callback is created once in onCreate, then enabled and registered against
 * the view lifecycle in onViewCreated, and removed in onDestroyView. Pressing back hides the
 * keyboard, disables the callback and opens a deep link. The view model is asked to fetch ids and
 * start polling, and its page state is observed for the view's lifetime.
 */
package app.solteto.feature.more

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
import com.google.android.material.tabs.TabLayoutMediator
import app.solteto.core.ui.FragmentCallback
import databinding.FragmentMoreBinding
import org.jalrinix.tidylinksv2.R
import utils.DeepLinkNavigator
import utils.KeyboardUtils
import ui.LiveDataObserver
import ui.PageChangeListener
import ui.BaseFragment
import tabs.TabConfigStrategy
import androidx.fragment.app.viewModels

class MoreFragment : BaseFragment() {
    private var binding: FragmentMoreBinding? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    private val viewModel: MoreViewModel by viewModels()
    private var callback: FragmentCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement FragmentCallback, or this cast throws
        // ClassCastException during attach.
        callback = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    view?.let {
                        KeyboardUtils.hideKeyboard(it)
                    }

                    // Disabled before navigating so that this callback stops intercepting back
                    // presses while the deep link is handled; onViewCreated turns it back on for
                    // each new view.
                    backPressedCallback?.isEnabled = false
                    DeepLinkNavigator.navigate(
                        fragment = this@MoreFragment,
                        url = "solteto://app/main_categories_fragment",
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)

        // With a lifecycle owner set, LiveData expressions in the layout update only while the
        // view exists.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        backPressedCallback?.remove()

        // Dropping the binding releases the view hierarchy, which is why every later access uses
        // safe calls.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        callback?.setNavigationEnabled(true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        backPressedCallback?.let {
            it.isEnabled = true
            // Registering with viewLifecycleOwner ties the callback to this view, so the
            // dispatcher drops it when the view is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }

        viewModel.fetchPrivateCategoriesIds()

        val adapter = MorePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        binding?.tabLayout?.setTabIndicatorFullWidth(false)
        binding?.pager?.adapter = adapter
        binding?.pager?.registerOnPageChangeCallback(
            PageChangeListener(
                fragment = this,
            ),
        )

        // The non-null assertions hold because onCreateView has already set the binding.
        TabLayoutMediator(
            binding?.tabLayout!!,
            binding?.pager!!,
            TabConfigStrategy(),
        ).attach()

        binding?.tabLayout?.let { tabLayout ->
            val tabCount = tabLayout.tabCount
            val icons =
                listOf(
                    R.drawable.ic_bookmarks_more_24dp,
                    R.drawable.ic_star_24dp,
                    R.drawable.ic_flag_24dp,
                    R.drawable.ic_last_added_24dp,
                )

            // The tab count must not exceed the four icons, or icons[index] throws
            // IndexOutOfBoundsException.
            repeat(tabCount) { index ->
                val iconView =
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.single_icon,
                        null,
                    ) as ImageView

                iconView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                iconView.setImageResource(icons[index])
                iconView.imageTintList = ColorStateList.valueOf(Color.WHITE)

                binding?.tabLayout?.let {
                    val tab = it.getTabAt(index)

                    if (tab != null) {
                        val resId = icons[index]

                        // The icon comes from the tab's position, so index 1 gets the star icon.
                        tab.setIcon(resId)
                    }
                }
            }
        }

        viewModel.launchPolling()

        // Binding the observer to viewLifecycleOwner removes it with the view, so a recreated view
        // does not stack a duplicate observer.
        viewModel.fetchPageState.observe(
            viewLifecycleOwner,
            LiveDataObserver(
                fragment = this,
            ),
        )
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
