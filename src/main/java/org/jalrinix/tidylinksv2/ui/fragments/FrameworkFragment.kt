/*
 * Shared base for the app's fragments that wires navigation, analytics, Google Drive backup and
 * restore, review prompts and link sharing onto one Fragment. Backup runs in steps.
 * fetchUserLocalDataToCreateBackup collects links and categories from the activity-scoped
 * AccountViewModel. Once both have arrived, they are packed into backupJson and a Drive sign-in
 * may be launched. The drive service then reports back through the DriveCallback overrides, which
 * upload that JSON or hand a restored file to the view model. driveService and analytics only live
 * between onViewCreated and onDestroyView, so most helpers here are meant to be called while the
 * view exists.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.callbacks.FragmentCallback
import app.config.AppConstants
import app.storage.AppPreferences.Companion.purchases as encryptedSharedPreferences
import app.storage.AppPreferences.Companion.userFlow as trail
import app.dialogs.CoachMarkDialog
import app.dialogs.MessageDialog
import app.drive.DriveCallback
import app.drive.GoogleDriveService
import app.model.Category
import app.model.CoachMarkPageAdapterItem
import app.model.Link2 as Link
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.createDatabase
import app.util.isNetworkAvailable
import app.util.openPlayStore
import app.util.openUrl
import app.util.showToast
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.jalrinix.tidylinksv2.utilities.Resource
import ui.viewmodels.AccountViewModel
import ui.viewmodels.FrameworkFragmentViewModel
import ui.viewmodels.ViewModelFactory

/**
 * Subclasses get the helpers below and also act as the DriveCallback that GoogleDriveService
 * reports to, since onViewCreated passes this to its constructor.
 */
abstract class FrameworkFragment : Fragment(), DriveCallback {

    /**
     * Created in onViewCreated and released and cleared in onDestroyView; every use goes through
     * ?. so calls outside that window do nothing.
     */
    private var driveService: GoogleDriveService? = null
    /**
     * Makes updateBackupJson request sign-in at most once per instance; nothing here resets it.
     */
    private var signInChecked = false
    /**
     * Assigned in onViewCreated; the navigate helpers read it only when view is non-null.
     */
    private lateinit var navController: NavController
    private lateinit var reviewManager: ReviewManager
    /**
     * This flag and categoriesLoaded become true on the first successful load of each list and are
     * never cleared, so later reloads of either list rebuild backupJson right away.
     */
    private var linksLoaded = false
    private var categoriesLoaded = false
    /**
     * Keeps observeBackupStatus from adding a second observer for the same view; onDestroyView
     * clears it so the next view observes again.
     */
    private var backupStatusObserved = false
    /**
     * Both view models are scoped to the activity, so fragments sharing that activity get the same
     * instances. The factory lambda is only used when no instance exists yet.
     */
    protected val settingsViewModel: FrameworkFragmentViewModel by activityViewModels { createMainCategoryViewModel() }
    private val accountViewModel: AccountViewModel by activityViewModels { createMainCategoryViewModel() }
    /**
     * Stays empty until both lists have loaded; onBackupRequested treats empty as not ready.
     */
    private var backupJson = ""
    private val links: MutableList<Link> = mutableListOf()
    private val categories: MutableList<Category> = mutableListOf()

