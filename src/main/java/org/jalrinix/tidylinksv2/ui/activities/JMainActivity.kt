/*
 * Hosts the app's navigation graph and bottom navigation, and is the single receiver for callbacks
 * from fragments, bottom sheets, dialogs and Google Play Billing. Billing runs as a chain.
 * onStartBilling opens a connection, and a successful setup queries subscription and in-app SKU
 * details and opens the pro dialog. onSkuDetailsResponse caches those details and posts prices to
 * the dialog. The buy, manage, restore and upgrade handlers launch flows from the cached details
 * and set pending flags, and onPurchasesUpdated acknowledges purchases and stores entitlements in
 * AppPreferences. A URL read from the clipboard is kept in AppPreferences.storage.urlFromClipboard
 * and later consumed by the add-link handlers, which forward it to whichever categories fragment
 * is the current primary navigation fragment.
 */
package org.jalrinix.tidylinksv2.ui.activities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.ui.fragments.FrameworkFragment
import org.jalrinix.tidylinksv2.ui.fragments.JCategoryFragment
import org.jalrinix.tidylinksv2.ui.fragments.JMainCategoriesFragment
import org.jetbrains.anko.doAsync
import app.binding.MainContentBaseBinding
import app.billing.SubscriptionRecorder
import app.callbacks.FragmentCallback
import app.dialogs.AppUpdateDialog
import app.dialogs.HtmlBottomSheet
import app.ui.AddLinkBottomSheet
import app.ui.InAppPurchasesFragment
import app.util.getCategoriesReference
import app.util.getPrimaryNavigationFragment as getCurrentNavFragment
import app.util.isNetworkAvailable
import app.util.isUserLoggedIn
import app.config.AppConstants
import app.storage.AppPreferences
import app.bookmarks.ThemeManager
import infomessage.InfoMessageBar
import java.util.UUID

/**
 * One instance receives billing results, SKU details, dialog button clicks and fragment requests.
 * Most handlers either drive billingClient or dispatch to the current primary navigation fragment
 * by checking its type.
 */
