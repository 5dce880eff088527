/*
 * Shows the stored main categories in a RecyclerView fed by MainCategoriesViewModel LiveData, and
 * hosts the sorting, multi-selection, rating, devices, duplicate and backup callbacks around that
 * list. onViewCreated sets up the recycler and a new adapter, asks the view model to fetch
 * categories, then observes results, link counts, sort flags and dialog events; each observer
 * either pushes data into the adapter or opens a dialog. Long clicks start an ActionMode whose
 * selection lives in selectedCategories until onDestroyActionMode clears it. The binding and the
 * adapter exist only between onCreateView and onDestroyView, and the host activity must implement
 * FragmentCallback and, for navigation, Navigator.
 */
package app.solteto.feature.maincategories

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.solteto.core.model.PreviousFragment
import app.solteto.core.ui.Destination
import app.solteto.core.ui.Event
import app.solteto.core.ui.FragmentCallback
import app.solteto.core.ui.Navigator
import app.solteto.core.ui.Resource
import app.solteto.core.ui.SpacingDecoration
import app.solteto.core.ui.customviews.CustomCategoryImageView
import backup.BackupListener
import categories.MainCategoriesAdapter
import categorylist.CategoryAdapter
import common.AppContext
import common.asParcelable
import constants.MessageType
import constants.SortType
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMainCategoriesBinding
import dialogs.CategoryDuplicateDialog
import dialogs.DevicesDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import model.Category
import org.jalrinix.tidylinksv2.R
import preferences.Preferences
import settings.Setting
import sorting.SortDialog
import utils.delayOnLifecycle
import utils.getAdConfig
import utils.isOnline
import utils.isTablet
import utils.loadAd
import utils.showAd
import utils.showError
import utils.showMessage
import java.util.Timer
import javax.inject.Inject

/**
 * Shows the main categories.
 * */
