/*
 * Runs the home screen, which shows the user's top-level categories in a staggered grid and a
 * collapsible list of links that have no category. LiveData from MainCategoriesViewModel and the
 * shared settingsViewModel feeds observer fields, and those observers update the two adapters, the
 * empty-state animation and the dialogs. The lifecycle runs in a fixed order: onAttach takes the
 * host callback, onCreate builds the back-press callback, onCreateView creates the view model and
 * binding, and onViewCreated registers observers and click handlers. Deleting links by swipe,
 * deleting categories through a contextual ActionMode, sorting and the clipboard prompt all go
 * back through the view model. onDestroyView drops the binding and adapters.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.snackbar.Snackbar
import app.category.ui.LinkAdapter2
import app.category.ui.LinkFavouritesAdapter
import app.category.ui.MainCategoryAdapter
import app.binding.MainActivityBinding2
import app.callbacks.FragmentCallback
import app.config.AppConstants
import app.storage.AppPreferences
import app.dialogs.CategoryDialog
import app.dialogs.ClipboardDialog
import app.dialogs.ConfirmDialog
import app.dialogs.NoteEditDialog
import app.dialogs.RateAppDialog
import app.ui.MainCategoriesDirections
import app.model.Category
import app.model.CategoryMetadata
import app.model.FetchedLinkData
import app.model.Link2
import app.util.createUncategorizedCategory
import app.util.shareText
import app.util.hasUserId
import app.util.isNetworkAvailable
import app.util.isNightMode
import app.util.isUserLoggedIn
import app.util.openUrl as openInBrowser
import app.util.showToast
import app.util.toCategoryParcelable
import app.util.toLinkParcelable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.jalrinix.tidylinksv2.model.LinkSortOrder
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.Resource
import app.bookmarks.SpacingItemDecoration
import app.bookmarks.SwipeActionCallback
import app.category.view.BaseCategoryViewHolder
import ui.viewmodels.Event
import ui.viewmodels.MainCategoriesViewModel
import java.util.Locale

/**
 * Acts as the listener for the category and link adapters, for several dialogs and for the
 * contextual action mode, so every user callback on this screen arrives here.
 */