class JMainActivity : AppCompatActivity(), FragmentCallback,
    PurchasesUpdatedListener,
    SkuDetailsResponseListener,
    InAppPurchasesFragment.InAppPurchasesListener,
    SubscriptionRecorder.Listener,
    AddLinkBottomSheet.AddLinkListener, AppUpdateDialog.AppUpdateListener {

    /**
     * These pending flags are set when a billing flow is launched and are read only in the
     * ITEM_ALREADY_OWNED branch of onPurchasesUpdated. That branch checks them in the order
     * anti-hero, lollipop, sync and acts on the first one that is true, so at most one entitlement
     * is granted per response.
     */
    private var antiHeroPurchasePending = false
    private var lollipopPurchasePending = false
    private var syncPurchasePending = false
    /**
     * Set only after an optional update dialog. A forced dialog leaves it false, so a later
     * showUpdateDialog call on the same instance can show the forced dialog again.
     */
    private var updateDialogShown = false
    /**
     * True from onResume until onPause. showProDialog and showWebViewProDialog check it, so no
     * dialog fragment is committed while the activity is not in the foreground.
     */
    private var resumed : Boolean = false
    /**
     * Filled by onSkuDetailsResponse, matched by SKU string. Each click handler does nothing while
     * its field is still null, for example before the query has answered.
     */
    private var monthlySubscriptionDetails: SkuDetails? = null
    private var lollipopDetails: SkuDetails? = null
    private var antiHeroDetails: SkuDetails? = null
    private var syncDetails: SkuDetails? = null

    /**
     * Assigned in onCreate before checkForAppUpdate reads it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var graph : NavGraph
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Assigned only in startBillingConnection, and each call replaces the previous client.
     * handlePurchase and the flow-launching handlers all use whichever client was built last.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Held so that onSkuDetailsResponse can push prices into the open dialog. Prices that arrive
     * while this is null are kept only in the SkuDetails fields.
     */
    private var proDialog : InAppPurchasesFragment? = null
    private var binding : MainContentBaseBinding? = null
    /**
     * Intent extra keys that onCreate reads to decide whether to start directly in the
     * add-category screen.
     */
    private val linkInEditionKey = "linkInEdition"
    private val navigateToAddCategoryKey = "navigate_directly_to_add_category"

    /**
     * Builds the argument bundle for JAddCategoryFragment. onCreateSubcategory passes
     * AppConstants.MAIN_CATEGORIES_ID to create a top-level category.
     */
    private fun createAddCategoryArgs(parentCategoryId: Long): Bundle {
        return bundleOf("parent_category_id" to parentCategoryId)
    }

    /**
     * The activity is registered as the PurchasesUpdatedListener, so every purchase result from
     * flows launched on this client arrives in onPurchasesUpdated.
     */
    private fun startBillingConnection(){
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Both queries are asynchronous and the dialog opens at once. Prices reach the
                // dialog later, through onSkuDetailsResponse, when each query answers.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionSkus(billingClient)
                    queryInAppSkus(billingClient)
                    showProDialog()
                } else {
                    this@JMainActivity.showInfoMessage(
                        MessageType.WARNING.value,
                        getString(R.string.billing_service_unavailable)
                    )
                }
            }
            // Only reports the loss. A new client and connection are created only when
            // onStartBilling runs again.
            override fun onBillingServiceDisconnected() {
                this@JMainActivity.showInfoMessage(
                    MessageType.INFO.value,
                    getString(R.string.j_connection_problem)
                )
            }
        })
    }


    /**
     * Reads whatever values are active at call time. The fetchAndActivate started in
     * createRemoteConfig is not awaited, so these may still be the XML defaults or values
     * activated in an earlier session.
     */
    private fun checkForAppUpdate(){
        val appVersion = getAppVersionName()
        val minimumVersion = remoteConfig.getString("min_version_of_app")
        val latestVersion = remoteConfig.getString("latest_version_of_app")

        // Both versions are compared part by part as integers, e.g. minimum "2.10" is above app
        // "2.9.1", so the update is forced. Any part that is not a digit makes the comparison
        // false, so no forced dialog.
        if (!TextUtils.isEmpty(minimumVersion) &&
            !TextUtils.isEmpty(appVersion)
            && isVersionNewer(minimumVersion, appVersion)
            ) {
            showUpdateDialog(forceUpdate = true)                  // app is below the minimum version
        } else if (!TextUtils.isEmpty(appVersion)
            && !TextUtils.isEmpty(latestVersion)
            && !TextUtils.equals(latestVersion, appVersion)) {
            showUpdateDialog(forceUpdate = false)                 // app differs from the latest version
        }
    }

    /**
     * A null list is passed on as a single null, which handlePurchase ignores. An empty list does
     * nothing.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        if(purchases == null){
            handlePurchase(null)
        } else {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Runs keepSynced on a background thread through anko's doAsync, and only when a user is
     * logged in and a network is available at the moment of the call.
     */
    private fun scheduleBackgroundWork(){
        if (isUserLoggedIn() && isNetworkAvailable()) {
            doAsync {
                getCategoriesReference().keepSynced(true)
            }
        }
    }

    /**
     * Notification channels exist only from Android O, so on older versions this does nothing.
     */
    private fun createNotificationChannel2(channelId: String, channelName: String, description: String) {
        // Check if the version of Android is Oreo or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
                this.description = description
            }

            // Get the NotificationManager system service
            (ContextCompat.getSystemService(applicationContext, NotificationManager::class.java) as NotificationManager).createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Returns "" when versionName is null or the package lookup fails. An empty result makes both
     * branches of checkForAppUpdate skip.
     */
    private fun getAppVersionName(): String {
        return try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            pInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    private fun navigateToUserAccount(){
        navController.navigate(R.id.userAccountDataFragment)
    }

    /**
     * Only purchases in the PURCHASED state are handled, so pending and null purchases fall
     * through. Every SKU in the purchase is checked in turn, and unknown SKUs are ignored. For the
     * three one-time SKUs, the preference flag is written only inside the acknowledgement callback
     * when it returns OK. An already acknowledged purchase therefore changes no flag here.
     */
    private fun handlePurchase(purchase: Purchase?) {
        if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            for (sku in purchase.skus) {
                when (sku) {
                    "solteto_sync" -> {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    AppPreferences.purchases.setProSync(true)
                                    showInfoMessage(MessageType.SUCCESS.value,
                                        getString(R.string.j_purchase_acknowleged))
                                }
                            }
                        }
                    }
                    "solteto_anti_hero" -> {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    AppPreferences.purchases.isAntiHeroSet = true
                                    showInfoMessage(MessageType.SUCCESS.value,
                                        getString(R.string.j_purchase_acknowleged))
                                }
                            }
                        }
                    }
                    "solteto_lollipop" -> {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    AppPreferences.purchases.isLollipopSet = true
                                    showInfoMessage(MessageType.SUCCESS.value,
                                        getString(R.string.j_purchase_acknowleged))
                                }
                            }
                        }
                    }
                    "solteto_subscription_monthly" -> {
                        // The subscription is recorded on every call, whether or not it is already
                        // acknowledged. Acknowledging it then shows the success message and opens
                        // the account screen.
                        recordSubscription(sku = sku, token = purchase.purchaseToken)
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    showInfoMessage(MessageType.SUCCESS.value,
                                        getString(R.string.j_purchase_acknowleged))
                                    navigateToUserAccount()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses default fetch settings and the XML defaults. fetchAndActivate is started but its Task
     * result is ignored, so fetched values take effect only on reads made after it completes.
     */
    private fun createRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfigLocal: FirebaseRemoteConfig =
            Firebase.remoteConfig
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfigLocal.setConfigSettingsAsync(configSettings)
        remoteConfigLocal.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfigLocal.fetchAndActivate()
        return remoteConfigLocal
    }

    /**
     * True only when every dot-separated part of both strings parses as Int and v1 is strictly
     * greater at the first part that differs (a missing part counts as 0). A
     * NumberFormatException, including one from an empty string, yields false.
     */
    private fun isVersionNewer(v1: String, v2: String): Boolean {
        return try {
            // If any part is not an integer, toInt throws and the function returns false. For v1
            // "1.2" and v2 "1.2.0", every comparison is 0, firstOrNull gives null, the result
            // falls back to 0, and 0 > 0 is false.
            val parts1 = v1.split(".").map { it.toInt() }
            val parts2 = v2.split(".").map { it.toInt() }
            ((0 until maxOf(parts1.size, parts2.size))
                .map { parts1.getOrElse(it) { 0 }.compareTo(parts2.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 } ?: 0) > 0
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Logs the accumulated userFlow and then clears it, so each event covers only activity since
     * the previous stop. The same Bundle is reused and cleared between events. A null LiveData
     * value is logged as the string "null".
     */
    private fun logSessionAnalytics(){
        var mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val params = Bundle()
        params.putString("Element", AppPreferences.userFlow.toString())
        mFirebaseAnalytics.logEvent("K_42_user_flow", params)
        AppPreferences.userFlow.clear()
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is FrameworkFragment){
            val fragment = navHostFragmentPrimary
            params.clear()
            params.putString("Element",
                fragment.getLinksStatusLiveData().value.toString())
            mFirebaseAnalytics.logEvent("K_74_total_ctgs_list_count", params)
            params.clear()
            params.putString("Element",
                fragment.getCategoriesStatusLiveData().value.toString())
            mFirebaseAnalytics.logEvent("K_75_total_lks_list_count", params)
        }

    }

    /**
     * The remote flag show_update_app_dialog can turn off both kinds of dialog. Tracing
     * forceUpdate = true: the dialog shows, then updateDialogShown = !true = false, so the guard
     * does not block a repeat.
     */
    private fun showUpdateDialog(forceUpdate: Boolean) {
        if (!remoteConfig.getBoolean("show_update_app_dialog")) {
            return
        }
        if (!updateDialogShown) {
            AppUpdateDialog(this, forceUpdate, this).show()
            updateDialogShown = !forceUpdate
        }
    }

    /**
     * The market: scheme opens the Play Store app. queryIntentActivities checks that some activity
     * can handle it before startActivity, and an error message shows when none can.
     */
    private fun openPlayStoreLink() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        try {
            if (packageManager.queryIntentActivities(goToMarket, 0).isNotEmpty()) {
                startActivity(goToMarket)
            }
            else{
                showInfoMessage(MessageType.ERROR.value,
                    getString(R.string.play_store_not_found))
            }
        } catch (e: IllegalStateException) {
            e.message?.let {
                showInfoMessage(MessageType.ERROR.value, it)
            }
        }
    }

    /**
     * Uses the INAPP SKU type. The answer goes to the same onSkuDetailsResponse as the
     * subscription query, which tells the results apart by details.sku.
     */
    private fun queryInAppSkus(client: BillingClient) {
        if (client.isReady) {
            val skuList = listOf("solteto_anti_hero",     // one-time product
                "solteto_lollipop")

            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()
            client.querySkuDetailsAsync(params, this@JMainActivity)
        }
        else{
            showInfoMessage(MessageType.ERROR.value,
                getString(R.string.billing_service_unavailable))
        }
    }

    /**
     * Same flow as queryInAppSkus but with the SUBS type and only the monthly subscription SKU.
     */
    private fun querySubscriptionSkus(client: BillingClient) {
        if (client.isReady) {
            val skuList = mutableListOf<String>()
            skuList.add("solteto_subscription_monthly")
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            client.querySkuDetailsAsync(params.build(), this@JMainActivity)
        }
        else{
            showInfoMessage(MessageType.ERROR.value, getString(R.string.billing_service_unavailable))
        }
    }

    /**
     * Each value is generated only while the stored one is empty, so both stay stable across
     * launches once written.
     */
    private fun ensureUserIdentity() {
        // 1. Generate and store a device ID if it is empty
        if (AppPreferences.storage.deviceId!!.isEmpty()) {
            val newDeviceId = UUID.randomUUID().toString()
            AppPreferences.storage.deviceId = newDeviceId
        }

        // 2. Generate and store a default device name if none is set
        if (AppPreferences.storage.deviceName!!.isEmpty()) {
            // The name is made unique per creation by the current epoch milliseconds.
            val defaultDeviceName = "solteto_user_${System.currentTimeMillis()}"
            AppPreferences.storage.deviceName = defaultDeviceName
        }
    }

    /**
     * Applies only on Android O and above. The flag is OR-ed into the existing systemUiVisibility,
     * so flags already set, such as the light status bar, are kept.
     */
    private fun setLightNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.navigationBarColor = resources.getColor(R.color.white, null)
        }
    }

    private fun setLightStatusBar() {

        // This assigns the flag directly and drops any earlier flags. That is why onCreate calls
        // this before setLightNavigationBar, which then adds its own flag on top.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = resources.getColor(R.color.white, null)

    }

    /**
     * Called only when navController is already assigned.
     */
    private fun setupBottomNavigation() {
        // navController already initialized in onCreate before calling this
        binding?.bottomNav?.setupWithNavController(navController)
        // The listener set after setupWithNavController is the one that handles taps. Each tap
        // navigates to the destination whose id matches the menu item, and returning true marks
        // the item as selected even for ids not listed.
        binding?.bottomNav?.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.JFavoritesFragment ->
                    navController.navigate(R.id.JFavoritesFragment)
                R.id.JLastAddedFragment ->
                    navController.navigate(R.id.JLastAddedFragment)
                R.id.JMainCategoriesFragment ->
                    navController.navigate(R.id.JMainCategoriesFragment)
                R.id.JSearchFragment ->
                    navController.navigate(R.id.JSearchFragment)
                R.id.mainSettingsFragment ->
                    navController.navigate(R.id.mainSettingsFragment)
            }
            true
        }
    }

    /**
     * When billing setup finishes while the activity is not resumed, an info message is shown
     * instead of the dialog.
     */
    private fun showProDialog() {
        if(resumed){
            proDialog = InAppPurchasesFragment(this)
            proDialog!!.show(supportFragmentManager, "soltetoProDialog")
        } else {
            showInfoMessage(
                MessageType.INFO.value,
                getString(R.string.process_cancelled_by_user)
            )
        }
    }

    private fun recordSubscription(sku: String, token: String) {
        // The third argument is passed as true on every recording.
        SubscriptionRecorder(this).record(sku, token, true)
    }

    /**
     * Refreshes urlFromClipboard before the sheet opens, so onEditLink and onSaveDirectly, when
     * the sheet triggers them, see the latest matching clipboard text.
     */
    override fun showAddLinkSheet() {
        readClipboard()
        AddLinkBottomSheet(listener = this).show(supportFragmentManager, "addLinkSheetDialog")
    }


    override fun onStartBilling() {
        startBillingConnection()
    }

    /**
     * The theme is applied before super.onCreate so it is in place before any view is inflated.
     * The start destination is then chosen in one of three ways. An intent extra opens the
     * add-category screen directly. Returning users who have seen the what's-new screen start in
     * the main categories. Everyone else starts in onboarding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 1. apply the theme style
        ThemeManager.getInstance().applyThemeStyle(this)
        super.onCreate(savedInstanceState)
        // 2. inflate & bind the content layout
        binding = DataBindingUtil.setContentView(this, R.layout.j_main_activity)
        // Initialize (or fetch) your RemoteConfig instance
        remoteConfig = createRemoteConfig()
        // Schedule the background work
        scheduleBackgroundWork()
        readClipboard()
        ensureUserIdentity()
        setLightStatusBar()
        setLightNavigationBar()

        // The cast throws if the layout has no NavHostFragment with this id.
        val navHostFragment = supportFragmentManager.
        findFragmentById(R.id.my_nav_grah_host_fragment) as NavHostFragment
        navController =  navHostFragment.navController
        graph = navController.navInflater.inflate(R.navigation.nav_graph)

        // In add-category mode the bottom navigation is hidden and never wired up. The link from
        // the intent, and a flag marking the screen as root, go in as start-destination arguments.
        if(intent != null && intent.getBooleanExtra(navigateToAddCategoryKey, false)){
            val linkInEdition = intent.getParcelableExtra<JLinkParcelable>(linkInEditionKey)
            val argsAddCategoryFragment = Bundle()
            argsAddCategoryFragment.putParcelable("previous_fragment_link",
                linkInEdition)
            argsAddCategoryFragment.putBoolean("is_root_destination", true)
            graph.setStartDestination(R.id.JAddCategoryFragment)
            navController.setGraph(graph, argsAddCategoryFragment)
            binding?.bottomNav?.visibility = View.GONE
        } else {
            setupBottomNavigation()
            // Only this branch creates the notification channel and runs the update check, so new
            // users on onboarding see no update dialog during this onCreate.
            if(!AppPreferences.storage.isFirstTimeUsingApp &&
                AppPreferences.storage.isHaveWeShownWhatsNew){
                graph.setStartDestination(R.id.JMainCategoriesFragment)
                navController.setGraph(graph)
                val channelId = getString(R.string.solteto_main_notification_channel_id)
                val channelName = getString(R.string.solteto_main_notification_channel_name)
                val channelDescription = getString(R.string.solteto_main_notification_channel_description)
                createNotificationChannel2(channelId, channelName,  channelDescription)
                checkForAppUpdate()
            }
            else {
                graph.setStartDestination(R.id.JOnBoardingFragment)
                navController.setGraph(graph)
                binding?.bottomNav?.visibility = View.GONE
            }
        }
        // Built after the start destination is set, so the chosen start is treated as the
        // top-level destination for up navigation.
        appBarConfiguration = AppBarConfiguration(graph)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this line, showInfoMessage and the visibility setters do nothing, because every
        // use goes through binding?.
        binding = null          // release reference so it can't leak
        proDialog    = null     // same for any dialog / fragment reference
    }

    override fun onPause() {
        // Cleared before super.onPause, so nothing called during the pause can still see the
        // activity as resumed.
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only when the activity is finishing. The stored place is reset
        // and the session analytics are flushed each time.
        AppPreferences.storage.placeWhereUserHasBeen = ""
        logSessionAnalytics()
    }

    override fun onNoteCancelled() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling when the NavController has nothing to pop.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onPreviewCollapsed() {
    }

    override fun onUpdate(){
        openPlayStoreLink()
    }

    /**
     * Launches the monthly subscription flow. It clears the two one-time pending flags so that an
     * ITEM_ALREADY_OWNED reply to this flow cannot grant anti-hero or lollipop.
     */
    override fun onRestoreClicked() {
        monthlySubscriptionDetails?.let { details ->
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build()
            billingClient.launchBillingFlow(this, params)
            lollipopPurchasePending = false
            antiHeroPurchasePending = false
        }
    }

    override fun onAccountClicked() {
        navigateToUserAccount()
    }

    override fun setNavVisibility(visible: Boolean) {
        // Returns at once when the binding is gone. Otherwise it writes visibility only when the
        // state actually changes, and hiding uses GONE so the layout reclaims the space.
        val bottomNav = binding?.bottomNav ?: return
        val isCurrentlyVisible = bottomNav.visibility == View.VISIBLE
        if (visible) {
            if (!isCurrentlyVisible) bottomNav.visibility = View.VISIBLE
        } else {
            if (isCurrentlyVisible) bottomNav.visibility = View.GONE
        }
    }

    override fun readClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clipText = clipboard?.primaryClip
            ?.getItemAt(0)
            ?.text?.toString()
            ?.takeIf { it.startsWith("https://") || it.startsWith("www.") }
        clipText?.let {
            AppPreferences.storage.urlFromClipboard = it
        }
    }

    /**
     * Dispatches by fragment type, and any other current fragment ignores the URL. Only the
     * main-categories path shows a success message here.
     */
    override fun addLinkFromUrl(url: String) {
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is JMainCategoriesFragment){
            navHostFragmentPrimary.addLinkFromUrl(url = url)
            showInfoMessage(
                MessageType.SUCCESS.value,
                getString(R.string.j_link_added_to_no_category))
        }
        else if(navHostFragmentPrimary is JCategoryFragment){
            navHostFragmentPrimary.onLinkAdded(url = url)
        }
    }

    /**
     * Sets the process-wide night mode, stores the choice, and asks the delegate to apply it to
     * this activity right away.
     */
    override fun setDarkMode(isNightModeOn: Boolean) {
        if (isNightModeOn) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            AppPreferences.storage.isNightMode = true
            delegate.applyDayNight()
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppPreferences.storage.isNightMode = false
            delegate.applyDayNight()
        }
    }

    /**
     * Non-OK responses are ignored, leaving the cached details unchanged. The mapping to the
     * dialog's slots is: anti-hero goes to the first price, lollipop to the second, and the
     * monthly subscription to the third.
     */
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            skuDetailsList?.forEach { details ->
                when (details.sku) {
                    "solteto_subscription_monthly" -> {
                        monthlySubscriptionDetails = details
                        proDialog?.postThirdPrice(details.price)
                    }
                    "solteto_lollipop" -> {
                        lollipopDetails = details
                        proDialog?.postSecondPrice(details.price)
                    }
                    "solteto_anti_hero" -> {
                        antiHeroDetails = details
                        proDialog?.postFirstPrice(details.price)
                    }
                }
            }
        }
    }

    /**
     * Controls bottomBarContainer, which is a different view from the bottomNav handled by
     * setNavVisibility.
     */
    override fun setBottomBarVisible(shouldShow: Boolean){
        if(shouldShow){
            binding?.bottomBarContainer?.visibility = View.VISIBLE
        } else {
            binding?.bottomBarContainer?.visibility = View.GONE
        }
    }

    override fun showWebViewProDialog(title: String?, link: String?) {
        // A null link shows nothing, just as when the activity is not resumed.
        if(resumed && link != null){
            HtmlBottomSheet(title, link).show(supportFragmentManager, "webviewProDialog")
        }
    }

    /**
     * Launches the anti-hero flow and marks only anti-hero as pending, so ITEM_ALREADY_OWNED
     * grants that product.
     */
    override fun onBuyClicked() {
        antiHeroDetails?.let { details ->
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build()
            billingClient.launchBillingFlow(this, params)
            antiHeroPurchasePending = true
            lollipopPurchasePending = false
        }
    }

    /**
     * On main categories the URL opens the link detail screen, and on a category it opens link
     * editing. Other fragments ignore the call.
     */
    override fun onEditManualLink(url: String) {
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is JMainCategoriesFragment){
            navHostFragmentPrimary.openLinkDetailForUrl(url)
        }
        else if(navHostFragmentPrimary is JCategoryFragment){
            navHostFragmentPrimary.openEditLinkWithUrl(url)
        }
    }

    /**
     * Uses the URL saved by readClipboard rather than an argument. Nothing happens while none has
     * been stored.
     */
    override fun onEditLink() {
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is JMainCategoriesFragment){
            val clipText = AppPreferences.storage.urlFromClipboard
            clipText?.let {
                navHostFragmentPrimary.openLinkDetailForUrl(clipText)
            }
        }
        else if(navHostFragmentPrimary is JCategoryFragment){
            val clipText = AppPreferences.storage.urlFromClipboard
            clipText?.let {
                navHostFragmentPrimary.openEditLinkWithUrl(clipText)
            }
        }
    }

    /**
     * Launches the lollipop flow and marks only lollipop as pending.
     */
    override fun onManageClicked() {
        lollipopDetails?.let { details ->
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build()
            billingClient.launchBillingFlow(this, params)
            lollipopPurchasePending = true
            antiHeroPurchasePending = false
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Response codes other than these three are ignored without any message.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                handlePurchases(purchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                showInfoMessage(
                    MessageType.WARNING.value,
                    getString(R.string.process_cancelled_by_user)
                )
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Entitlements are granted from the pending flag alone, without a purchase object,
                // and the flag is cleared after granting.
                if (antiHeroPurchasePending) {
                    AppPreferences.purchases.isAntiHeroSet = true
                    showInfoMessage(
                        MessageType.SUCCESS.value,
                        getString(R.string.j_purchase_acknowleged)
                    )
                    antiHeroPurchasePending = false
                } else if (lollipopPurchasePending) {
                    AppPreferences.purchases.isLollipopSet = true
                    showInfoMessage(
                        MessageType.SUCCESS.value,
                        getString(R.string.j_purchase_acknowleged)
                    )
                    lollipopPurchasePending = false
                } else if(syncPurchasePending) {
                    AppPreferences.purchases.setProSync(true)
                    showInfoMessage(
                        MessageType.SUCCESS.value,
                        getString(R.string.j_purchase_acknowleged)
                    )
                    syncPurchasePending = false
                }
                // Still runs after the flags are handled. A null list reaches handlePurchase as
                // null and does nothing.
                handlePurchases(purchases)
            }
        }
    }

    override fun onAddLinkCancelled() {
    }

    /**
     * A manually typed URL goes through the same dispatch as a clipboard URL.
     */
    override fun onSaveManualLink(urlToSave: String) = addLinkFromUrl(urlToSave)


    /**
     * Saves the stored clipboard URL straight into the current categories fragment without opening
     * an editor. Nothing happens when no URL is stored.
     */
    override fun onSaveDirectly() {
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is JMainCategoriesFragment){
            val clipText = AppPreferences.storage.urlFromClipboard
            clipText?.let {
                navHostFragmentPrimary.addLinkFromUrl(clipText)
            }
        }
        else if(navHostFragmentPrimary is JCategoryFragment){
            val clipText = AppPreferences.storage.urlFromClipboard
            clipText?.let {
                navHostFragmentPrimary.onLinkAdded(clipText)
            }
        }
    }

    override fun showInfoMessage(infoMessageType: String, message: String, duration: Int, action: String?) {
        // Messages are dropped when the binding is null, for example when a late billing callback
        // arrives after onDestroy.
        binding?.coordinator?.let { cl ->
            InfoMessageBar.show(cl, infoMessageType, message, duration, action)?.show()
        }
    }

    /**
     * From main categories it navigates by id, with the root parent id. From a category it follows
     * the supplied action, and a null action does nothing.
     */
    override fun onCreateSubcategory(navigationAction: NavDirections?) {
        val navHostFragmentPrimary = supportFragmentManager.getCurrentNavFragment()
        if(navHostFragmentPrimary is JMainCategoriesFragment){
            navController.navigate(
                R.id.JAddCategoryFragment,
                createAddCategoryArgs(AppConstants.MAIN_CATEGORIES_ID.toLong())
            )
        }
        else if(navHostFragmentPrimary is JCategoryFragment && navigationAction != null){
            navController.navigate(navigationAction)
        }
    }

    override fun onUpgradeClicked() {
        // Launches only while syncDetails holds details. Setting syncPurchasePending lets an
        // ITEM_ALREADY_OWNED reply grant the sync entitlement.
        syncDetails?.let { details ->
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build()
            billingClient.launchBillingFlow(this, params)
            syncPurchasePending = true
        }
    }
}