@AndroidEntryPoint
internal class MainCategoriesFragment :
    Fragment(),
    CategoryAdapter.Listener,
    DevicesDialog.Listener,
    SettingDialog.Listener,
    RatingDialog.Listener,
    ActionMode.Callback,
    BackupListener,
    SortDialog.Listener {

    /**
     * Used to log user actions such as rating opt-out, deletions, duplicates and links added
     * without a category.
     */
    @Inject
    lateinit var soltetoFirebaseAnalytics: AnalyticsLogger

    /**
     * Null outside the view lifecycle, so every access goes through ?. instead of asserting.
     */
    private var binding: FragmentMainCategoriesBinding? = null

    private val parentViewModel: MainCategoriesViewModel by viewModels()

    /**
     * Recreated in each onViewCreated and released in onDestroyView, so it never outlives the view
     * it is attached to.
     */
    private var categoriesAdapter: MainCategoriesAdapter? = null

    /**
     * Last category list received from the view model; the adapter is given this list and sorts
     * its own copy.
     */
    private var categories: MutableList<Category> = mutableListOf()

    /**
     * The setting dialog currently shown, kept so the delayed dismiss in
     * subcategoriesDialogObserver can close it.
     */
    private var activeDialog: SettingDialog? = null

    /**
     * Set once an empty result has triggered a sync, so later empty results for this fragment
     * instance do not sync again.
     */
    private var syncRequested: Boolean = false

    /**
     * Categories picked in multi-selection mode, matched by _id rather than by object identity.
     */
    private val selectedCategories = ArrayList<Category>()
    /**
     * Non-null only while the contextual action mode is open; onDestroyActionMode sets it back to
     * null.
     */
    private var actionMode: ActionMode? = null

    private var hostCallback: FragmentCallback? = null

    private var backPressedCallback: OnBackPressedCallback? = null

    private val job = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentCallback, so
        // this fragment can only live in such a host.
        hostCallback = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created enabled here but only registered in onViewCreated, tied to the view lifecycle.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabled before finishing so a second back press during shutdown is not handled
                // again; finishAffinity closes every activity of this task affinity, not just the
                // host.
                backPressedCallback?.isEnabled = false
                activity?.finishAffinity()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.j_fragment_main_categories,
            container,
            false
        )

        // Lets data-binding expressions that read viewModel LiveData update only while the view is
        // alive.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = parentViewModel

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        // Detaching the adapter keeps the destroyed RecyclerView from holding it; the adapter's
        // lists and listener are then cleared so it holds no data and no reference back to this
        // fragment.
        binding?.categoriesRecycler?.adapter = null

        categoriesAdapter?.run {
            categories.clear()
            counts.clear()
            listener = null
        }
        categoriesAdapter = null
        // Removes the back callback so a recreated view does not end up registering it twice.
        backPressedCallback?.remove()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        hostCallback?.apply {
            showToolbar(true)
            onResumeCheck()
        }

        Preferences.getInstance().getClipboardUrl()?.let { url ->
            if (url.isNotEmpty() && url.contains("://") && url.contains("www.")) {
                Preferences.getInstance().run {
                    sharedPreferences!!.let { p ->
                        if (p.getString(lastUrlKey, "") != url) {
                            // The URL is saved before checkUrl runs, so even a failing check will
                            // not repeat for the same URL.
                            sharedPreferences!!.edit().putString(this.lastUrlKey, url).apply()
                            parentViewModel.checkUrl(url)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // Registered with viewLifecycleOwner so the dispatcher drops it automatically when this
        // view is destroyed.
        backPressedCallback?.let {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                it
            )
        }

        // Ask for comments after N launches.
        Preferences.getInstance().run {
            sharedPreferences!!.let { p ->
                val launchCount = p.getInt(launchCountKey, 0)
                // The incremented count is stored first, but the test below uses the value read
                // before the increment.
                sharedPreferences!!.edit().putInt(this.launchCountKey, launchCount + 1).apply()
                // The first launch count that passes is 30, then 60, 90 and so on; counts below 28
                // never pass, so 28 and 29 fail only the modulo test.
                if (launchCount >= 28 && launchCount % 30 == 0)
                    if (sharedPreferences!!.getBoolean(this.rateKey, true)) {
                        // Resetting the count to 0 means the next prompt needs another 30
                        // launches; if rateKey is false the count keeps rising and no dialog is
                        // shown.
                        sharedPreferences!!.edit().putInt(this.launchCountKey, 0).apply()
                        RatingDialog(requireContext(), this@MainCategoriesFragment).show()
                    }
            }
        }

        // Event content is taken with getContentIfNotHandled, so a redelivered event after view
        // recreation does not reopen the dialog.
        parentViewModel.subcategoriesDialog.observe(viewLifecycleOwner, subcategoriesDialogObserver)

        /**
         * Listen to changes in synchronized data
         */
        if (AppContext.isSyncActive()) {
            // Sets the view model as sync listener only when none is set, so an existing listener
            // is kept.
            parentViewModel.syncManager.run { if (listener == null) listener = parentViewModel }
            parentViewModel.loadSync()
        }

        binding?.emptyView?.fab?.setOnClickListener {
            hostCallback?.onFabClick()
        }

        // Cleared before the new adapter is built so no observer reaches the previous view's
        // adapter during setup.
        categoriesAdapter = null
        binding?.categoriesRecycler?.run {
            // Free resources

            this.recycledViewPool.clear()

            // Config
            val layoutManager: StaggeredGridLayoutManager
            // isGridMode false gives a two-span staggered grid with equal small margins;
            // isGridMode true gives a single span with half margins horizontally and double
            // margins vertically.
            if (!Preferences.getInstance().isGridMode()) {
                addItemDecoration(
                    SpacingDecoration(
                        resources.getDimension(R.dimen.min_base_margins).toInt(),
                        resources.getDimension(R.dimen.min_base_margins).toInt()
                    ),
                    0
                )
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                addItemDecoration(
                    SpacingDecoration(
                        resources.getDimension(R.dimen.half_base_margins).toInt(),
                        resources.getDimension(R.dimen.double_base_margin).toInt()
                    ),
                    0
                )
                layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            }
            // The decoration is inserted at index 0, ahead of any others on this RecyclerView.
            this.layoutManager = layoutManager
        }

        categoriesAdapter = MainCategoriesAdapter(
            this,
            getString(R.string.j_subcategories),
            isTablet()
        )
        binding?.categoriesRecycler?.adapter = categoriesAdapter

        // The fetch starts before the observer is attached; LiveData still delivers the latest
        // value once observation begins.
        parentViewModel.fetchCategories()

        parentViewModel.categoriesResult.observe(viewLifecycleOwner, categoriesObserver)

        parentViewModel.counts.observe(viewLifecycleOwner, categoryCountsObserver)

        binding?.emptyView?.emptyText?.run { text = getString(R.string.empty_main_categories_explanation) }

        // Only a true value re-sorts; the flags are set by onSortSelected and keep their value
        // after sorting.
        parentViewModel.sortByName.observe(viewLifecycleOwner) { sort ->
            if (sort == true) categoriesAdapter?.sortByName()
        }

        parentViewModel.sortByFirstAdded.observe(viewLifecycleOwner) { sort ->
            if (sort == true) categoriesAdapter?.run {
                // Ordering by _id treats a lower id as added earlier; the last-added branch below
                // reverses this.
                this.categories.sortBy { category -> category._id }
                notifyDataSetChanged()
            }
        }

        parentViewModel.sortByLastAdded.observe(viewLifecycleOwner) { sort ->
            if (sort == true) categoriesAdapter?.run {
                this.categories.sortByDescending { category -> category._id }
                notifyDataSetChanged()
            }
        }

        parentViewModel.devicesDialog.observe(viewLifecycleOwner, devicesDialogObserver)

        // Set the Duplicate dialog.
        parentViewModel.duplicate.observe(viewLifecycleOwner, duplicateObserver)

        parentViewModel.linkAdded.observe(viewLifecycleOwner, linkAddedObserver)

        binding?.syncButton?.setOnClickListener { parentViewModel.sync() }

        // Each sync error message is shown at most once because the Event is consumed here.
        parentViewModel.syncError.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                showError(message, 0)
            }
        }

        // Warns signed-in users that sync cannot run while offline; the screen still loads local
        // data.
        if (AppContext.isSignedIn() && !isOnline())
            showError(getString(R.string.j_no_sync_without_connection), 0)

        // Trigger Ad
        showAd(getAdConfig(requireContext(), 6), this@MainCategoriesFragment)
        loadAd(getAdConfig(requireContext(), 6), this@MainCategoriesFragment)
    }

    override fun onError(exception: String) {
        showMessage(MessageType.ERROR.value, getString(R.string.backup_error))
    }

    override fun onBackupStarted() {
        hostCallback?.onBackupStarted()
    }

    override fun onBackupStartedNotify() {
        showMessage(MessageType.INFO.value, getString(R.string.j_creating_backup))
    }

    override fun onBackupDisabled() {
        // Sets rateKey to false, which stops the launch-count rating prompt in onViewCreated from
        // appearing again.
        Preferences.getInstance().run { sharedPreferences!!.edit().putBoolean(rateKey, false).apply() }
        soltetoFirebaseAnalytics.logEvent("K_18_dont_show_rate")
    }

    override fun onBackupCreated() {
        showMessage(MessageType.INFO.value, getString(R.string.backup_created))
    }

    override fun onProcessCancelled() {
        showMessage(MessageType.WARNING.value, getString(R.string.process_cancelled_by_user))
    }

    /**
     * Only sets a view model flag; the sortBy observers in onViewCreated do the actual re-sorting,
     * and an action matching no SortType is ignored.
     */
    override fun onSortSelected(action: String, data: String) {
        when (action) {
            SortType.NAME.sortBy -> parentViewModel.sortByName.value = true
            SortType.LAST_ADDED.sortBy -> parentViewModel.sortByLastAdded.value = true
            SortType.FIRST_ADDED.sortBy -> parentViewModel.sortByFirstAdded.value = true
        }
    }

    override fun onDialogDismissed() {}

    override fun onActionSelected(action: String) {
        hostCallback?.onActionSelected()
    }

    override fun onCategorySelected(category: Category, imageView: CustomCategoryImageView, name: TextView) {
        // The stack passed on holds only the selected category, since this screen is the top
        // level.
        val parcelables = arrayOf(category.asParcelable())
        (requireActivity() as Navigator).navigate(
            Destination.CATEGORY,
            bundleOf(
                "categoriesOnStack" to parcelables,
                "categorySelected" to category.asParcelable(),
                "previous_fragment" to PreviousFragment.MAIN_CATEGORIES
            )
        )
    }

    override fun onCategoryLongClick(category: Category) {
        // startActionMode calls onCreateActionMode, which also stores the mode, so later long
        // clicks reuse the open mode.
        if (actionMode == null) {
            actionMode = requireActivity().startActionMode(this)
        }
        // A category that is already selected is not added again. isSelected and
        // onSelectionChanged both match by _id.
        if (!isSelected(category._id)) selectedCategories.add(category)
        val size = selectedCategories.size
        if (size == 0) {
            actionMode!!.finish()
        } else {
            categoriesAdapter?.run {
                if (!selectionMode) {
                    selectionMode = true
                    notifyDataSetChanged()
                }
            }
            // The action mode title shows the number of selected categories, e.g. three
            // long-pressed categories give "3".
            actionMode!!.title = size.toString()
            actionMode!!.invalidate()
        }
    }

    override fun onSelectionChanged(id: Long) {
        // Deselecting an id that is not in the list changes nothing.
        val index = selectedCategories.indexOfFirst { category -> category._id == id }
        if (index != -1) {
            selectedCategories.removeAt(index)
            if (selectedCategories.isEmpty()) {
                // Finishing the mode runs onDestroyActionMode, which clears the selection and
                // leaves selection mode in the adapter.
                actionMode!!.finish()
                return
            }
            actionMode!!.title = selectedCategories.size.toString()
            actionMode!!.invalidate()
        }
    }

    override fun onShareLogs() {
        soltetoFirebaseAnalytics.logEvent("K_31_get_private_pwd")
        // Builds an HTML email with a fixed recipient, subject and body and lets the user choose
        // the sending app through a chooser.
        Intent(Intent.ACTION_SEND).also {
            it.type = "text/html"
            it.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(
                    "support@mail.example"
                )
            )
            it.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.j_get_forgotten_pwd_email_subject)
            )
            it.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.j_get_forgotten_pwd_email_text)
            )
            startActivity(Intent.createChooser(it, getString(R.string.j_send_email)))
        }
    }

    override fun onActionItemClicked(
        mode: ActionMode?,
        item: MenuItem?
    ): Boolean {

        when (item?.itemId) {
            R.id.multiselection_delete -> {
                // Every selected category is deleted through the view model one at a time, and the
                // count is logged first.
                if (selectedCategories.isNotEmpty()) {
                    soltetoFirebaseAnalytics.logQuantityEvent(
                        "K_40_main_ctgs_deleted",
                        selectedCategories.size.toString()
                    )
                    selectedCategories.forEach {
                        parentViewModel.deleteCategory(it)
                    }
                }
                // These resets are repeated in onDestroyActionMode when mode.finish runs; flags
                // already false are left untouched, so the second pass only re-notifies the host.
                hostCallback?.setSwipeEnabled(false)
                hostCallback?.showToolbar(true)
                categoriesAdapter?.run {
                    if (selectionMode) {
                        selectionMode = false
                        notifyDataSetChanged()
                    }
                }
                selectedCategories.clear()
                mode?.finish()
                return true
            }
            else -> return true
        }
    }

    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        // Stores the mode here as well, since this callback runs inside startActionMode before its
        // result is assigned.
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.multiselection_menu, menu)
        hostCallback?.showToolbar(false)
        hostCallback?.setSwipeEnabled(true)
        return true
    }

    override fun onPrepareActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        // Returning false tells the framework the menu was not changed on invalidate.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        hostCallback?.setSwipeEnabled(false)
        hostCallback?.showToolbar(true)

        categoriesAdapter?.run {
            if (selectionMode) {
                selectionMode = false
                notifyDataSetChanged()
            }
        }

        // Clearing here covers every way the mode ends, including the user closing it without
        // acting.
        selectedCategories.clear()
        actionMode = null
    }

    override fun onUrlAdded(url: String) {
        soltetoFirebaseAnalytics.logEvent("K_39_lk_added_to_no_ctg")
        // Links added without a category go to a category built here with 888888L as both _id and
        // isMainCategory, plus a localized name and icon name; the last argument supplies a
        // placeholder title.
        parentViewModel.addLink(
            url,
            Category(
                _id = 888888L,
                name = getString(R.string.j_links_without_category),
                pictureName = "ic_categories_24dp",
                isMainCategory = 888888L
            ),
            getString(R.string.j_give_me_a_title)
        )
    }

    /**
     * Linear search by _id, so cost grows with the number of selected categories.
     */
    override fun isSelected(id: Long): Boolean {
        return selectedCategories.firstOrNull { it._id == id } != null
    }

    /**
     * Fills the list with the stored categories, sorted as saved in the preferences.
     * */
    private val categoriesObserver = Observer<Resource<List<Category>>> {
        when (it.status) {
            Resource.Status.ERROR -> {
                // Close loading view
                parentViewModel.isLoading.value = false
            }
            Resource.Status.SUCCESS -> {
                // An empty result also reaches the adapter, so no removed categories stay in
                // place.
                it.data?.let { result ->
                    if (result.isNotEmpty()) {
                        categories = result.toMutableList()
                        // The saved sort key defaults to name order; an unknown stored value also
                        // falls back to name order in the else branch.
                        val sortBy = Preferences.getInstance().run {
                            sharedPreferences!!.getString(sortKey, SortType.NAME.sortBy)!!
                        }
                        // Each branch first hands the full list to the adapter, then sorts the
                        // adapter's own list and redraws it.
                        when (sortBy) {
                            SortType.NAME.sortBy -> {
                                categoriesAdapter?.updateCategories(categories)
                                categoriesAdapter?.sortByName()
                            }
                            SortType.LAST_ADDED.sortBy -> {
                                categoriesAdapter?.updateCategories(categories)
                                categoriesAdapter?.run {
                                    this.categories.sortByDescending { category -> category._id }
                                    notifyDataSetChanged()
                                }
                            }
                            SortType.FIRST_ADDED.sortBy -> {
                                categoriesAdapter?.updateCategories(categories)
                                categoriesAdapter?.run {
                                    this.categories.sortBy { category -> category._id }
                                    notifyDataSetChanged()
                                }
                            }
                            else -> {
                                categoriesAdapter?.updateCategories(categories)
                                categoriesAdapter?.sortByName()
                            }
                        }
                        parentViewModel.isLoading.value = false
                    } else {
                        // An empty list still reaches the adapter so that categories deleted
                        // elsewhere disappear from the screen.
                        categories = result.toMutableList()
                        categoriesAdapter?.updateCategories(categories)
                        // No categories stored yet, so a sync may be needed. It is requested once.
                        if (AppContext.isSignedIn() && !syncRequested) {
                            // If signed in and no sync was requested yet, loading stays true until
                            // a later emission clears it; otherwise loading ends here.
                            parentViewModel.sync()
                            syncRequested = true
                            parentViewModel.isLoading.value = true
                        } else
                            parentViewModel.isLoading.value = false
                    }
                }
            }
            Resource.Status.LOADING -> {
                parentViewModel.isLoading.value = true
            }
        }
    }

    /**
     * Shows the setting dialog when requested.
     * */
    private val subcategoriesDialogObserver = Observer<Event<Setting>> {
        // A new SettingDialog is built for each unhandled event and replaces any reference held in
        // activeDialog.
        it.getContentIfNotHandled()?.let { setting ->
            activeDialog = SettingDialog(requireContext(), setting, this@MainCategoriesFragment)
            activeDialog?.show()
            // Runs SubcategoryTimerTask once after 6000 ms on a new Timer, which is not bound to
            // the view lifecycle.
            Timer().schedule(
                SubcategoryTimerTask(this@MainCategoriesFragment),
                6000L
            )
            // Tied to the view lifecycle, so the auto-dismiss after 5000 ms does not run once the
            // view is gone.
            view?.delayOnLifecycle(5000L) {
                activeDialog?.dismiss()
            }
        }
    }

    private val devicesDialogObserver = Observer<Event<Boolean>> {
        // Only true opens the dialog; false, null and already handled events are ignored.
        when (it.getContentIfNotHandled()) {
            true -> {
                DevicesDialog(
                    requireContext(),
                    this@MainCategoriesFragment,
                    getString(R.string.j_devices),
                    getString(R.string.j_devices_list_full),
                    getString(R.string.account_settings)
                ).apply {
                    // Cancelling the dialog reports the cancellation through the same warning
                    // message as other cancelled processes.
                    setOnCancelListener { onProcessCancelled() }
                }.show()
            }
        }
    }

    /**
     * Listens to category duplicates
     * */
    private val duplicateObserver = Observer<Category> { category ->
        soltetoFirebaseAnalytics.logEvent("K_47_lk_duplicated")
        // Not wrapped in an Event, so every emitted category opens a new dialog.
        CategoryDuplicateDialog(requireActivity(), category).show()
    }

    /**
     * Triggered when the link counts per category change.
     * */
    private val categoryCountsObserver = Observer<Resource<Map<Long, Int>?>> {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                it.data?.let { counts ->
                    if (counts.isNotEmpty())
                        // An empty or null map leaves the previous counts in the adapter; ERROR
                        // and LOADING are ignored.
                        categoriesAdapter?.run {
                            this.counts.clear()
                            // The adapter gets its own mutable copy, so later changes to the view
                            // model map do not affect it.
                            this.counts = counts.toMutableMap()
                            notifyDataSetChanged()
                        }
                }
            }
        }
    }

    /**
     * Triggered when a link has been saved.
     * */
    private val linkAddedObserver = Observer<Resource<Boolean>> {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                it.data?.let { isAdded ->
                    if (isAdded)
                        // SUCCESS with false shows nothing, and LOADING is ignored.
                        showMessage(
                            MessageType.SUCCESS.value,
                            getString(R.string.j_link_succesfully_added),
                            -1
                        )
                }
            }
            // A save failure shows a generic error message, whatever the cause.
            Resource.Status.ERROR -> {
                showError(getString(R.string.j_error_saving_link), 0)
            }
        }
    }
}
