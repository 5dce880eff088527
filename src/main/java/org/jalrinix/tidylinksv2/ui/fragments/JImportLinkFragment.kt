/*
 * Runs a screen for importing links from an HTML file. A three-page explanation pager shows its
 * position with three indicator dots, and a button opens the system file picker. The picked file's
 * type and the network are checked, then a read-only file descriptor goes to the view model and a
 * progress dialog is shown. When the dialog reports completion, a success message is shown and the
 * screen returns to settings. The back callback is created in onCreate, registered per view in
 * onViewCreated, and disabled before each navigation.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import app.category.ui.ExplanationPagerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import app.callbacks.FragmentCallback
import app.binding.ViewPagerBaseBinding
import app.dialogs.ProgressDialog
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.MessageType
import app.util.isNetworkAvailable
import app.util.showToast
import ui.viewmodels.JImportLinkViewModel as ImportLinkViewModel

class JImportLinkFragment : FrameworkFragment(), ProgressDialog.ImportDoneListener {
	private lateinit var viewModel: ImportLinkViewModel
	private var backPressedCallback: OnBackPressedCallback? = null
	private val explanationTag = "import_explanation"
	private val requestCode = 1234
	/**
	 * Kept on the fragment instance rather than the view, so a recreated view reopens the pager on
	 * the last selected page.
	 */
	var currentPage = 0
	/**
	 * One slot per indicator dot, filled in onViewCreated from the binding.
	 */
	private var indicatorViews: Array<ImageView?> = arrayOfNulls(3)
	private var binding: ViewPagerBaseBinding? = null


	companion object {}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.j_fragment_import_links, container, false
		)
		binding?.lifecycleOwner = viewLifecycleOwner
		return binding?.root
	}


	override fun onDestroyView() {
		super.onDestroyView()
		// Drops references to the destroyed view's indicators; a fresh array is filled when the
		// next view is created.
		indicatorViews = arrayOfNulls(3)
		backPressedCallback?.remove()
		binding = null
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Re-enabled because navigateToSettings disables it and the same callback object is reused
		// for every new view.
		backPressedCallback?.isEnabled = true
		// The non-null assertion relies on onCreate having built the callback first. Tying it to
		// viewLifecycleOwner removes it when the view is destroyed.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
		viewModel = ViewModelProvider(this)[ImportLinkViewModel::class.java]
		initSelectFileViews()

		indicatorViews[0] = binding?.firstIndicator
		indicatorViews[1] = binding?.secondIndicator
		indicatorViews[2] = binding?.thirdIndicator
		// Must run after all three slots are assigned, since updateIndicators asserts each slot is
		// non-null.
		updateIndicators(0)

		// The importing value is passed straight through as the button's enabled state.
		viewModel.importing.observe(viewLifecycleOwner) { onButtonEnabledChanged(it) }

		binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}


            override fun onPageSelected(position: Int) {
				currentPage = position
				updateIndicators(currentPage)
			}


			override fun onPageScrollStateChanged(state: Int) {}
		})

		val explanationPagerAdapter =
				ExplanationPagerAdapter(childFragmentManager, explanationTag)
		binding?.viewPager?.setAdapter(explanationPagerAdapter)
		binding?.viewPager?.setCurrentItem(currentPage)

		binding?.buttonLayout?.filledButton?.text = getString(R.string.j_import_links_text_btn)
		binding?.buttonLayout?.filledButton?.setOnClickListener {
            onSelectFileClicked()
		}
	}


	override fun onImportDone() {
		logEvent("K_100_import_lks_success")
		listener.showInfoMessage(MessageType.SUCCESS.value, getString(R.string.j_importing_html_file_success))
		navigateToSettings()
	}


	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val selectedFileUri = data?.data
		// The requestCode parameter shadows the field, so this.requestCode is needed to compare
		// against 1234.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			if (selectedFileUri != null) {
                // Only an exact "text/html" type from the content resolver passes; an unknown type
                // (null) is rejected.
                if (!isHtmlFile(selectedFileUri)) {
					val text = getString(R.string.j_invalid_extension)
					showToast(text)
					return
				}
                if (!isNetworkAvailable()) {
					val text = getString(R.string.j_no_net_explanation)
					showToast(text)
					return
				}
                val fileDescriptor =
						requireActivity().contentResolver.openFileDescriptor(selectedFileUri, "r")!!
				viewModel.copyDataFromHtml(
						fileDescriptor,
						getString(R.string.j_import_category_name),
						getString(R.string.j_give_me_a_title))
				// This fragment is passed as the ImportDoneListener, so the dialog's completion
				// lands in onImportDone.
				ProgressDialog(requireContext(), viewLifecycleOwner, viewModel, this).show()
			}
		}
	}


	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host activity must implement FragmentCallback, or this cast throws.
		listener = activity as FragmentCallback
		listener.setNavVisibility(false)
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		recordFragmentVisit("l")
		backPressedCallback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				navigateToSettings()
			}
		}
	}


	private fun isHtmlFile(uri: Uri): Boolean {
		val contentResolver = requireActivity().contentResolver
		val fileType = contentResolver.getType(uri)

		return fileType == "text/html"
	}


	private fun navigateToSettings() {
		// Disabled first so the callback stops intercepting back presses. If the view is already
		// gone, the navigation is skipped.
		backPressedCallback?.isEnabled = false
		view?.let { Navigation.findNavController(it).navigate(R.id.mainSettingsFragment) }
	}


	private fun initSelectFileViews() {
		binding?.header?.closeButton?.setOnClickListener {
			onCloseClicked()
		}
		binding?.header?.titleText?.text = getString(R.string.j_import_html_file)
	}


	private fun updateIndicators(position: Int) {
		// For position 1, the second dot gets the selected drawable and the first and third get
		// the unselected one.
		for (i in indicatorViews.indices) {
			indicatorViews[i]!!.setBackgroundResource(
					if (i == position) R.drawable.selected_circle
					else R.drawable.unselected_circle
			)
		}
	}


	private fun onButtonEnabledChanged(enabled: Boolean) {
		binding?.buttonLayout?.filledButton?.isEnabled = enabled
	}


	private fun onSelectFileClicked() {
		logEvent("K_99_import_select_file")
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "text/html"
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		// The picked file arrives in onActivityResult under the same request code.
		startActivityForResult(
			Intent.createChooser(intent, "Select the html file"),
			requestCode,
		)
	}


	/**
	 * Closing behaves exactly like pressing back.
	 */
	private fun onCloseClicked() {
		navigateToSettings()
	}

}
