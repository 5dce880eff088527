/*
 * Runs the HTML bookmarks import screen. A header, a three-page pager and dot indicators form the
 * view, and a button opens a file picker whose result reaches onActivityResult. If the file is
 * text/html and the network is up, the view model imports it and a dialog shows progress. When the
 * dialog reports onImportFinished, the fragment logs the event, shows a success message and goes
 * Home. Back presses also go Home through a callback that is created once and registered for each
 * view.
 */
package app.solteto.feature.importdata

import analytics.KeeplinkFirebaseAnalytics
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.solteto.core.ui.FragmentCallback
import common.Destination
import enums.MessageType
import importbinding.ImportLinksBinding
import importing.BaseImportLinksFragment
import importing.ImportLinksPagerAdapter
import navigation.NavOptionsFactory
import org.jalrinix.tidylinksv2.R
import utils.CommonUtils
import utils.NavigationUtils

class ImportLinksFragment : BaseImportLinksFragment(), ImportLinksDialog.Listener {
    private var binding: ImportLinksBinding? = null
    private var fragmentCallback: FragmentCallback? = null
    lateinit var soltetoFirebaseAnalytics: KeeplinkFirebaseAnalytics
    /**
     * Must match the request code checked in onActivityResult.
     */
    private val requestCodeFilePick: Int = 1234
    /**
     * Slots for the three pager dots, filled in onViewCreated and replaced in onDestroyView so no
     * destroyed views are kept.
     */
    private var indicatorViews: Array<ImageView?> = arrayOfNulls(3)

    companion object {
        const val INITIAL_PAGE = 0
    }

    private val viewModel: ImportLinksViewModel by viewModels()

    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, or this cast throws
        // ClassCastException.
        fragmentCallback = activity as FragmentCallback
        fragmentCallback?.setToolbarVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling itself first means a second back press is not caught again while
                // navigation runs.
                backPressCallback?.isEnabled = false
                NavigationUtils.navigate(
                    this@ImportLinksFragment,
                    Destination.Home,
                    NavOptionsFactory.create()
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the result only for this request code with RESULT_OK and a data Uri. Any other
        // result is ignored without a message.
        if (requestCode == requestCodeFilePick && resultCode == Activity.RESULT_OK && data?.data != null) {
            val fileUri: Uri = data.data!!

            // getType can return null, and null fails the check below, so the invalid extension
            // toast is shown.
            val contentType: String? =
                requireActivity().contentResolver.getType(fileUri)

            if (contentType != "text/html") {
                CommonUtils.showToast(0, this, getString(R.string.j_invalid_extension))
            } else {
                if (CommonUtils.isNetworkAvailable()) {
                    // The non-null assertion throws if the resolver cannot open the Uri for
                    // reading.
                    viewModel.importFile(
                        requireActivity().contentResolver.openFileDescriptor(
                            fileUri, "r"
                        )!!,
                        getString(R.string.j_import_category_name),
                        getString(R.string.j_give_me_a_title)
                    )
                    // The fragment is passed as the dialog's Listener, the interface that
                    // onImportFinished implements.
                    ImportLinksDialog(requireContext(), viewLifecycleOwner, viewModel, this).show()
                } else {
                    CommonUtils.showToast(
                        0,
                        this,
                        getString(R.string.j_no_net_explanation)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.j_fragment_import_links, container, false
        )
        // Uses the view lifecycle so binding observers stop when the view is destroyed.
        binding?.lifecycleOwner = this@ImportLinksFragment.viewLifecycleOwner

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        indicatorViews = arrayOfNulls(3)
        backPressCallback?.remove()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backPressCallback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }

        binding?.tidyLitnksHeader?.headerButton?.setOnClickListener {
            // Routes through the dispatcher so the header button uses the same back callback as
            // the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding?.tidyLitnksHeader?.headerTitle?.text =
            getString(R.string.j_import_html_file)

        indicatorViews[0] = binding?.get1a
        indicatorViews[1] = binding?.get2a
        indicatorViews[2] = binding?.get3a
        // Must run after the three slots are filled, because updateIndicators asserts each one is
        // non-null.
        updateIndicators(INITIAL_PAGE)

        viewModel.importDone.observe(viewLifecycleOwner, Observer<Boolean> { })

        binding?.importfragmentViewpager?.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
            }
        })
        val pagerAdapter = ImportLinksPagerAdapter(childFragmentManager)
        binding?.importfragmentViewpager?.adapter = pagerAdapter
        // currentPage is private and never reassigned in this class, so the pager always opens on
        // INITIAL_PAGE.
        binding?.importfragmentViewpager?.currentItem = currentPage

        binding?.importLinksText?.buttonText?.text =
            getString(R.string.j_import_links_text_btn)

        binding?.importLinksText?.buttonText?.setOnClickListener {
            // Let the user pick the bookmarks file; the result arrives in onActivityResult
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "text/html" }
            startActivityForResult(intent, requestCodeFilePick)
        }
    }

    override fun onImportFinished() {
        soltetoFirebaseAnalytics.logEvent("K_100_import_lks_success")
        fragmentCallback?.showMessage(
            MessageType.SUCCESS.value,
            getString(R.string.j_importing_html_file_success)
        )
        // Disabled before navigating so the callback does not catch back presses during the
        // transition.
        backPressCallback?.isEnabled = false
        NavigationUtils.navigate(
            this@ImportLinksFragment,
            Destination.Home,
            NavOptionsFactory.create()
        )
    }

    /**
     * Gives the dot at position the selected drawable and all others the unselected one. For
     * example, position 1 selects index 1, and a position above 2 leaves all three unselected.
     */
    private fun updateIndicators(position: Int) {
        for (i in indicatorViews.indices) {
            val drawable = when (i == position) {
                true -> R.drawable.selected_circle
                false -> R.drawable.unselected_circle
            }

            indicatorViews[i]!!.setBackgroundResource(drawable)
        }
    }

    private var currentPage: Int = INITIAL_PAGE
}
