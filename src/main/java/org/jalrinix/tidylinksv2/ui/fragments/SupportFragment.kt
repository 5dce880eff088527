/*
 * Runs the support screen: collapsible FAQ, tutorial and contact sections, a licenses entry, two
 * about links and a feedback dialog that appears periodically. onAttach hides the host's
 * navigation. onCreate records the visit and builds the back callback. onCreateView inflates the
 * binding. onViewCreated then creates the FAQ provider from remote config, registers the callback,
 * wires every section and reads the arguments. The provider must exist before setupFaqs and
 * setupSectionList run. Both the on-screen back button and the system back press go through
 * closeSupport, which disables the callback and navigates to the main settings screen.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import app.binding.SupportBinding
import app.bookmarks.FaqProvider
import app.category.ui.FaqAdapter2
import app.category.ui.TutorialAdapter
import app.dialogs.CoachMarkDialog
import app.dialogs.HelpImproveDialog
import app.model.CoachMarkPageAdapterItem
import app.ui.JEditAndAddLinkFragmentArgs as EditAndAddLinkFragmentArgs
import app.storage.AppPreferences
import app.callbacks.FragmentCallback

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.PreviousFragment

/**
 * Also acts as the listener for FAQ rows, tutorial rows and the feedback dialog's options.
 */
