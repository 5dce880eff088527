/*
 * Displays a saved link either live in a WebView or, when offline, from the article body stored on
 * the link, and returns the user to the screen named in its arguments. onViewCreated reads the
 * link, the origin screen and the category stack from the arguments, and decides whether the
 * stored body is usable. It then either configures the WebView with a JavaScript bridge, renders
 * the stored HTML into text views, or shows an error layout. The bridge parses page HTML with
 * Jsoup and hands it to the view model's repository for saving when no usable body exists. Back
 * presses, the close button and a local back broadcast all end in navigateBack, and onDestroyView
 * tears the WebView down and unregisters the receiver.
 */
package app.solteto.feature.offlinereader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.solteto.core.data.CategoryParcelable
import app.solteto.core.data.LinkParcelable
import app.solteto.core.model.PreviousFragment
import app.solteto.core.ui.Destination
import app.solteto.core.ui.FragmentCallback
import app.solteto.core.ui.NavigationHost

import constants.ActionType
import constants.MessageType

import databinding.FragmentOfflineReaderBinding

import domain.Link

import events.ActionDispatcher

import kotlinx.coroutines.launch

import mappers.toLink

import org.jalrinix.tidylinksv2.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

import preferences.UserPreferences

import reader.BaseReaderFragment
import reader.CookiesRemovedCallback
import reader.CustomWebViewClient

import utils.DeepLinkNavigator
import utils.NetworkUtils
import utils.hide
import utils.show

/**
 * Receives action callbacks through ActionDispatcher.Listener; only link additions produce visible
 * feedback.
 */
class OfflineReaderFragment : BaseReaderFragment(), ActionDispatcher.Listener {

    private val viewModel: OfflineReaderViewModel by viewModels()

    private lateinit var preferences: UserPreferences
    /**
     * Set in onCreateView and nulled in onDestroyView, which is why views are reached through safe
     * calls.
     */
    private var binding: FragmentOfflineReaderBinding? = null
    private var fragmentCallback: FragmentCallback? = null
    /**
     * True when the link has no body, or a body of at most maxInlineLength characters; it chooses
     * between the offline article and the error state, and tells the bridge whether to scrape.
     */
    private var offlineUnavailable = false
    private val logTag = OfflineReaderFragment::class.java.simpleName
    private val maxInlineLength = 500
    private var backCallback: OnBackPressedCallback? = null

    private var linkUrl = ""
    /**
     * Origin screen used by navigateBack; stays CATEGORY when the arguments carry none.
     */
    private var previousFragment = PreviousFragment.CATEGORY
    private var link: LinkParcelable? = null
    /**
     * Category stack handed back to the category screen; when it is null, navigateBack from a
     * CATEGORY origin navigates nowhere.
     */
    private var categoriesOnStack: Array<CategoryParcelable>? = null