class JMainCategoriesFragment : FrameworkFragment(),
    BaseCategoryViewHolder.CategoryListener,
    ConfirmDialog.ConfirmListener,
    LinkAdapter2.LinkListener,
    LinkFavouritesAdapter.LinkListener,
    NoteEditDialog.NoteSaveListener,
    ClipboardDialog.ClipboardListener,
    RateAppDialog.RateAppListener,
    ActionMode.Callback {

    /**
     * Assigned in onCreateView. Any earlier use throws UninitializedPropertyAccessException, which
     * is why onAttach and onCreate never touch it.
     */
    private lateinit var viewModelMain: MainCategoriesViewModel
    /**
     * Non-null only between onCreateView and onDestroyView. Every view access uses safe calls, so
     * a callback that fires after the view is gone does nothing.
     */
    private var binding: MainActivityBinding2? = null
    private val supportEmail = "support@app.example"
    /**
     * Copy of the last non-empty uncategorized link list. After onLinksLoaded it is the same
     * object as uncategorizedLinks.
     */
    private var fetchedLinks = mutableListOf<Link2>()

    private var subcategoriesAdapter: MainCategoryAdapter? = null
    /**
     * Adapter for the uncategorized links. It is created in setupCategoriesRecycler and released
     * and nulled in onDestroyView.
     */
    private var mainAdapter: LinkAdapter2? = null
    private var uncategorizedLinks: MutableList<Link2> = mutableListOf()
    /**
     * Link already removed from the list by a swipe and waiting for the undo snackbar to close.
     * Undo puts it back, and any other dismissal deletes it through the view model.
     */
    private var pendingDeleteLink: Link2? = null
    /**
     * Frame animation on the empty-state icon. It starts while categories load, fail or come back
     * empty, and stops once a non-empty list arrives.
     */
    private var loadingAnimation: AnimationDrawable? = null

    private lateinit var clipboardDialog: ClipboardDialog

    // Backpress cb
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Latest non-empty category list. applySort sorts it in place before it reaches the adapter.
     */
    private var mainCategories: MutableList<Category> = mutableListOf()
    /**
     * Current contextual action mode, or null. It is set in onCreateActionMode and cleared in
     * onDestroyActionMode.
     */
    private var actionMode: ActionMode? = null
    /**
     * Categories chosen during multi-selection. deselect and isSelected match entries by _id, not
     * by object identity.
     */
    private val selectedCategories = mutableListOf<Category>()

    companion object

    // Observers
    private val linkAddedObserver = Observer<Resource<Boolean>> { onLinkAdded(it) }
    /**
     * Observers are kept as fields and registered with viewLifecycleOwner in onViewCreated, so
     * they detach on their own when the view is destroyed.
     */
    private val devicesObserver = Observer<Event<Boolean>> { showDevicesDialog(it) }

    /**
     * Receives the parent category event and opens CategoryDialog for it.
     */
    private val duplicateObserver = Observer<Event<Category?>> { showDuplicateCategoryDialog(it) }

    /**
     * Drives the category grid and the loading animation from the category resource.
     */
    private val subcategoriesObserver =
        Observer<Resource<List<Category>>> { onSubcategoriesLoaded(it) }

    /**
     * Passes per-category metadata to the grid adapter once loading succeeds.
     */
    private val subcategoryImagesObserver =
        Observer<Resource<Map<Long, CategoryMetadata>>> { onSubcategoryImagesLoaded(it) }

    /**
     * Fills the uncategorized section and the link counter.
     */
    private val linksObserver = Observer<Resource<List<Link2>>> { onLinksLoaded(it) }
    /**
     * Shows the clipboard dialog after the view model has pulled data from a copied URL.
     */
    private val clipboardObserver = Observer<Event<FetchedLinkData?>> { showClipboardDialog(it) }

    /**
     * Undo path for a swiped link. It forgets the pending link, puts it back into the adapter and
     * clears the busy flag set in onLinkAction. Undo closes the snackbar with
     * DISMISS_EVENT_ACTION, which onDismissed does not handle, so the delete is not also
     * committed.
     */
    private fun cancelDeleteLink() {
        logEvent("K_37_cancel_delete_lk")
        pendingDeleteLink = null
        mainAdapter?.restoreRemovedLink()
        mainAdapter?.setBusy(false)
    }

    /**
     * Checks the pro status only when a user id exists; signed-out users skip it.
     */
    private fun syncIfAllowed() {
        if (hasUserId())  viewModelMain.verifyProVersionStatus()
    }

    /**
     * Acts only when getContentIfNotHandled returns data. The dialog listens through onSaveUrl and
     * closes itself 6000 ms later through a Handler bound to the calling thread's looper.
     */
    private fun showClipboardDialog(fetched: Event<FetchedLinkData?>) {
        fetched.getContentIfNotHandled()?.let {
            clipboardDialog = ClipboardDialog(requireContext(), it, this)
            clipboardDialog.show()
            // Dismiss the clipboard dialog after 6 seconds
            Handler().postDelayed({
                dismissClipboardDialog() }, 6000)
        }
    }

    /**
     * The delayed dismiss can fire after the fragment has left its activity. In that case
     * requireActivity throws IllegalStateException, which is caught and ignored, and a finishing
     * activity is left alone.
     */
    private fun dismissClipboardDialog() {
        try {
            if (!requireActivity().isFinishing) {
                clipboardDialog.dismiss()
            }
        } catch (e: java.lang.IllegalStateException) {
        }
    }

    /**
     * Commits a swipe delete once the snackbar closes without undo. It then clears the pending
     * link and unlocks the adapter.
     */
    private fun deleteLinkConfirmed() {
        logEvent("K_38_lk_deleted")
        pendingDeleteLink?.let { viewModelMain.deleteLink(it) }
        pendingDeleteLink = null
        mainAdapter?.setBusy(false)
    }

    /**
     * Shows the dialog only when the event carries true. Confirming reaches onConfirm, which opens
     * the account screen.
     */
    private fun showDevicesDialog(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            if (it) {
                val title: String = getString(R.string.j_devices)
                val message: String = getString(R.string.j_devices_list_full)
                val positiveButton = getString(R.string.account_settings)
                ConfirmDialog(requireContext(), this, title, message, positiveButton).show()
            }
        }
    }

    /**
     * Opens CategoryDialog for the category the view model reports.
     */
    private fun showDuplicateCategoryDialog(event: Event<Category?>) {
        event.getContentIfNotHandled()?.let {
            logEvent("K_47_lk_duplicated")
            CategoryDialog(requireActivity(), it).show()
        }
    }
    
    private fun checkClipboardUrl() {
        AppPreferences.storage.urlFromClipboard?.let { clipboardUrl ->
            if (clipboardUrl.isNotEmpty() && clipboardUrl.contains("://") && clipboardUrl.contains("www.")) {
                if (AppPreferences.storage.getPreviousUrlFromClipboard == clipboardUrl) return
                AppPreferences.storage.getPreviousUrlFromClipboard = clipboardUrl
                viewModelMain.extractDataFromUrl(clipboardUrl)
            }
        }
    }

    /**
     * Opens the save-link screen in edit mode and tags it with MAIN_CATEGORIES as the screen to
     * return to.
     */
    private fun openLinkDetail(parcelable: JLinkParcelable) {
        val previousFragment = PreviousFragment.MAIN_CATEGORIES
        navigateWithDirections(MainCategoriesDirections.toSaveLinkAction(previousFragment = previousFragment, linkToEdit = parcelable))
    }

    /**
     * Rebuilds the category grid from scratch. With isShowMainCategoriesVertically false it uses
     * two columns with 16/16 spacing, and with it true one column spaced by base_margin. The
     * spacing decoration always sits at index 0, so a refresh removes that one before adding the
     * new one. The first call passes null and only adds. Recycled views are cleared because their
     * layout no longer fits, and a new empty adapter is attached, so callers must reload
     * categories afterwards.
     */
    private fun setupSubcategories(refresh: Boolean? = null) {
        subcategoriesAdapter = null
        binding?.categoriesRecycler?.let { recyclerView ->
            recyclerView.recycledViewPool.clear()
            val layoutManager: StaggeredGridLayoutManager
            if (!AppPreferences.storage.isShowMainCategoriesVertically) {
                refresh?.let { recyclerView.removeItemDecorationAt(0) }
                val itemDecoration = SpacingItemDecoration(16, 16)
                recyclerView.addItemDecoration(itemDecoration, 0)
                layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            }
            else {
                refresh?.let { recyclerView.removeItemDecorationAt(0) }
                val baseMargin = recyclerView.context.resources.getDimensionPixelSize(R.dimen.base_margin)
                val itemDecoration = SpacingItemDecoration(6, baseMargin)
                recyclerView.addItemDecoration(itemDecoration, 0)
                layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            }
            recyclerView.setLayoutManager(layoutManager)
        }

        subcategoriesAdapter = MainCategoryAdapter(this, getString(R.string.j_subcategories), isNightMode())
        binding?.categoriesRecycler?.adapter = subcategoriesAdapter
    }

    /**
     * SUCCESS with true shows a success message, SUCCESS with false shows nothing, ERROR shows a
     * toast, and any other status is ignored.
     */
    private fun onLinkAdded(resource: Resource<Boolean>?) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> resource?.data?.let {
                if (it) {
                    listener.showInfoMessage(MessageType.SUCCESS.value, getString(R.string.j_link_succesfully_added), -1)
                }
            }
            Resource.Status.ERROR -> showToast(getString(R.string.j_error_saving_link))
            else -> return
        }
    }

    /**
     * A non-empty result replaces the adapter's list and sends a separate copy to the view model.
     * An empty result only hides the section header and leaves the adapter as it was. The counter
     * is updated in both cases.
     */
    private fun onLinksLoaded(resource: Resource<List<Link2>>?) {
        if (resource?.status == Resource.Status.SUCCESS) {
            resource.data?.let { links ->
                if (links.isNotEmpty()) {
                    fetchedLinks = links.toMutableList()
                    uncategorizedLinks.clear()
                    // clear() acts on the previous list, since fetchedLinks already points at a
                    // fresh copy. After this line uncategorizedLinks and fetchedLinks are the same object.
                    uncategorizedLinks = fetchedLinks
                    mainAdapter?.replaceLinks(uncategorizedLinks)

                    viewModelMain.updateLinks(links.toMutableList())
                } else binding?.importLinks?.header?.setVisibility(View.GONE)

                updateLinkCount(links)
            }
        }
    }

    /**
     * Only SUCCESS with data reaches the adapter; loading and error states are dropped.
     */
    private fun onSubcategoryImagesLoaded(
        resource: Resource<Map<Long, CategoryMetadata>>?
    ) {
        if (resource?.status == Resource.Status.SUCCESS) {
            resource.data?.let { subcategoriesAdapter?.updateMetadata(it) }
        }
    }

    /**
     * A non-empty list is copied, sorted with the saved order and pushed to the adapter, and the
     * empty-state animation stops. An empty list, LOADING and ERROR all keep the animation running
     * without touching the adapter.
     */
    private fun onSubcategoriesLoaded(resource: Resource<List<Category>>?) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> resource?.data?.let { categories ->
                if (categories.isNotEmpty()) {
                    mainCategories = categories.toMutableList()
                    applySort(viewModelMain.getSortBy(), mainCategories)
                    loadingAnimation?.stop()
                } else loadingAnimation?.start()
            }
            Resource.Status.LOADING -> loadingAnimation?.start()
            Resource.Status.ERROR -> loadingAnimation?.start()
            else -> return
        }
    }

    /**
     * Each observeX helper ties one view model stream to its observer field for the view's
     * lifetime.
     */
    private fun observeClipboard() {
        viewModelMain.fetchedLinkDataEvent.observe(viewLifecycleOwner, clipboardObserver)
    }

    private fun observeDuplicateCategory() {
        viewModelMain.parentCategoryEvent.observe(viewLifecycleOwner, duplicateObserver)
    }

    private fun observeDevices() {
        viewModelMain.syncFinishedEvent.observe(viewLifecycleOwner, devicesObserver)
    }

    private fun observeLinkAdded() {
        viewModelMain.linkCreatedEvent.observe(viewLifecycleOwner, linkAddedObserver)
    }

    /**
     * Sort choices go through the shared settingsViewModel. onSortMenuItemClicked requests a sort,
     * these events answer, and the handlers reorder the grid.
     */
    private fun observeSortEvents() {
        settingsViewModel.getSortByNameEvent()
            .observe(viewLifecycleOwner) { onSortByNameSelected(it) }
        settingsViewModel.getSortByFirstAddedEvent()
            .observe(viewLifecycleOwner) { onSortByFirstAddedSelected(it) }
        settingsViewModel.getSortByLastAddedEvent()
            .observe(viewLifecycleOwner) { onSortByLastAddedSelected(it) }
    }

    /**
     * Copies what the adapter shows now, sorts the copy by name and pushes it back. It then saves
     * the order so applySort uses it on the next load. The Boolean value is not read.
     */
    private fun onSortByNameSelected(selected: Boolean?) {
        val data: MutableList<Category> = mutableListOf()
        subcategoriesAdapter?.getSubcategories()?.let { data.addAll(it) }
        sortByName(data)
        viewModelMain.setSortBy(LinkSortOrder.NAME.sortBy)
    }

    /**
     * Same flow as the name sort, ordering by ascending _id.
     */
    private fun onSortByFirstAddedSelected(selected: Boolean?) {
        val data: MutableList<Category> = mutableListOf()
        subcategoriesAdapter?.getSubcategories()?.let { data.addAll(it) }
        sortByFirstAdded(data)
        viewModelMain.setSortBy(LinkSortOrder.FIRST_ADDED.sortBy)
    }

    /**
     * Same flow as the name sort, ordering by descending _id.
     */
    private fun onSortByLastAddedSelected(selected: Boolean?) {
        val data: MutableList<Category> = mutableListOf()
        subcategoriesAdapter?.getSubcategories()?.let { data.addAll(it) }
        sortByLastAdded(data)
        viewModelMain.setSortBy(LinkSortOrder.LAST_ADDED.sortBy)
    }

    /**
     * Disables the back callback first so the dispatcher stops routing back presses here, then
     * finishes every activity in the task.
     */
    private fun exitApp() {
        backPressedCallback?.isEnabled = false
        activity?.finishAffinity()
    }

    /**
     * Opens the add-category screen whenever the view model emits its add-main-category event.
     */
    private fun observeMainCategoryClick() {
        viewModelMain.getAddMainCategoryEvent().observe(viewLifecycleOwner) { openMainCategoryLinks(it) }
    }

    /**
     * Any stored value that matches none of the three orders falls back to name order.
     */
    private fun applySort(sortBy: String, list: MutableList<Category>) {
        when (sortBy) {
            LinkSortOrder.NAME.sortBy -> sortByName(list)
            LinkSortOrder.LAST_ADDED.sortBy -> sortByLastAdded(list)
            LinkSortOrder.FIRST_ADDED.sortBy -> sortByFirstAdded(list)
            else -> sortByName(list) // Default sort
        }
    }

    /**
     * Compares names upper-cased in the default locale, so "apple", "Banana" and "cherry" stay in
     * that order whatever their case. Lists of 0 or 1 items are not sorted but are still pushed to
     * the adapter.
     */
    private fun sortByName(list: MutableList<Category>) {
        if (list.count() > 1) {
            list.sortWith(NameComparator())
        }
        subcategoriesAdapter?.updateSubcategories(list)
    }

    /**
     * Orders by _id from highest to lowest, so ids 3, 7, 5 become 7, 5, 3.
     */
    private fun sortByLastAdded(list: MutableList<Category>) {
        if (list.count() > 1) {
            list.sortWith(IdDescComparator())
        }
        subcategoriesAdapter?.updateSubcategories(list)
    }

    /**
     * Orders by _id from lowest to highest, so ids 3, 7, 5 become 3, 5, 7.
     */
    private fun sortByFirstAdded(list: MutableList<Category>) {
        if (list.count() > 1) {
            list.sortWith(IdAscComparator())
        }
        subcategoriesAdapter?.updateSubcategories(list)
    }

    /**
     * The event value is ignored. It always navigates with MAIN_CATEGORIES_ID as the target id.
     */
    private fun openMainCategoryLinks(event: Boolean?) {
        navigateWithDirections(MainCategoriesDirections.toAddCategoryAction(AppConstants.MAIN_CATEGORIES_ID.toLong()))
    }

    /**
     * Hides the counter when the list is empty and otherwise shows the number of links.
     */
    private fun updateLinkCount(linkList: List<Link2>) {
        binding?.linkCountContainer?.visibility = if (linkList.isNotEmpty()) View.VISIBLE else View.GONE
        binding?.linkCountView?.text = linkList.count().toString()
    }

    private fun doNothing() {}

    /**
     * Wires the floating add button.
     */
    private fun setupAddButton() {
        binding?.addButton?.let { button ->
            button.setOnClickListener { onAddButtonClicked(it) }
        }
    }

    /**
     * Closes any category selection before opening the add-link sheet, so the two don't overlap.
     */
    private fun onAddButtonClicked(view: View) {
        actionMode?.finish()
        listener.showAddLinkSheet()
        logEvent("K_76_main_fab_pressed")
    }

    /**
     * The empty-state button opens the how-to-use dialog.
     */
    private fun setupEmptyStateButton() {
        binding?.emptyStateRow?.button?.setOnClickListener { onEmptyStateButtonClicked(it) }
    }

    private fun onEmptyStateButtonClicked(view: View) {
        showHowToUseDialog()
    }

    /**
     * The fetch starts before the observer is attached. LiveData sends its latest value when a new
     * observer starts, so no result is lost. ItemTouchHelper sends swipes to SwipeActionCallback,
     * which wraps the same adapter.
     */
    private fun setupCategoriesRecycler() { // Setup Uncategorized Links Section
        viewModelMain.fetchLinksWithoutCategory()

        val importLinksRecyclerView = binding?.importLinks?.list
        importLinksRecyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val linkAdapter = LinkAdapter2(this).also {
                    mainAdapter = it
                    importLinksRecyclerView?.adapter = it
            }
        viewModelMain.uncategorizedLinks.observe(viewLifecycleOwner, linksObserver)
        
        val swipeCallback = SwipeActionCallback(linkAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(importLinksRecyclerView)

        // Tapping the section header hides it, the same as the toggle's hide branch.
        binding?.importLinks?.layout?.setOnClickListener { onUncategorizedToggleClicked(it) }
    }

    /**
     * Sets the toggle tag to the "show" string so the next toggle click reveals the section again.
     */
    private fun onUncategorizedToggleClicked(view: View) {
        logEvent("K_36_lks_without_ctg_hidden")
        binding?.uncategorizedToggle?.tag = getString(R.string.j_show)
        binding?.importLinks?.header?.visibility = View.GONE
    }

    /**
     * The adapter must exist before the observers fire, so setupSubcategories runs first. The icon
     * background must be an animation-list drawable for the AnimationDrawable cast to work.
     */
    private fun observeCategoryData() { // Observe Categories (Subcategories)
        setupSubcategories()
        viewModelMain.categories.observe(viewLifecycleOwner, subcategoriesObserver)
        viewModelMain.categoriesMetadata.observe(viewLifecycleOwner, subcategoryImagesObserver)
        viewModelMain.loadMainCategories()

        binding?.emptyStateRow?.icon?.let {
            it.setBackgroundResource(R.drawable.animation_main_categories)
            loadingAnimation = it.background as AnimationDrawable
        }
    }

    /**
     * Wires the uncategorized toggle, the layout toggle, the sort menu and the selection button.
     */
    private fun setupViewToggles() {
        binding?.uncategorizedToggle?.setOnClickListener { toggleUncategorizedLinks(it) }
        binding?.horizontalToggle?.setOnClickListener { toggleHorizontalLayout(it) }

        binding?.sortButton?.setOnClickListener { showSortMenu(it) }
        binding?.selectButton?.setOnClickListener { startSelectionMode(it) }
    }

    /**
     * The view tag holds the section state. A tag equal to the "show" string means the section is
     * hidden, so the click reveals it and switches the tag to "hide". Any other tag hides the
     * section.
     */
    private fun toggleUncategorizedLinks(view: View) {
        if (binding?.uncategorizedToggle?.tag == getString(R.string.j_show)) { // When clicked toggles the tag to hidden
            binding?.uncategorizedToggle?.tag = getString(R.string.j_hide)
            binding?.importLinks?.header?.visibility = View.VISIBLE
            logEvent("K_85_lks_without_ctg_shown")
        } else { // When clicked toggles the tag to show
            binding?.uncategorizedToggle?.tag = getString(R.string.j_show)
            binding?.importLinks?.header?.visibility = View.GONE
        }
    }

    /**
     * Flips the saved layout flag, for example from false (two columns) to true (one column), and
     * tells the view model. It then rebuilds the grid with refresh=true so the old spacing is
     * removed, and reloads categories to fill the new empty adapter.
     */
    private fun toggleHorizontalLayout(view: View) {
        val switch = !AppPreferences.storage.isShowMainCategoriesVertically
        logEventWithValue("K_41_show_ctgs_horizontal", switch.toString())
        AppPreferences.storage.isShowMainCategoriesVertically = switch
        viewModelMain.setVerticalCategories(switch)
        setupSubcategories(refresh = true)
        viewModelMain.loadMainCategories()
    }

    /**
     * The popup uses a themed context so it gets popupMenuStyle.
     */
    private fun showSortMenu(view: View) {
        val wrapper = ContextThemeWrapper(requireContext(), R.style.popupMenuStyle)
        val popup = PopupMenu(wrapper, view)

        popup.menuInflater.inflate(R.menu.menu_sort_categories, popup.menu)
        popup.setOnMenuItemClickListener { onSortMenuItemClicked(it) }
        popup.show()
    }

    /**
     * Always returns true to consume the click. An unknown item id does nothing.
     */
    private fun onSortMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_by_name -> {
                logEvent("K_32_sort_ctg_by_name")
                settingsViewModel.requestSortByName()
            }
            R.id.menu_by_last_added -> {
                logEvent("K_33_sort_ctg_by_last")
                settingsViewModel.requestSortByLastAdded()
            }
            R.id.menu_by_first_added -> {
                logEvent("K_34_sort_ctg_by_first")
                settingsViewModel.requestSortByFirstAdded()
            }
        }
        return true
    }

    /**
     * Starts the action mode only if none is active, puts the adapter into selection mode and sets
     * the title to "0", the current count.
     */
    private fun startSelectionMode(view: View) {
        logEvent("K_35_delete_main_ctg")

        if (actionMode == null) actionMode = requireActivity().startActionMode(this)
        subcategoriesAdapter?.startSelection()
        actionMode!!.title = "0"
        actionMode!!.invalidate()
    }

    /**
     * Counts screen launches. The prompt appears when the count before incrementing is a multiple
     * of 30 and at least 28, which rules out 0. From a count of 30 it stores 31, then resets to 0
     * and shows the dialog, so prompts repeat every 30 launches. Once onFeedback turns the flag
     * off, the counter keeps growing and no prompt appears.
     */
    private fun maybeShowRatePrompt() {
        val currentCount = AppPreferences.storage.timesMainCategoriesIsLaunched
        AppPreferences.storage.timesMainCategoriesIsLaunched = currentCount + 1

        if (currentCount >= 28 && currentCount % 30 == 0) {
            if (AppPreferences.storage.isShowHelpUsDialog) {
                AppPreferences.storage.timesMainCategoriesIsLaunched = 0
                RateAppDialog(requireContext(), this).show()
            }
        }
    }

    /**
     * Manual, swipe, timeout and consecutive dismissals all commit the delete. A consecutive
     * dismissal happens when another snackbar replaces this one. DISMISS_EVENT_ACTION, from undo,
     * is left out. The snackbar is anchored above the fab view.
     */
    private fun showDeleteUndoSnackbar() {
        val snackbar = Snackbar.make(requireView(), getString(R.string.j_link_deleted), Snackbar.LENGTH_SHORT)
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar, event: Int) {
                when (event) {
                    Snackbar.Callback.DISMISS_EVENT_MANUAL, Snackbar.Callback.DISMISS_EVENT_SWIPE,
                    Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                    Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE -> onDeleteSnackbarDismissed()
                }
            }
        })
        snackbar.setAction(getString(R.string.j_undo)) { onUndoDeleteClicked(it) }
        snackbar.setAnchorView(R.id.fab).show()
    }

    /**
     * Undo button handler.
     */
    private fun onUndoDeleteClicked(view: View) { cancelDeleteLink() }


    /**
     * Each comparator is generic but casts both arguments to Category, so it only works on
     * Category lists. compareValues puts null names before non-null ones.
     */
    class NameComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(
                (a as Category).name?.uppercase(Locale.getDefault()),
                (b as Category).name?.uppercase(Locale.getDefault())
            )
        }
    }
    /**
     * Reverses the arguments to give descending _id order.
     */
    class IdDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as Category)._id, (a as Category)._id)
        }
    }
    /**
     * Gives ascending _id order.
     */
    class IdAscComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as Category)._id, (b as Category)._id)
        }
    }


    /**
     * Inserts the URL straight into the uncategorized category with a placeholder title. The
     * result comes back through linkCreatedEvent to onLinkAdded. An empty URL only shows a toast.
     */
    fun addLinkFromUrl(url: String) {
        if (url.isNotEmpty()) {
            viewModelMain.insertLink(url, createUncategorizedCategory(), getString(R.string.j_give_me_a_title))
        } else showToast(getString(R.string.j_invalid_url))
    }

    /**
     * Opens the save-link screen prefilled with the URL. An empty URL shows a toast instead.
     */
    fun openLinkDetailForUrl(url: String) {
        when {
            url.isNotEmpty() -> {
                navigateWithDirections(MainCategoriesDirections.toSaveLinkAction(
                    urlToSave = url,
                    previousFragment = PreviousFragment.MAIN_CATEGORIES
                ))
            }

            else -> showToast(getString(R.string.j_invalid_url))
        }
    }

    /**
     * Save callback from the clipboard dialog. It stores the URL without a category, like
     * addLinkFromUrl.
     */
    override fun onSaveUrl(url: String) {
        logEvent("K_39_lk_added_to_no_ctg")
        viewModelMain.insertLink(url, createUncategorizedCategory(), getString(R.string.j_give_me_a_title))
    }

    /**
     * The view model is scoped to this fragment through its factory. The binding observes with the
     * view's lifecycle, so its LiveData bindings stop when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModelMain = ViewModelProvider(this, createMainCategoryViewModel()).get(
            MainCategoriesViewModel::class.java)
        binding = DataBindingUtil.inflate<MainActivityBinding2>(
            inflater, R.layout.j_fragment_main_categories, container, false)
        binding?.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = viewModelMain
        }
        return binding?.root
    }

    /**
     * Passes the category as a one-item stack. The fab, image and name are shared elements, and
     * their transition names must match those on the destination screen.
     */
    override fun openCategory(category: Category, imageView: CustomCategoryImageView, name: TextView) {
            val categoryArray = arrayOf(category.toCategoryParcelable())
            navigateWithDirectionsAndExtras(MainCategoriesDirections.toCategoryAction(
                    categoriesOnStack = categoryArray
                ),
                FragmentNavigatorExtras(
                    binding?.addButton!! to "action_fab",
                    imageView to "category_image",
                    name to "category_name"
                )
            )
    }

    /**
     * Clears the toolbar, detaches and drops both adapters, and removes the back callback. Then it
     * nulls the binding so no view survives the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val activity = activity
        if (activity is AppCompatActivity) activity.setSupportActionBar(null)
        binding?.categoriesRecycler?.adapter = null
        subcategoriesAdapter = null
        backPressedCallback?.remove()
        mainAdapter?.release()
        mainAdapter = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Adapter callbacks: share a link, open its edit screen, or start the in-app review when the
     * rate dialog is accepted.
     */
    override fun shareUrl(url: String) { shareText(url) }
    override fun onLinkClicked(link: Link2) { openLinkDetail(link.toLinkParcelable()) }
    override fun onRate() { requestReview() }

    // ************** LIFE CYCLE******************

    override fun onResume() {
        super.onResume()
        listener.setNavVisibility(true)
        listener.setBottomBarVisible(false)
        // Runs on every resume, so a URL copied in another app is offered on return.
        checkClipboardUrl()
    }

    /**
     * The user opted out of rating, so maybeShowRatePrompt never shows the dialog again.
     */
    override fun onFeedback() {
        AppPreferences.storage.isShowHelpUsDialog = false
        logEvent("K_18_dont_show_rate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-enables the callback in case exitApp turned it off. It is registered with
        // viewLifecycleOwner so it goes away with the view. The non-null assertion relies on
        // onCreate having built it.
        backPressedCallback?.isEnabled = true
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)
        maybeShowRatePrompt()
        observeClipboard()
        syncIfAllowed()
        setupEmptyStateButton()
        // Must run before the sort observers and setupViewToggles, because their handlers read
        // subcategoriesAdapter.
        observeCategoryData()
        setupAddButton()
        observeSortEvents()

        observeDevices()
        observeDuplicateCategory()
        observeLinkAdded()
        setupCategoriesRecycler()
        setupViewToggles()
        observeMainCategoryClick()

        doNothing()

        
        settingsViewModel.setCurrentFragment(NavigationTarget.MAIN_CATEGORIES.value)

        // Logged in but offline: warn that sync is unavailable
        if (isUserLoggedIn() && !isNetworkAvailable()) {
            listener.showInfoMessage(MessageType.WARNING.value, getString(R.string.j_no_sync_without_connection))
        }
    }

    /**
     * Starts the action mode on the first pick, appends the category and shows the running count
     * as the title.
     */
    override fun select(category: Category, i: Int) {
        if (actionMode == null) actionMode = requireActivity().startActionMode(this)
        selectedCategories.add(category)
        val count = selectedCategories.size
        if (count == 0) actionMode!!.finish()
        else {
            subcategoriesAdapter?.startSelection()
            actionMode!!.title = "$count"
            actionMode!!.invalidate()
        }
    }

    /**
     * The argument is compared with _id, not a list index. The first match is removed and the
     * title updated, and the mode stays open even at zero.
     */
    override fun deselect(position: Long) {
        selectedCategories.indexOfFirst { it._id == position }.let {
            if (it != -1) {
                selectedCategories.removeAt(it)
                actionMode!!.title = selectedCategories.size.toString()
                actionMode!!.invalidate()
            }
        }
    }


    /**
     * The adapter uses this to draw checked state, matching by _id.
     */
    override fun isSelected(position: Long): Boolean = selectedCategories.indexOfFirst { it._id == position } != -1
    /**
     * Deletes the chosen categories if any, restores the nav bars, clears the selection and
     * finishes the mode. Finishing runs onDestroyActionMode, which repeats the same reset.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.multiselection_delete -> {
                if (selectedCategories.isNotEmpty()) {
                    logEventWithValue("K_40_main_ctgs_deleted", selectedCategories.size.toString())
                    viewModelMain.deleteCategories(selectedCategories)
                }
                listener.setBottomBarVisible(false)
                listener.setNavVisibility(true)
                subcategoriesAdapter?.stopSelection()
                selectedCategories.clear()
                mode?.finish()
            }
        }
        return true
    }

    /**
     * Also sets actionMode here, because startActionMode returns only after this callback. It
     * swaps the bottom navigation for the selection bar.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.multiselection_menu, menu)
        listener.setNavVisibility(false)
        listener.setBottomBarVisible(true)
        return true
    }

    /**
     * Returns false because the menu never changes after creation.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    /**
     * Runs however the mode ends, whether by finish, the done button or back. It restores the
     * bars, stops selection and clears the chosen categories.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        listener.setBottomBarVisible(false)
        listener.setNavVisibility(true)
        subcategoriesAdapter?.stopSelection()
        selectedCategories.clear()
        actionMode = null
    }

    /**
     * Online, it opens the URL in the browser. Offline, it shows the saved page body in a web view
     * dialog, or explains that there is no connection if no body was saved.
     */
    override fun onLinkClick(link: Link2) {
        if (isNetworkAvailable()) link.url?.let { openInBrowser(it) }
        else {
            if (link.body.isNullOrEmpty()) {
                listener.showInfoMessage(MessageType.INFO.value, getString(R.string.j_no_net_explanation))
            } else listener.showWebViewProDialog(link.title, link.body)
        }
    }

    /**
     * Index i is passed through so the view model can report which row changed.
     */
    override fun onFavouriteToggled(link: Link2, i: Int) {
        viewModelMain.setFavourite(link, i)
    }

    /**
     * Opens the note editor. Saving comes back through onNoteSaved with the same index.
     */
    override fun onLinkNoteClick(link: Link2, i: Int) {
        NoteEditDialog(requireContext(), link, i, this).show()
    }

    /**
     * Saves the note and redraws only row i.
     */
    override fun onNoteSaved(link: Link2, i: Int) {
        viewModelMain.updateLinkNote(link)
        mainAdapter?.notifyItemChanged(i)
    }

    override fun onPreviewExpanded() { logEvent("K_71_link_preview_opened") }
    
    /**
     * Locks the adapter, takes the link out of the list locally and keeps it pending. The
     * snackbar's outcome then decides between cancelDeleteLink and deleteLinkConfirmed.
     */
    override fun onLinkAction(link: Link2, i: Int) {
        mainAdapter?.setBusy(true)
        pendingDeleteLink = link
        mainAdapter?.removeLink(link, i)
        showDeleteUndoSnackbar() // Show Undo using Snackbar
    }

    /**
     * The devices dialog is the only ConfirmDialog opened here, so any confirm opens the account
     * screen.
     */
    override fun onConfirm(action: String) { listener.onAccountClicked() }

    /**
     * The host activity must implement FragmentCallback, otherwise the cast throws. Every listener
     * call relies on this assignment.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        listener = activity as FragmentCallback
    }

    /**
     * Builds an email intent to the support address with a preset subject and body, and lets the
     * user pick a mail app through a chooser.
     */
    override fun onPasswordCancelled() {
        logEvent("K_31_get_private_pwd")
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/html"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.j_get_forgotten_pwd_email_subject))
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.j_get_forgotten_pwd_email_text))

        val intent = Intent.createChooser(emailIntent, getString(R.string.j_send_email))
        startActivity(intent)
    }

    /**
     * The back callback is created once per fragment instance, so it survives view recreation.
     * Each new view registers it again in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("a")
        setHasOptionsMenu(true)

        // Back press on this screen closes the app
        backPressedCallback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { onBackPressedExit() }
        }
    }
    
    /**
     * Back press handler; it closes the app.
     */
    private fun onBackPressedExit() {
        exitApp()
    }

    /**
     * Any dismissal other than undo commits the pending delete.
     */
    private fun onDeleteSnackbarDismissed() {
        deleteLinkConfirmed()
    }
}