    /**
     * Name prefix passed to createBackup for the uploaded file.
     */
    private val backupFilePrefix = "Solteto_"

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment is created, as the Activity Result API requires.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSignInResult(result)
        }

    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleFilePickerResult(result)
        }

    private fun handleFilePickerResult(result: ActivityResult) {
        driveService?.onActivityResultToOpenFilePicker(result.resultCode, result.data)
    }

    private fun handleSignInResult(result: ActivityResult) {
        // Only a successful result is forwarded to the drive service. Any other result switches
        // automatic backup off, so requestSignInIfNeeded will not launch again, and the user is
        // sent back to the main settings screen.
        if (result.resultCode == Activity.RESULT_OK) {
            driveService?.onActivityResultToSignIn(result.resultCode, result.data)
        } else {
            encryptedSharedPreferences.isAutomaticBackupEnabled = false
            listener.showInfoMessage(
                MessageType.ERROR.value,
                getString(R.string.process_cancelled_by_user)
            )
            navigateTo(R.id.mainSettingsFragment)
        }
    }

    lateinit var listener: FragmentCallback
    private var analytics: FirebaseAnalytics? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytics = FirebaseAnalytics.getInstance(context)
        // The cast throws if the host activity does not implement FragmentCallback, so every host
        // must.
        listener = activity as FragmentCallback
    }

    //Utility Methods
    private fun isDailyBackupDue(): Boolean {
        // Reports whether an automatic backup is due: true when no date is stored, when the stored
        // date cannot be parsed, or when today is a later calendar day.
        val lastDate = encryptedSharedPreferences.lastBackDate
        if (lastDate.isNullOrEmpty()) return true
        return try {
            val fmt = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            // Formatting and then parsing today drops the time of day, so both sides are midnight
            // in the same pattern. A stored date of yesterday gives compareTo > 0 and true; the
            // same day gives 0 and false.
            val today = fmt.parse(fmt.format(Date()))
            val last = fmt.parse(lastDate)
            today.compareTo(last) > 0
        } catch (e: Exception) {
            true
        }
    }

    //Event Logging
    fun logEvent(eventKey: String) {
        analytics?.logEvent(eventKey, null)
    }

    fun logEventWithDate(eventKey: String) {
        val bundle = Bundle().apply {
            // Records today's date under the same "Element" key that logEventWithValue uses.
            putString("Element", SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()))
        }
        analytics?.logEvent(eventKey, bundle)
    }

    fun logEventWithValue(eventKey: String, eventValue: String) {
        val bundle = Bundle().apply {
            putString("Element", eventValue)
        }
        analytics?.logEvent(eventKey, bundle)
    }

    private fun observeCongratulations() {
        accountViewModel.getUserTypeEvent().observe(viewLifecycleOwner) { event ->
            val count = event.getContentIfNotHandled() ?: return@observe
            MessageDialog(
                requireContext(),
                getString(R.string.congratulations),
                getString(R.string.congratulations_explanation, count),
                R.drawable.ic_lollipop_37,
                getString(R.string.j_ok)
            ).show()
        }
    }

    private fun observeBackupStatus() {
        if (backupStatusObserved) return
        backupStatusObserved = true
        // The result maps to a user message: LOADING is the restore-in-progress note, SUCCESS is
        // the restored notice and ERROR is the backup error. A null result is ignored.
        accountViewModel.getBackupResult().observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                Resource.Status.ERROR ->
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.backup_error)
                    )
                Resource.Status.SUCCESS ->
                    listener.showInfoMessage(
                        MessageType.SUCCESS.value,
                        getString(R.string.j_data_restored_successfully)
                    )
                Resource.Status.LOADING ->
                    listener.showInfoMessage(
                        MessageType.INFO.value,
                        getString(R.string.j_restoring_data)
                    )
                null -> { /* no-op */
                }
            }
        }
    }

    //Navigation Methods
    fun navigateTo(destination: Int) {
        // When there is no view, the navigation request is dropped rather than sent to the
        // controller. The same holds for the three helpers below.
        if (view != null) navController.navigate(destination)
    }

    fun navigateToWithExtras(destination: Int, extras: Bundle) {
        if (view != null) navController.navigate(destination, extras)
    }

    fun navigateWithDirections(navDirections: NavDirections) {
        if (view != null) navController.navigate(navDirections)
    }

    fun navigateWithDirectionsAndExtras(
        navDirections: NavDirections,
        extras: FragmentNavigator.Extras
    ) {
        if (view != null) navController.navigate(navDirections, extras)
    }

    //Backup Related Methods
    private fun updateBackupJson(backupReady: Boolean) {
        // The backup is a JSON array of two strings, each itself JSON: categories at index 0 and
        // links at index 1. onRestoreBackup reads the same layout.
        if (backupReady) {
            val gson = Gson()
            val linkListType = object : TypeToken<List<Link?>?>() {
            }.type
            val categoryListType = object : TypeToken<List<Category?>?>() {
            }.type
            backupJson = gson.toJson(
                listOf(
                    gson.toJson(categories.toList(), categoryListType),
                    gson.toJson(links.toList(), linkListType)
                ),
                object : TypeToken<List<String?>?>() {}.type
            )
            // The first time both lists are ready, a sign-in may be requested. The launch only
            // happens when automatic backup is enabled and a backup is due.
            if (!signInChecked) {
                requestSignInIfNeeded()
                signInChecked = true
            }
        }
    }

    private fun requestSignInIfNeeded() {
        if (encryptedSharedPreferences.isAutomaticBackupEnabled && isDailyBackupDue()) {
            val client = driveService?.getSignInClient()
            // With no drive service, or no client from it, nothing is launched.
            client?.let { signInLauncher.launch(it.signInIntent) }
        }
    }

    fun fetchUserLocalDataToCreateBackup(refreshBefore: Boolean = false) {
        // With refreshBefore true, the view model reloads local data before the observers below
        // attach. Otherwise they receive whatever the LiveData already holds.
        if (refreshBefore) accountViewModel.fetchUserLocalData()
        // Each call attaches new observers tied to viewLifecycleOwner. They are removed when the
        // view is destroyed.
        accountViewModel.getLinksData().observe(viewLifecycleOwner) { res ->
            when (res?.status) {
                Resource.Status.ERROR ->
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.fui_error_unknown)
                    )
                Resource.Status.SUCCESS -> res.data?.let {
                    linksLoaded = true
                    links.clear()
                    links.addAll(it)
                    // Only the second list to arrive produces true, because each branch sets its
                    // own flag before checking both.
                    updateBackupJson(categoriesLoaded && linksLoaded)
                }
                else -> { /* no-op */
                }
            }
        }
        accountViewModel.getCategoriesData().observe(viewLifecycleOwner) { res ->
            when (res?.status) {
                Resource.Status.ERROR ->
                    listener.showInfoMessage(
                        MessageType.ERROR.value,
                        getString(R.string.fui_error_unknown)
                    )
                Resource.Status.SUCCESS -> res.data?.let {
                    categoriesLoaded = true
                    categories.clear()
                    categories.addAll(it)
                    updateBackupJson(categoriesLoaded && linksLoaded)
                }
                else -> { /* no-op */
                }
            }
        }
    }

    override fun onBackupCreated() {
        listener.showInfoMessage(MessageType.SUCCESS.value, getString(R.string.backup_created))
    }

    override fun onBackupRequested() {
        // An empty backupJson means the links or categories have not loaded yet, so an error is
        // shown instead of uploading.
        if (backupJson.isNotEmpty()) {
            listener.showInfoMessage(MessageType.INFO.value, getString(R.string.j_creating_backup))
            driveService?.createBackup(backupFilePrefix, backupJson)
        } else {
            listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.backup_error))
        }
    }

    override fun onRestoreBackup(jsonFile: String) {
        // Observing first means the LOADING state from requestBackupResult below already reaches
        // the user.
        observeBackupStatus()
        val gson = Gson()
        val stringListType = object : TypeToken<List<String?>?>() {}.type
        val linkListType = object : TypeToken<List<Link?>?>() {}.type
        val categoryListType = object : TypeToken<List<Category?>?>() {}.type
        try {
            accountViewModel.requestBackupResult()
            // A malformed file, a wrong shape or fewer than two entries throws here or on the
            // indexing below. Any exception ends in the backup error message and nothing is saved.
            val arrayList = gson.fromJson(jsonFile, stringListType) as List<String>
            accountViewModel.saveUserDataFromBackupFile(
                gson.fromJson(arrayList[0], categoryListType) as List<Category>,
                gson.fromJson(arrayList[1], linkListType) as List<Link>
            )
        } catch (e: Exception) {
            listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.backup_error))
        }
    }

    override fun onError(exception: String) {
        listener.showInfoMessage(MessageType.ERROR.value, exception)
    }

    override fun onSignInCancelled() {
        listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.process_cancelled_by_user))
    }

    //Account Related Methods
    fun launchFilePicker() {
        // The result comes back through filePickerLauncher to handleFilePickerResult, which
        // forwards it to the drive service.
        filePickerLauncher.launch(driveService?.getFilePickerIntent())
    }

    fun signOut() {
        // The logged-out message only appears when a sign-in client exists. The preference reset
        // below always runs.
        driveService?.getSignInClient()?.let { client ->
            client.signOut()
            listener.showInfoMessage(
                MessageType.INFO.value,
                getString(R.string.j_successfully_logged_out)
            )
        }
        encryptedSharedPreferences.isAutomaticBackupEnabled = false
        // Clearing the last backup date makes isDailyBackupDue return true after the next sign-in.
        encryptedSharedPreferences.lastBackDate = ""
    }

    //Settings Related Methods
    fun refreshSettings() {
        // Each of these settings helpers only forwards to settingsViewModel; the calls made are
        // the ones shown, whatever the method name.
        settingsViewModel.restoreDataFromNetworkSource()
    }

    fun loadSettings() {
        settingsViewModel.fetchCategories()
    }

    fun clearSettings() {
        settingsViewModel.fetchCategoriesIfPro()
        settingsViewModel.fetchCategoriesFlow()
    }

    fun resetSettings() {
        settingsViewModel.fetchLinks()
    }

    fun syncSettings() {
        settingsViewModel.fetchLinksIfPro()
        settingsViewModel.fetchLinksFlow()
    }

    //Misc
    fun recordFragmentVisit(fragmentName: String) {
        // Passes the fragment name followed by a dash to trail.append.
        trail.append("$fragmentName-")
    }

    fun shareLinks(categorySelected: JCategoryParcelable, linksList: List<Link>) {
        // An empty list shows a toast and opens no chooser.
        if (linksList.isEmpty()) {
            showToast(getString(R.string.fr_links_nothing_to_share))
            return
        }
        val builder = java.lang.StringBuilder()
        builder.append("${categorySelected.name}: \n\n")
        // Numbering starts at 0. For a category "News" with two links the text is "News:
        // \n\n0-url1 \n\n1-url2 \n\n".
        var counter = 0
        for (link in linksList) {
            builder.append("$counter-${link.url} \n\n")
            counter += 1
        }
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, builder.toString())
            type = "text/plain"
        }
        // Wrapping in a chooser shows the app picker with the j_share_all_links title.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.j_share_all_links))
        startActivity(shareIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.my_nav_grah_host_fragment) as NavHostFragment?
        navController = navHostFragment!!.navController
        reviewManager = ReviewManagerFactory.create(requireContext())
        analytics = FirebaseAnalytics.getInstance(requireContext())
        // Recreated for every new view, matching its release in onDestroyView.
        driveService = GoogleDriveService(requireActivity(), this)
        observeCongratulations()
    }

    fun requestReview() {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { response ->
            if (response.isSuccessful) {
                val reviewInfo = response.result
                val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener {
                    showToast(getString(R.string.thank_you))
                    logEventWithDate("K_19_rate_d_shown")
                }
            } else {
                openPlayStore()
            }
        }
    }

    fun showHowToUseDialog() {
        logEvent("K_81_fab_open_how_use_app")
        CoachMarkDialog(requireContext(), buildHowToUseItems()).show()
    }

    private fun buildHowToUseItems(): List<CoachMarkPageAdapterItem> {
        // The pages appear in the dialog in this list order.
        return listOf(
            CoachMarkPageAdapterItem(R.string.click_add_btn_explanation, R.drawable.click_add_button),
            CoachMarkPageAdapterItem(R.string.long_click_to_delete_categories, R.drawable.long_click_to_delete),
            CoachMarkPageAdapterItem(R.string.swipe_to_left, R.drawable.swipe_to_left),
            CoachMarkPageAdapterItem(R.string.swipe_to_right, R.drawable.swipe_to_right),
            CoachMarkPageAdapterItem(R.string.click_to_set_as_favourite, R.drawable.click_to_set_as_favourite),
            CoachMarkPageAdapterItem(R.string.click_to_write_note, R.drawable.click_to_write_a_note),
            CoachMarkPageAdapterItem(R.string.add_link_within_another_app, R.drawable.save_link_from_another_app_0),
            CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_one, R.drawable.save_link_from_another_app_1),
            CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_two, R.drawable.save_link_from_another_app_2),
            CoachMarkPageAdapterItem(R.string.save_link_from_another_explanation_three, R.drawable.save_link_from_another_app_3)
        )
    }

    fun openLink(link: Link) {
        // Online, the URL opens if present. Offline, the stored body is shown in a dialog; if
        // there is no body, a no-internet toast appears.
        if (isNetworkAvailable()) {
            link.url?.let { openUrl(it) }
        } else {
            if (link.body.isNullOrEmpty()) {
                showToast(getString(R.string.fui_no_internet))
            } else {
                listener.showWebViewProDialog(link.title, link.body)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Events logged after this point are dropped until analytics is set again in
        // onViewCreated.
        analytics = null
        // Observers tied to the old view are gone, so the next view must be allowed to observe
        // backup status again.
        backupStatusObserved = false
        driveService?.release()
        driveService = null
    }

    /**
     * Both accessors expose AccountViewModel LiveData unchanged.
     */
    fun getLinksStatusLiveData(): LiveData<String> = accountViewModel.getLastSyncTime()

    fun getCategoriesStatusLiveData(): LiveData<String> = accountViewModel.getLinkCount()

    // Uses the main activity's instance when available, otherwise configures a new one
    fun getRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig: FirebaseRemoteConfig
        // A remote config set up here gets default settings and the XML defaults. fetchAndActivate
        // runs asynchronously, so the returned instance may still hold defaults when first read.
        if (requireActivity() is JMainActivity) {
            remoteConfig = (requireActivity() as JMainActivity).remoteConfig
        } else {
            remoteConfig = Firebase.remoteConfig
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate()
        }
        return remoteConfig
    }

    //View Model Factory
    fun createCategoryViewModel(categoryId: Long): ViewModelFactory {
        // Builds a factory for the given category with Main and IO dispatchers and sync
        // controllers over the link, category and tag DAOs. createDatabase is called on every
        // invocation.
        val db = createDatabase()
        return ViewModelFactory(
            categoryId,
            Dispatchers.Main,
            Dispatchers.IO,
            LinkSyncController(db.linkDao()),
            CategorySyncController(db.categoryDao()),
            TagSyncController(db.tagDao())
        )
    }

    fun createMainCategoryViewModel(): ViewModelFactory {
        val db = createDatabase()
        // Same as createCategoryViewModel, but fixed to AppConstants.MAIN_CATEGORIES_ID; both
        // activity view models above use this factory.
        return ViewModelFactory(
            AppConstants.MAIN_CATEGORIES_ID.toLong(),
            Dispatchers.Main,
            Dispatchers.IO,
            LinkSyncController(db.linkDao()),
            CategorySyncController(db.categoryDao()),
            TagSyncController(db.tagDao())
        )
    }
}