    // Handles the injected back button broadcast, going back within the web view first
    private val backReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val webView = binding?.offlineReaderWebview
            if (webView != null) {
                if (webView.canGoBack()) {
                    Log.i(logTag, "Going back within webview")
                    webView.goBack()
                } else {
                    navigateBack()
                }
                return
            }
            // With no binding, the broadcast goes straight to navigateBack without consulting web
            // history.
            navigateBack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentCallback.
        fragmentCallback = activity as FragmentCallback
        fragmentCallback!!.setNavigationVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created enabled here but only registered in onViewCreated, tied to the view lifecycle so
        // the dispatcher drops it when the view is destroyed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOfflineReaderBinding.inflate(inflater, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    /**
     * The WebView's history, cache and timers are cleared and the view destroyed before it is
     * detached and the binding released; pauseTimers applies to all WebViews in the process.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backCallback?.remove()
        categoriesOnStack = null
        binding?.offlineReaderWebview?.also { webView ->
            webView.clearHistory()
            webView.clearCache(true)
            webView.onPause()
            webView.removeAllViews()
            webView.pauseTimers()
            webView.destroy()
        }
        binding?.webViewContainer?.removeView(binding?.offlineReaderWebview)
        binding = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(backReceiver)
    }


    /**
     * Only LINK_ADDED shows a success message; the data payload is not used.
     */
    override fun onActionReceived(action: String, data: String) {
        if (action == ActionType.LINK_ADDED.value) {
            DeepLinkNavigator.showMessage(
                this,
                MessageType.SUCCESS.value,
                getString(R.string.j_link_succesfully_added)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val safeArgs = arguments

        if (safeArgs != null) {
            // Missing keys leave the field defaults in place.
            link = safeArgs.getParcelable("previous_link")
            linkUrl = link?.url ?: ""
            // filterIsInstance drops any array element that is not a CategoryParcelable.
            categoriesOnStack =
                safeArgs.getParcelableArray("categoriesOnStack")
                    ?.filterIsInstance<CategoryParcelable>()?.toTypedArray()
            val previousFragmentSafe = safeArgs.get("previous_fragment")
            previousFragmentSafe?.let {
                // A non-null value of another type makes this cast throw.
                previousFragment = it as PreviousFragment
            }
        }
        backCallback?.also {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }

        binding?.contentBinding?.shareButton?.setOnClickListener {
            DeepLinkNavigator.shareLink(this, linkUrl)
        }

        binding?.contentBinding?.titleView?.text = link?.title ?: ""

        binding?.contentBinding?.closeButton?.setOnClickListener {
            navigateBack()
        }

        // Retrying unhooks the back callback and the receiver first, because onViewCreated
        // registers both again.
        binding?.retryButton?.setOnClickListener {
            backCallback?.remove()
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(backReceiver)
            onViewCreated(view, savedInstanceState)
        }

        // The branch below queries NetworkUtils again rather than reading this LiveData.
        viewModel.isOnline.value = NetworkUtils.isOnline()

        // With maxInlineLength 500, a 500-character body counts as unavailable and a 501-character
        // body counts as a usable offline article; a null link or null body is unavailable.
        if (link != null && link!!.body != null) {
            // An empty or short downloaded body counts as no offline article
            offlineUnavailable =
                link!!.body!!.isEmpty() || link!!.body!!.length <= maxInlineLength
        } else {
            offlineUnavailable = true
        }
        if (NetworkUtils.isOnline()) {
            // Add java script interface
            val webViewBridge = ArticleJsBridge(viewModel, link?.toLink(), offlineUnavailable)
            binding?.offlineReaderWebview?.let { webView ->
                webView.settings.userAgentString =
                    "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"
                webView.settings.javaScriptEnabled = true
                // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired and
                // fetches only what is not cached.
                webView.settings.cacheMode =
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                webView.settings.mixedContentMode =
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW
                webView.settings.allowFileAccess = false
                webView.settings.allowContentAccess = false
                webView.settings.mediaPlaybackRequiresUserGesture = true
                webView.settings.setSupportZoom(false)
                webView.settings.builtInZoomControls = false
                webView.settings.javaScriptCanOpenWindowsAutomatically = false
                webView.settings.domStorageEnabled = true
                webView.settings.databaseEnabled = true
                webView.settings.loadsImagesAutomatically = true

                // Add the JavaScript interface to the WebView
                webView.addJavascriptInterface(webViewBridge, "Android")

                // Instantiate WebViewClient that is able to call our java script interface callbacks
                Log.i(logTag, "Adding our customWebClient")
                // The bridge is already registered under the JavaScript name Android before the
                // client and the page load are set up.
                webView.setWebViewClient(CustomWebViewClient(this))
                val cookieManager = CookieManager.getInstance()
                // Cookie removal runs asynchronously and reports to CookiesRemovedCallback; the
                // load below does not wait for it, and a null url loads nothing.
                cookieManager.removeAllCookies(CookiesRemovedCallback(this))

                // Actually load the webpage
                link?.url?.let { webView.loadUrl(it) }
            }
        } else {
            // Offline with a stored body, the method returns after showing the article or the
            // not-downloaded state, so the back receiver below is not registered on this path.
            if (link?.body != null) {

                if (!offlineUnavailable) {
                    // Web page is downloaded locally, no need to connect to the web page
                    Log.i(logTag, "Offline article available, showing")
                    binding?.apply {
                        offlineReaderWebview.hide(true)
                        offlineReaderProgressbarLayout.hide(true)
                        offlineReaderArticle.show(true)
                    }
                    binding?.titleView?.text = link?.title
                    // Renders the stored HTML as styled text in a text view instead of the
                    // WebView.
                    binding?.bodyView?.setText(
                        Html.fromHtml(link?.body, Html.FROM_HTML_MODE_LEGACY),
                        TextView.BufferType.SPANNABLE
                    )
                } else {
                    Log.i(logTag, "Offline article not available, showing empty state")
                    showErrorState(this, false, true)
                }
                return
            } else {
                Log.i(logTag, "Offline article not available, showing empty state")
                showErrorState(this, false, true)
            }
        }
        // Register broadcast receiver for listening for injected back button broadcast
        val filter = IntentFilter("dispatchKeyEvent_BACK")
        // Reached when online or when the link has no body; LocalBroadcastManager delivers only
        // in-process dispatchKeyEvent_BACK broadcasts.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(backReceiver, filter)
    }

    override fun onEventIgnored() {

    }

    companion object {

        /** Hides the article and web view of the given fragment and shows its error layout. */
        private fun showErrorState(
            fragment: OfflineReaderFragment,
            showUnknownError: Boolean = false,
            showNotDownloaded: Boolean = false
        ) {
            // If both flags are set, the not-downloaded text wins because it is assigned last;
            // with neither flag, the progress layout shows with its spinner hidden and no reload
            // layout.
            fragment.apply {
                binding?.apply {
                    offlineReaderWebview.hide(true)
                    offlineReaderArticle.hide(true)
                    offlineReaderProgressbarLayout.show(true)
                    offlineReaderProgressbar.hide(true)

                    if (showUnknownError) {
                        errorText.text =
                            getString(R.string.error_unknown)
                        offlineReaderProgressbarReloadLayout.show(true)
                    }
                    if (showNotDownloaded) {
                        errorText.text =
                            getString(R.string.page_not_downloaded)
                        offlineReaderProgressbarReloadLayout.show(true)
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        // Disabling the callback first lets a later back press reach other handlers instead of
        // coming back here.
        backCallback?.isEnabled = false
        // Any origin not matched below, including OFFLINE_READER, goes to Home.
        when (previousFragment) {
            PreviousFragment.CATEGORY -> {
                // The stack is passed back with OFFLINE_READER as the origin.
                categoriesOnStack?.let {
                    (requireActivity() as NavigationHost).navigate(
                        Destination.Category,
                        bundleOf(
                            "categoriesOnStack" to it,
                            "previous_fragment" to PreviousFragment.OFFLINE_READER
                        )
                    )
                }
            }

            // Deleted links are reached through a deep-link URI rather than through
            // NavigationHost.
            PreviousFragment.DELETED_LINKS -> DeepLinkNavigator.navigateToDeepLink(this, "solteto://app/deleted_links_fragment")
            PreviousFragment.SEARCH -> (requireActivity() as NavigationHost).navigate(
                Destination.Search,
                bundleOf()
            )

            PreviousFragment.MORE -> (requireActivity() as NavigationHost).navigate(
                Destination.More,
                bundleOf()
            )

            else -> (requireActivity() as NavigationHost).navigate(
                Destination.Home,
                bundleOf()
            )
        }
    }

    /**
     * Object exposed to page JavaScript; needsScraping holds the fragment's offlineUnavailable
     * value from when the bridge was created.
     */
    class ArticleJsBridge(
        private val viewModel: OfflineReaderViewModel,
        private val link: Link?,
        private val needsScraping: Boolean
    ) {
        private val logTag = OfflineReaderFragment::class.java.simpleName

        @Suppress("unused")
        @JavascriptInterface
        fun scrapArticle(html: String?) {
            // Page HTML is ignored when a usable body is already stored.
            if (!needsScraping) {
                return
            }
            html?.let {
                // Hand of the web scraping for article to the OfflineReaderViewModel
                Log.i(
                    logTag,
                    "CustomWebViewClient callback called, initializing scrapping"
                )
                // Parsing runs on the thread the WebView uses for bridge calls; only the save is
                // launched on mainScope, whose job the view model cancels in onCleared.
                val doc: Document = Jsoup.parse(html)
                // Scrap the parsed page for the link within the view model's main scope
                link?.let { scrapedLink ->
                    viewModel.mainScope.launch {
                        // Nothing is saved when the view model has no linkRepository set or the
                        // link is null.
                        viewModel.linkRepository?.saveScrapedArticle(scrapedLink, doc)
                    }
                }
            }
        }
    }

}