class SupportFragment : FrameworkFragment(), FaqAdapter2.FaqListener, HelpImproveDialog.HelpImproveListener, TutorialAdapter.TutorialListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the safe calls make click handlers do
     * nothing once the view is gone.
     */
    private var binding : SupportBinding? = null
    /**
     * Read once, lazily; null when the fragment has no arguments, and false when the bundle lacks
     * the key.
     */
    private val openFaqFlag: Boolean? by lazy { arguments?.getBoolean("open_faq") }
    private val previousMainCategoriesFlag: Boolean? by lazy { arguments?.getBoolean("isPreviousMainCategories") }
    /**
     * Starts as SETTINGS and is replaced in applyArguments by the value carried in the arguments
     * bundle.
     */
    private var previousFragment = PreviousFragment.SETTINGS
    /**
     * Created in onCreate, registered on each onViewCreated and removed on each onDestroyView, so
     * recreated views never stack duplicate registrations.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Assigned at the start of onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var supportHelper: FaqProvider

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter drops the RecyclerView's hold on FaqAdapter2, which keeps this
        // fragment as its listener.
        binding?.tutorialsSection?.recyclerView?.adapter = null
        backCallback?.remove()
        binding = null
    }

    /**
     * Also used for the about links; any URL is handed to whichever app handles ACTION_VIEW for
     * it.
     */
    override fun openVideo(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    override fun onOptionSelected(feelings: String) {
        // Records the option picked in HelpImproveDialog as an analytics value.
        logEventWithValue("K_1_user_feelings", feelings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportHelper = FaqProvider(getRemoteConfig())
        setupBackButton()
        // The callback is added to the activity dispatcher without a lifecycle owner, so only the
        // remove() in onDestroyView unregisters it.
        backCallback?.let { callback ->
            callback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(callback)
        }
        // Runs on every view creation, so recreating the view also advances the launch counter.
        showPeriodicDialog()
        setupFaqs()
        setupSectionList()
        bindAboutButtons()
        setupLicenses()
        setupSupportEmail()
        applyArguments()
    }

    override fun onTutorialClick(tutorialType: Int) {
        // Maps tutorial ids 1 to 4 onto their coach-mark pages; any other id is ignored and logs
        // nothing.
        when (tutorialType) {
            1 -> {
                CoachMarkDialog(requireContext(), buildSaveLinkTips()).show()
                logEvent("K_21_tutorial_save")
            }
            2 -> {
                CoachMarkDialog(requireContext(), buildSwipeRightTips()).show()
                logEvent("K_22_tutorial_edit_link")
            }
            3 -> {
                CoachMarkDialog(requireContext(), buildSwipeLeftTips()).show()
                logEvent("K_23_tutorial_delete_link")
            }
            4 -> {
                CoachMarkDialog(requireContext(), buildDeleteCategoryTips()).show()
                logEvent("K_24_tutorial_delete_category")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentCallback.
        listener = activity as FragmentCallback
        listener.setNavVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("i")
        // Enabled from the start so that system back reaches closeSupport rather than the default
        // pop.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeSupport()
            }
        }
    }

    private fun bindAboutButtons() {
        binding?.contactSection?.leftLayout?.setOnClickListener {
            logEvent("K_28_open_about_us")
            // Both about buttons open the same page and differ only in the event they log.
            val url = getString(R.string.solteto_app_main_page_url)
            openVideo(url)
        }
        binding?.contactSection?.rightLayout?.setOnClickListener {
            logEvent("K_29_open_work_with_us")
            val url = getString(R.string.solteto_app_main_page_url)
            openVideo(url)
        }
    }

    private fun setupFaqs() {
        binding?.tutorialsSection?.recyclerView?.adapter = FaqAdapter2(
            listener = this,
            faqList = supportHelper.getFaqItems()
        )
        // Only an explicit true expands the FAQ list on entry; null or false leaves the layout's
        // initial visibility.
        if (getOpenFaq() == true) {
            binding?.tutorialsSection?.recyclerView?.visibility = View.VISIBLE
            binding?.tutorialsSection?.icon?.visibility = View.VISIBLE
            logEventWithDate("K_20_faqs_open")
        }
        binding?.tutorialsSection?.container?.setOnClickListener {
            // Only GONE counts as collapsed, so a list left INVISIBLE is treated as expanded and
            // the first tap hides it.
            if (binding?.tutorialsSection?.recyclerView?.visibility == View.GONE) {
                binding?.tutorialsSection?.recyclerView?.visibility = View.VISIBLE
                binding?.tutorialsSection?.icon?.visibility = View.VISIBLE
                logEventWithDate("K_20_faqs_open")
            } else {
                binding?.tutorialsSection?.recyclerView?.visibility = View.GONE
                binding?.tutorialsSection?.icon?.visibility = View.GONE
            }
        }
    }

    private fun setupLicenses() {
        binding?.sectionsLayout?.setOnClickListener {
            logEvent("K_30_open_licenses")
            // Built with the context held by AppPreferences instead of this fragment's context.
            val intent = Intent(AppPreferences.context, OssLicensesMenuActivity::class.java).apply {
                putExtra("title", "Licenses")
            }
            startActivity(intent)
        }
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener {
            closeSupport()
        }
    }

    private fun setupSectionList() {
        // Tutorial rows come from the provider's link-action items and call back into
        // onTutorialClick.
        binding?.helpSection?.list?.adapter = TutorialAdapter(
            listener = this,
            tutorials = supportHelper.getLinkActionItems()
        )
        binding?.helpSection?.layout?.setOnClickListener {
            // Same GONE-based toggle as the FAQ section, with the icon shown or hidden together
            // with the list.
            if (binding?.helpSection?.list?.visibility == View.GONE) {
                binding?.helpSection?.list?.visibility = View.VISIBLE
                binding?.helpSection?.icon?.visibility = View.VISIBLE
            } else {
                binding?.helpSection?.list?.visibility = View.GONE
                binding?.helpSection?.icon?.visibility = View.GONE
            }
        }
    }

    private fun setupSupportEmail() {
        // Pro subscribers get a separate support address; the choice is fixed when the view is set
        // up and captured by the click handler below.
        val soltetoEmail: String = if (AppPreferences.purchases.isProSubs) {
            getString(R.string.pro_support_email)
        } else {
            getString(R.string.support_email)
        }
        binding?.companySection?.emailButton?.text = soltetoEmail
        binding?.companySection?.header?.setOnClickListener {
            if (binding?.companySection?.content?.visibility == View.GONE) {
                binding?.companySection?.content?.visibility = View.VISIBLE
                binding?.companySection?.arrow?.visibility = View.VISIBLE
            } else {
                binding?.companySection?.content?.visibility = View.GONE
                binding?.companySection?.arrow?.visibility = View.GONE
            }
        }
        binding?.companySection?.emailButton?.setOnClickListener {
            logEvent("K_25_contact_us_email")
            val email = Intent(Intent.ACTION_SEND)
            // Only sets the MIME type used to pick candidate apps; the body is the plain string
            // resource.
            email.type = "text/html"
            // EXTRA_EMAIL expects an array of recipients, hence the single-element array.
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(soltetoEmail))
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.j_keepink_issue))
            email.putExtra(Intent.EXTRA_TEXT, getString(R.string.j_put_here_issue))
            // A chooser lets the user pick the mail app each time instead of relying on a saved
            // default.
            startActivity(
                Intent.createChooser(
                email,
                    getString(R.string.j_send_email)
                )
            )
        }
        binding?.companySection?.whatsappButton?.setOnClickListener {
            logEvent("K_26_contact_us_whatsapp")
            val accountId = getString(R.string.whatsapp_account)
            // The account id is inserted as the phone query parameter of WhatsApp's web send
            // endpoint.
            val url = "https://api.whatsapp.com/send?phone=$accountId"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                // If the app is installed, the intent targets it directly; otherwise it stays
                // implicit and the URL opens in whatever handles it, such as a browser.
                if (isPackageInstalled("com.whatsapp")) {
                    intent.setPackage("com.whatsapp")
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            startActivity(intent)
        }
        binding?.companySection?.telegramButton?.setOnClickListener {
            logEvent("K_27_contact_us_telegram")
            val accountId = getString(R.string.telegram_account)
            // Same pattern as WhatsApp: a web link that is redirected to the Telegram app when it
            // is present.
            val url = "https://telegram.me/$accountId"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                if (isPackageInstalled("org.telegram.messenger")) {
                    intent.setPackage("org.telegram.messenger")
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            startActivity(intent)
        }
    }

    private fun getOpenFaq(): Boolean? {
        return openFaqFlag
    }

    private fun buildDeleteCategoryTips(): List<CoachMarkPageAdapterItem> {
        return listOf(
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.long_click_to_delete_categories,
                drawableRes = R.drawable.long_click_to_delete
            )
        )
    }

    private fun buildSwipeLeftTips(): List<CoachMarkPageAdapterItem> {
        return listOf(
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.swipe_to_left,
                drawableRes = R.drawable.finger_point_to_left
            )
        )
    }

    private fun buildSwipeRightTips(): List<CoachMarkPageAdapterItem> {
        return listOf(
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.swipe_to_right,
                drawableRes = R.drawable.finger_point_to_right
            )
        )
    }

    private fun buildSaveLinkTips(): List<CoachMarkPageAdapterItem> {
        return listOf(
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.add_link_within_another_app,
                drawableRes = R.drawable.save_link_from_another_app_0
            ),
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.save_link_from_another_explanation_one,
                drawableRes = R.drawable.save_link_from_another_app_1
            ),
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.save_link_from_another_explanation_two,
                drawableRes = R.drawable.save_link_from_another_app_2
            ),
            CoachMarkPageAdapterItem(
                descriptionRes = R.string.save_link_from_another_explanation_three,
                drawableRes = R.drawable.save_link_from_another_app_3
            )
        )
    }

    private fun showPeriodicDialog() {
        // Count how many times this screen was opened
        val counter = AppPreferences.storage.timesSupportIsLaunched
        AppPreferences.storage.timesSupportIsLaunched = counter + 1
        // The counter is read before it is incremented, so the dialog shows when the stored value
        // is 0, 9, 18 and so on, which are the 1st, 10th and 19th openings.
        if (counter % 9 == 0) { // every 9th time
            HelpImproveDialog(requireContext(), this).show()
        }
    }

    private fun applyArguments() {
        arguments?.let { bundle ->
            val args = EditAndAddLinkFragmentArgs.fromBundle(bundle)
            args.categoriesOnStack
            previousFragment = args.previousFragment
        }
    }

    private fun navigateToSettings() {
        // Does nothing if the view is already gone, since findNavController needs a view in the
        // hierarchy.
        view?.let { v ->
            Navigation.findNavController(v).navigate(R.id.mainSettingsFragment)
        }
    }

    @Suppress("SameParameterValue")
    private fun isPackageInstalled(packageName: String):Boolean {
        val packageManager = requireActivity().applicationContext.packageManager
        // Any exception, not only NameNotFoundException, is reported as not installed.
        return try {
            packageManager.getPackageInfo(packageName, 1)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun closeSupport() {
        // Disabled before navigating so that the next back press is no longer intercepted by this
        // screen.
        backCallback?.isEnabled = false
        navigateToSettings()
    }
}
