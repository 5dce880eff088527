/*
 * Renders one page of the icon picker: a grid of icons plus a back button and an add button whose
 * look depends on the section and on stored purchase flags. The section number comes from the
 * fragment arguments and steers both the grid adapter and the button state. Clicks and icon
 * selections go to the SectionListener passed in the constructor, which IconPickerFragment
 * implements.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerListBinding as IconsSetContainerBinding
import app.category.ui.IconAdapter
import app.category.ui.IconPickerAdapter
import app.model.CustomIcon
import androidx.core.content.res.ResourcesCompat
import app.storage.AppPreferences
import org.jalrinix.tidylinksv2.R

class IconSectionFragment(
   private var listener: SectionListener? = null
) : Fragment(), IconAdapter.IconListener, IconPickerAdapter.IconSelectionListener {

   /**
    * Read from the arguments on every access; requireArguments throws when none were set, so
    * instances should come from newInstance.
    */
   val sectionNumber: Int get() = requireArguments().getInt("section_number")

   private var binding: IconsSetContainerBinding? = null

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View? {
      binding = IconsSetContainerBinding.inflate(inflater, container, false).apply {
         lifecycleOwner = viewLifecycleOwner
      }

      return binding?.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      setupRecyclerView()
      updateIconButtons()

      binding?.backButton?.setOnClickListener { onCloseClicked(it) }
      binding?.addButton?.setOnClickListener { onPickClicked(it) }
   }

   private fun updateIconButtons() {
      // Sections 0 and 1 replace the add button with a purchased title once their
      // AppPreferences.purchases flag is set, otherwise put a preview icon on it; section 2 always
      // shows the free title; any other number leaves the layout as inflated.
      when (sectionNumber) {
         0 -> {
            if (AppPreferences.purchases.isLollipopSet) {
               showPurchased()
            }
            else {
               binding?.addButton?.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_lollipop_20, null)
            }
         }
         1 -> {
            if (AppPreferences.purchases.isAntiHeroSet) {
               showPurchased()
            }
            else {
               binding?.addButton?.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_mobiliar_example_white, null)
            }
         }
         2 -> {
            binding?.addButton?.visibility = View.GONE
            binding?.titleView?.visibility = View.VISIBLE
            binding?.titleView?.text = getString(R.string.free)
         }
      }
   }

   private fun setupRecyclerView() {
      // Section 1 gets a two-column grid backed by IconPickerAdapter with this fragment as
      // listener; every other section gets three columns of IconAdapter icons for that section, so
      // section 2 gives a three-column grid.
      if (sectionNumber != 1) {
         binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
         binding?.recyclerView?.adapter = IconAdapter(this, sectionNumber)
      }
      else {
         binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
         binding?.recyclerView?.adapter = IconPickerAdapter(this)
      }

      binding?.recyclerView?.setHasFixedSize(true)
   }

   private fun onCloseClicked(view: View) {
      listener?.onClose()
   }

   private fun onPickClicked(view: View) {
      // Sends the section number, not an icon index, so the host learns which set's add button was
      // pressed.
      listener?.onIconPicked(sectionNumber)
   }

   private fun showPurchased() {
      binding?.addButton?.visibility = View.GONE
      binding?.titleView?.visibility = View.VISIBLE
      binding?.titleView?.text = getString(R.string.purchased)
   }

   override fun onIconSelected(customIconSelected: CustomIcon) {
      listener?.onCustomIconSelected(customIconSelected)
      // Cleared after the first selection, so later taps on this page reach no one.
      this.listener = null
   }

   interface SectionListener {
      fun onClose()
      fun onIconPicked(position: Int)
      fun onCustomIconSelected(customIcon: CustomIcon)
   }

   companion object {
      /**
       * The section number is stored under "section_number" in the arguments and read back from
       * there, so it survives recreation.
       */
      fun newInstance(sectionNumber: Int, listener: SectionListener?): IconSectionFragment {
         return IconSectionFragment(listener).apply {
            arguments = Bundle().apply {
               putInt("section_number", sectionNumber)
            }
         }
      }
   }
}
