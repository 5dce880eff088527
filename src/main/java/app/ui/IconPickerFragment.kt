/*
 * Shows a full-screen dialog where the user picks an icon set or a custom icon from pages in a
 * ViewPager2 with icon-only tabs. CategoryPagerAdapter is given this fragment as its section
 * listener, so IconSectionFragment pages report back through the SectionListener overrides here,
 * which pass them to the constructor's Listener and dismiss. The binding lives from onCreateView
 * to onDestroyView and must be set before setupViewPager runs.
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
import app.category.ui.CategoryPagerAdapter
import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

class IconPickerFragment(private var listener: Listener? = null) : DialogFragment(), IconSectionFragment.SectionListener {

   var binding: FragmentIconsSetsBinding? = null
      private set

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View? {
      binding = FragmentIconsSetsBinding.inflate(inflater, container, false).apply {
         // Lets layout expressions observe data for as long as the view, not the fragment, is
         // alive.
         lifecycleOwner = viewLifecycleOwner
      }

      return binding?.root
   }

   override fun onDestroyView() {
      super.onDestroyView()

      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      setupViewPager()
   }

   override fun onStart() {
      super.onStart()

      dialog?.window?.setLayout(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
      )
   }

   private fun setupViewPager() {
      binding?.viewPager?.adapter =
         CategoryPagerAdapter(childFragmentManager, this, viewLifecycleOwner.lifecycle)

      binding?.viewPager?.registerOnPageChangeCallback(
         object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
               super.onPageSelected(position)

               binding?.tabLayout?.getTabAt(position)?.select()
            }
         })

      // The binding is non-null here because onViewCreated follows onCreateView; once attached,
      // the mediator creates one tab per adapter page, which sets tabCount.
      TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!) { tab, position ->
         onTabConfigured(tab, position)
      }.attach()

      binding?.tabLayout?.let {
         val count = it.tabCount
         val iconList =
            listOf(R.drawable.ic_lollipop_1, R.drawable.ic_mobiliar_1, R.drawable.ic_free_icon_3)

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

   override fun onClose() {
      dismiss()
   }

   /**
    * IconSectionFragment passes its section number here, so position identifies the set whose add
    * button was tapped rather than a single icon.
    */
   override fun onIconPicked(position: Int) {
      listener?.onIconPicked(position)
      dismiss()
   }

   override fun onCustomIconSelected(customIcon: CustomIcon) {
      listener?.onCustomIconPicked(customIcon)
      // Cleared so that only the first custom icon chosen is delivered.
      this.listener = null
      dismiss()
   }

   interface Listener {
      fun onIconPicked(position: Int)
      fun onCustomIconPicked(customIcon: CustomIcon)
   }
}
