/*
 * Shows a full-screen dialog that pages through background sets in a ViewPager2 with an icon-only
 * tab strip. OnboardingPagerAdapter is given this fragment, so page callbacks arrive through the
 * IconsSetFragment.Listener overrides below, which pass them to the constructor's Listener and
 * then dismiss. setupViewPager needs the binding, which exists only from onCreateView to
 * onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.FragmentIconsSetsBinding
import app.category.ui.OnboardingPagerAdapter
import org.jalrinix.tidylinksv2.R

class BackgroundPickerFragment(private var listener: Listener? = null) : DialogFragment(),
   IconsSetFragment.Listener {

   var binding: FragmentIconsSetsBinding? = null
      private set

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View? {
      binding = FragmentIconsSetsBinding.inflate(inflater, container, false).apply {
         lifecycleOwner = viewLifecycleOwner
      }
      return binding?.root
   }

   override fun onDestroyView() {
      super.onDestroyView()

      // The fragment can outlive its view, so clearing the binding releases the old hierarchy and
      // turns later ?. calls into no-ops.
      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      setupViewPager()
   }

   override fun onStart() {
      super.onStart()

      // Applied once the dialog exists, so the window fills the screen instead of wrapping its
      // content.
      dialog?.window?.setLayout(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
      )
   }

   private fun setupViewPager() {
      binding?.viewPager?.adapter =
         OnboardingPagerAdapter(childFragmentManager, this, viewLifecycleOwner.lifecycle)

      binding?.viewPager?.registerOnPageChangeCallback(
         object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
               super.onPageSelected(position)

               binding?.tabLayout?.getTabAt(position)?.select()
            }
         })

      // The !! holds because this runs from onViewCreated, after onCreateView set the binding;
      // attach builds one tab per page, so tabCount below equals the page count.
      TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!) { tab, position ->
         onTabConfigured(tab, position)
      }.attach()


      binding?.tabLayout?.let {
         val count = it.tabCount
         // Tab i takes iconList[i], so this list needs at least one entry per page; with one page,
         // tab 0 gets the backgrounds icon.
         val iconList = listOf(R.drawable.ic_main_backgrounds_24dp)

         for (i in 0 until count) {
            val tabItem =
               LayoutInflater.from(requireContext()).inflate(R.layout.tab_item_only_icon, null)
                  .apply {
                     layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                     )
                  } as ImageView

            tabItem.setImageResource(iconList[i])
            binding?.tabLayout?.getTabAt(i)?.customView = tabItem
         }
      }
   }

   private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
   }

   override fun onBackgroundPicked(customBackgroundSelected: String) {
      listener?.onBackgroundPicked(customBackgroundSelected)
      // Dropped after forwarding, so no later pick reaches the host once a background has been
      // chosen.
      this.listener = null
      dismiss()
   }

   override fun onBackClick() {
      dismiss()
   }

   override fun onSectionPicked(position: Int) {
      listener?.onIconPicked(position)
      dismiss()
   }

   interface Listener {
      fun onBackgroundPicked(customBackgroundSelected: String)
      fun onIconPicked(position: Int)
   }
}
