/*
 * Shows the help screen: a collapsible FAQ list, a collapsible app-info block, a link to
 * open-source licenses and an email contact action. onAttach turns off the host's navigation
 * through FragmentCallback. onCreate registers a back callback, and onActivityCreated wires the
 * views before reading the arguments. Both the toolbar arrow and system back go through
 * handleBack. It goes to a category when the arguments say the user came from one, and to the main
 * categories otherwise. onDestroyView detaches the FAQ adapter and the back callback.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.jalrinix.tidylinkv2.api.ui.FragmentCallback
import org.jalrinix.tidylinksv2.AppContext
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.ViewIds
import org.jalrinix.tidylinksv2.billing.ProStatus
import org.jalrinix.tidylinksv2.lists.adapters.FaqAdapter
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.FaqLoader

/**
 * FaqAdapter receives this fragment as its VideoListener, so openVideo is where FAQ entries hand
 * over their video links.
 */
class JHelpFragment : Fragment(), FaqAdapter.VideoListener {

    private lateinit var listener: FragmentCallback
    private var categories: Array<JCategoryParcelable>? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Read once on first access. It is null when there are no arguments and false when the key is
     * absent, so only an explicit true starts the FAQ list expanded.
     */
    private val openFaqFlag: Boolean? by lazy { arguments?.getBoolean("open_faq") }
    private val previousMainFlag: Boolean? by lazy { arguments?.getBoolean("isPreviousMainCategories") }

    private val supportEmail = "support@bookmarks.example"
    private val proSupportEmail = "pro.support@bookmarks.example"

    /**
     * Without arguments this default stays, and handleBack then goes to the main categories; only
     * CATEGORY selects the other route.
     */
    private var previousFragment: PreviousFragment = PreviousFragment.SETTINGS

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback; any other host makes this cast throw
        // as soon as the fragment attaches.
        listener = activity as FragmentCallback
        listener.setNavigationEnabled(false)
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.j_fragment_help, container, false)
    }

    @Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupFaqSection()
        setupVersionInfo()
        setupLicensesClick()
        setupContactClick()
        // The arguments are read last, which works because categories and previousFragment are
        // only consulted later, when back is handled.
        readArguments()
    }

    private fun setupLicensesClick() {
        view!!.findViewById<LinearLayout>(ViewIds.j_licenses_layout).setOnClickListener {
            val intent = Intent(AppContext.context(), OssLicensesMenuActivity::class.java)
            intent.putExtra("title", "Licenses")
            startActivity(intent)
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created enabled, so system back reaches handleBack instead of the dispatcher's default
        // behaviour.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        }
        // Added without a lifecycle owner, so it stays registered until onDestroyView removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback!!)
    }

    private fun setupToolbar() {
        view!!.findViewById<TextView>(ViewIds.j_toolbar_text).text = getString(R.string.j_help)
        view!!.findViewById<ImageButton>(ViewIds.j_toolbar_back)
            .setOnClickListener { handleBack() }
    }

    private fun readArguments() {
        arguments?.let { bundle ->
            val args = FragmentArgs.fromBundle(bundle)
            categories = args.categories
            previousFragment = args.previousFragment
        }
    }

    private fun handleBack() {
        // Disabled before navigating so that a further back press falls through to default
        // handling rather than running handleBack again.
        backPressedCallback?.isEnabled = false
        when (previousFragment) {
            PreviousFragment.CATEGORY -> navigateToCategory()
            else -> navigateToMainCategories()
        }
    }

    private fun navigateToCategory() {
        view?.let { view ->
            val categoryAction = categories?.get(0)?.let { NavigationHelper.categoryAction(it) }
            categoryAction?.let { Navigation.findNavController(view).navigate(it) }
        }
    }

    private fun navigateToMainCategories() {
        view?.let {
            Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment)
        }
    }

    private fun setupFaqSection() {
        val faqList = activity?.let { FaqLoader(it).load() }
        view!!.findViewById<RecyclerView>(ViewIds.j_faq_recycler).adapter =
            FaqAdapter(this, faqList!!)
        // This sets only the starting state. The click handler below treats any visibility other
        // than GONE as open, so a click from there collapses the list and swaps in the down arrow.
        if (openFaqFlag == true) {
            view!!.findViewById<ViewGroup>(ViewIds.j_faq_recycler).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(ViewIds.j_faq_arrow).setImageResource(R.drawable.ic_arrow_up_24dp)
        }
        view!!.findViewById<LinearLayout>(ViewIds.j_faq_layout).setOnClickListener {
            if (view!!.findViewById<ViewGroup>(ViewIds.j_faq_recycler).visibility == View.GONE) {
                view!!.findViewById<ViewGroup>(ViewIds.j_faq_recycler).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(ViewIds.j_faq_arrow)
                    .setImageResource(R.drawable.ic_arrow_up_24dp)
            } else {
                view!!.findViewById<ViewGroup>(ViewIds.j_faq_recycler).visibility = View.GONE
                view!!.findViewById<ImageView>(ViewIds.j_faq_arrow)
                    .setImageResource(R.drawable.ic_arrow_down_24dp)
            }
        }
    }

    override fun openVideo(videoUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Uri.parse does no validation; whichever installed app handles ACTION_VIEW for that URI
        // opens it.
        intent.data = Uri.parse(videoUrl)
        startActivity(intent)
    }

    private fun setupVersionInfo() {
        view!!.findViewById<TextView>(ViewIds.j_app_info_version).text = "Version 4.2.00"
        view!!.findViewById<LinearLayout>(ViewIds.j_app_info_layout)
            .setOnClickListener {
                // Uses the same toggle as the FAQ section: GONE opens the block with an up arrow,
                // and anything else closes it with a down arrow.
                if (view!!.findViewById<LinearLayout>(ViewIds.j_app_info_version_layout).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(ViewIds.j_app_info_version_layout).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(ViewIds.j_app_info_arrow)
                        .setImageResource(R.drawable.ic_arrow_up_24dp)
                } else {
                    view!!.findViewById<LinearLayout>(ViewIds.j_app_info_version_layout).visibility = View.GONE
                    view!!.findViewById<ImageView>(ViewIds.j_app_info_arrow)
                        .setImageResource(R.drawable.ic_arrow_down_24dp)
                }
            }
    }

    private fun setupContactClick() {
        view!!.findViewById<LinearLayout>(ViewIds.j_contact_layout).setOnClickListener {
            // Pro users are sent to the dedicated pro support address
            val emailTo: String = if (ProStatus.isPro()) proSupportEmail else supportEmail
            val intent = Intent(Intent.ACTION_SEND)
            // The chooser built below lets the user pick the email app on every tap. The recipient
            // goes in as a one-element array because EXTRA_EMAIL expects a string array.
            intent.type = "text/html"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.j_keepink_issue))
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.j_put_here_issue))
            startActivity(Intent.createChooser(intent, getString(R.string.j_send_email)))
        }
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter was built with this fragment as its listener, so detaching it keeps the
        // RecyclerView from holding onto it after the view is gone.
        view?.findViewById<RecyclerView>(ViewIds.j_faq_recycler)?.adapter = null
        categories = null
        // Removing the callback stops it from intercepting back presses once this screen's view no
        // longer exists.
        backPressedCallback?.remove()
    }

}
