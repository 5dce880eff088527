/*
 * Shows one category's links and subcategories, driven by a stack of categories read from the
 * fragment arguments. onCreateView rebuilds that stack, picks the current category and creates the
 * view model keyed by its id. onViewCreated then wires the adapters, the view-model LiveData
 * observers and the click handlers. Opening a subcategory, picking a stack entry or going back
 * navigates through actionJCategoryFragmentSelf with a new stack. Removing a link is deferred
 * through pendingDeleteLink and a snackbar. Subcategory multi-selection runs through an ActionMode
 * whose callbacks share selectedCategories.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.TransitionInflater
import com.google.android.material.snackbar.Snackbar
import app.binding.MainActivityBinding3
import app.category.ui.CategoryStackAdapter
import app.category.ui.LinkAdapter2
import app.category.ui.SubcategoryAdapter
import app.bookmarks.CategoryStack
import app.bookmarks.SpacingItemDecoration
import app.bookmarks.SwipeActionCallback
import app.dialogs.CategoryDialog
import app.dialogs.CoachMarkDialog
import app.dialogs.NoteEditDialog
import app.model.CoachMarkPageAdapterItem
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import app.ui.AddLinkBottomSheet
import app.ui.CategorySelectDialog
import app.ui.JCategoryFragmentDirections
import app.util.collapse
import app.util.colorFromValue
import app.util.expand
import app.util.getCategoryBackground
import app.util.getCategoryNameColor
import app.util.getDrawableId
import app.util.isNightMode
import app.util.shareText
import app.util.toCategory
import app.util.toLinkParcelable
import java.util.Locale
import org.jalrinix.tidylinksv2.JApp
import org.jalrinix.tidylinksv2.R
import app.callbacks.FragmentCallback
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import org.jalrinix.tidylinksv2.model.CategoryLinksSortOrder
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.Resource
import ui.viewmodels.Event
import ui.viewmodels.JCategoryViewModel

/**
 * The fragment passes itself as the listener to the subcategory, link and stack adapters, the note
 * and category-select dialogs and the ActionMode, so all of their callbacks land in this class.
 */
class JCategoryFragment : FrameworkFragment(),
    SubcategoryAdapter.OnSubcategoryClickListener,
    LinkAdapter2.LinkListener,
    NoteEditDialog.NoteSaveListener,
    CategoryStackAdapter.OnStackItemClickListener,
    CategorySelectDialog.CategorySelectedListener,
    ActionMode.Callback {

    // ----- Adapters / VM -----
    private var linksAdapter: LinkAdapter2? = null
    /**
     * Created in setupSubcategories and set to null in onDestroyView, so callbacks that arrive
     * after the view is gone reach no adapter.
     */
    private var subcategoriesAdapter: SubcategoryAdapter? = null
    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: JCategoryViewModel

    // ----- View binding -----
    private var binding: MainActivityBinding3? = null

    // ----- State -----
    private var categorySelected: JCategoryParcelable? = null
    /**
     * Set only in linksObserver and sorted there in the view model's sort order. It is the list
     * that the share button sends.
     */
    private var sortedLinks: MutableList<Link2> = mutableListOf()
    /**
     * Starts false, so the first chip click expands tabsList.
     */
    private var subcategoriesExpanded = false
    /**
     * Holds at most one link whose removal is waiting for the snackbar to close. Null when nothing
     * is pending.
     */
    private var pendingDeleteLink: Link2? = null
    /**
     * Assigned in restoreNavState, which onCreateView runs before any other use.
     */
    private lateinit var navHelper: CategoryStack

    // Back callback
    private var backPressedCallback: OnBackPressedCallback? = null

    // Categories on stack (arriving)
    private val categoriesOnStack: Array<Parcelable>? by lazy {
        // Read once per fragment instance. It is null when the arguments have no such key, and
        // restoreNavState then falls back to the categorySelected argument.
        arguments?.getParcelableArray("categoriesOnStack")
    }
    /**
     * The current navigation path. It is passed to every destination reached from here, so those
     * screens can rebuild the same path.
     */
    private val categoryStack = ArrayList<JCategoryParcelable>()

    // For move dialog
    private var allCategories: List<Category> = emptyList()

    // Multi-selection
    private var actionMode: ActionMode? = null
    /**
     * Subcategories chosen in multi-selection. They are matched by _id in deselect and isSelected.
     */
    private val selectedCategories: ArrayList<Category> = arrayListOf()

    // ----- LifeCycle -----
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentCallback.
        listener = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu(true) declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true)
        recordFragmentVisit("e")

        // Handle back
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                // The callback is created once per fragment instance. onViewCreated registers it
                // again each time the view is created.
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // Must run before the view model is built, because categorySelected comes from it. The !!
        // calls throw if neither the stack nor the argument gives a category, or if its _id is
        // null.
        restoreNavState()
        viewModel = ViewModelProvider(this, createCategoryViewModel(categorySelected!!._id!!))[JCategoryViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_category_default, container, false)
        // Ties the layout's LiveData bindings to the view lifecycle rather than the fragment's, so
        // they stop when the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // The order matters. setupSubcategories and setupLinksList create the adapters that later
        // observers, the search listener and the swipe helper use. setClickListeners also starts
        // loading all categories for the move dialog.
        setupNavigation()
        bindCategoryHeader()
        setupSubcategories()
        setupLinksList()
        observeEditRequests()
        setupSearchView()
        observeDuplicatedLinks()
        observeLinkAdded()
        showHintsIfNeeded()
        setupSubcategoryToggle()
        setClickListeners()
        setupDeleteButton()
        setupFab()

        // Registered without a lifecycle owner, so it stays active until remove() in onDestroyView
        // or until isEnabled is set to false. It is registered again each time the view is created.
        backPressedCallback?.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback!!)

        loadSettings()

        // The platform move transition is used for both the shared-element enter and return
        // animations.
        TransitionInflater.from(context).inflateTransition(android.R.transition.move).also {
            sharedElementEnterTransition = it
            sharedElementReturnTransition = it
        }
        // Applies pending data-binding changes now instead of on the next frame.
        binding?.executePendingBindings()
    }

    /**
     * Drops every view reference. Later binding?. calls become no-ops, and the back callback is
     * removed so the next onViewCreated does not register it twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subcategoriesAdapter?.clearListener()
        subcategoriesAdapter = null
        // Detaches the adapter from the RecyclerView before the binding is dropped.
        binding?.tabsList?.adapter = null
        binding = null

        linksAdapter?.release()
        linksAdapter = null
        backPressedCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        // The navigation bar is hidden again on each resume.
        listener.setNavVisibility(false)
    }

    // ---------------- Setup helpers ----------------
    private fun setupNavigation() {
        // requireNoNulls throws IllegalArgumentException if the stack holds a null entry. The
        // horizontal linksList shows the category stack.
        val adapter = CategoryStackAdapter(this, navHelper.asList().requireNoNulls())
        binding?.linksList?.layoutManager = LinearLayoutManager(AppPreferences.context, RecyclerView.HORIZONTAL, false)
        binding?.linksList?.adapter = adapter
        // A topIndex of -1 means the stack is empty. Otherwise the list scrolls so the top entry
        // is visible.
        if (navHelper.topIndex() != -1) binding?.linksList?.scrollToPosition(navHelper.topIndex())
    }

    private fun restoreNavState() {
        // Cleared first so that a later onCreateView, for example on return from the back stack,
        // does not append the same entries twice.
        categoryStack.clear()
        // Each element is cast, so any Parcelable that is not a JCategoryParcelable throws
        // ClassCastException.
        categoriesOnStack?.forEach { categoryStack.add(it as JCategoryParcelable) }
        navHelper = CategoryStack(categoryStack.toTypedArray())
        // The current category is whatever navHelper.peek returns. Only an empty stack falls
        // through to the plain argument below.
        navHelper.peek()?.let { categorySelected = it }

        if (navHelper.peek() == null) {
            categorySelected = arguments?.getParcelable("categorySelected")
        }
    }

    private fun bindCategoryHeader() {
        // A dialog event from the view model acts like a back press, but only when
        // getContentIfNotHandled yields content.
        viewModel.dialogEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { handleBack() }
        }

        // The name's text color is derived from the category color and the night-mode flag.
        binding?.drawerBinding?.categoryName?.run {
            text = categorySelected?.name
            setTextColor(getCategoryNameColor(colorFromValue(categorySelected?.color), isNightMode()))
        }

        binding?.drawerBinding?.categoryBackground?.run {
            setBackgroundColor(getCategoryBackground(colorFromValue(categorySelected?.color), isNightMode()))
        }

        binding?.drawerBinding?.categoryImage?.run {
            // The !! throws if categorySelected is null here. onCreateView has already required
            // it.
            bindCategory(categorySelected!!.toCategory())
            tintIcon(isNightMode())
        }

        val background = categorySelected?.background
        // Only backgrounds named with the ic_background_ prefix are treated as drawables. They
        // replace the layout background, center the name and override the name color set above
        // with black.
        if (background != null && background.startsWith("ic_background_")) {
            binding?.drawerBinding?.categoryLayout?.background =
                ResourcesCompat.getDrawable(resources, getDrawableId(background), null)
            binding?.drawerBinding?.categoryName?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            binding?.drawerBinding?.categoryName?.setTextColor(resources.getColor(android.R.color.black, null))
        }
    }

    private fun setupSubcategories() {
        // Subcategories are shown in a three-column vertical staggered grid.
        binding?.tabsList?.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // The fetch starts before observation is registered. Results arrive through
        // subcategoriesObserver.
        viewModel.fetchSubcategories()

        subcategoriesAdapter = SubcategoryAdapter(this, isNightMode())
        binding?.tabsList?.adapter = subcategoriesAdapter
        // The decoration is inserted at index 0. The binding is inflated again on each
        // onCreateView, so each RecyclerView gets the decoration once.
        binding?.tabsList?.addItemDecoration(SpacingItemDecoration(8, 8), 0)

        // subcategoriesState fills the grid, and linksCounts supplies the per-subcategory counts
        // that subcategoriesObserver requests.
        viewModel.subcategoriesState.observe(viewLifecycleOwner, subcategoriesObserver)
        viewModel.linksCounts.observe(viewLifecycleOwner, categoryCountsObserver)
    }

    private fun setupLinksList() {
        binding?.categoriesList?.layoutManager =
            LinearLayoutManager(AppPreferences.context, RecyclerView.VERTICAL, false)
        // The adapter reports clicks, swipe actions, notes and favourites back through the
        // LinkAdapter2.LinkListener methods below.
        linksAdapter = LinkAdapter2(this)
        viewModel.fetchLinks()
        binding?.categoriesList?.adapter = linksAdapter

        // The swipe helper wraps the same adapter instance and is attached to categoriesList, the
        // list of links.
        val swipeCallback = SwipeActionCallback(linksAdapter!!)
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding?.categoriesList)

        // Links reach the adapter only through linksObserver, which sorts them first.
        viewModel.links.observe(viewLifecycleOwner, linksObserver)
    }

    private fun setupDeleteButton() {
        // The toolbar action button opens the how-to-use dialog.
        binding?.toolbarBinding?.actionButton?.setOnClickListener {
            showHowToUseDialog()
        }
    }

    private fun setupSearchView() {
        // The listener object implements both the platform and the AppCompat query interfaces, so
        // it fits either SearchView type.
        binding?.navigationBinding?.searchView?.setOnQueryTextListener(
            object : android.widget.SearchView.OnQueryTextListener,
                SearchView.OnQueryTextListener {
                // Returning false leaves submit handling to the SearchView.
                override fun onQueryTextSubmit(s: String?): Boolean = false
                override fun onQueryTextChange(s: String?): Boolean {
                    // Every change passes the raw query, which may be null, to the adapter's
                    // filter and then redraws the whole list. The !! throws if the text changes
                    // after onDestroyView.
                    linksAdapter!!.filter.filter(s)
                    linksAdapter!!.notifyDataSetChanged()
                    return false
                }
            },
        )
    }

    private fun setupSubcategoryToggle() {
        binding?.filterChip?.setOnClickListener {
            // Collapsed shows a down arrow and expanded shows an up arrow. From false, a click
            // expands, shows the up arrow and sets the flag to true.
            if (subcategoriesExpanded) {
                binding?.tabsList?.collapse()
                binding?.filterChip?.chipIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_top_arrow_down_24dp, null)
            } else {
                binding?.tabsList?.expand()
                binding?.filterChip?.chipIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_top_arrow_up_24dp, null)
            }
            // The flag flips only after the animation call, so the branch above always reads the
            // state from before the click.
            subcategoriesExpanded = !subcategoriesExpanded
        }
    }

    private fun setupFab() {
        binding?.fab?.setOnClickListener {
            logEvent("K_77_category_fab_pressed")
            // The clipboard is read before the add-link sheet opens.
            listener.readClipboard()
            // The directions carry the current category, its id and a copy of the stack, so the
            // add flow can come back to this path.
            val action =
                JCategoryFragmentDirections.actionJAddCategoryFragment(
                    categorySelected!!._id!!,
                    categorySelected!!,
                    PreviousFragment.CATEGORY,
                    categoriesOnStack = categoryStack.toTypedArray(),
                )
            // The cast throws ClassCastException unless the listener also implements
            // AddLinkBottomSheet.AddLinkListener.
            AddLinkBottomSheet(
                listener as AddLinkBottomSheet.AddLinkListener,
                action,
            ).show(
                requireActivity().supportFragmentManager,
                "addLinkSheetDialog",
            )
        }
    }

    private fun setClickListeners() {
        // Loading all categories starts here, so the move dialog has data once the SUCCESS result
        // arrives.
        observeCategoryTotals()

        // backImage opens the sort menu, shareImage shares links, headerImage opens the move
        // dialog and profileImage opens the search.
        binding?.backImage?.setOnClickListener {
            showSortMenu()
        }
        binding?.shareImage?.setOnClickListener {
            logEvent("K_62_share_all_links_in_ctg")
            // sortedLinks changes only when the links LiveData emits. A sort picked from the menu
            // therefore reaches the shared list only after the next emission.
            shareLinks(categorySelected!!, sortedLinks)
        }
        binding?.headerImage?.setOnClickListener {
            onMoveLinksClicked()
        }
        binding?.profileImage?.setOnClickListener {
            logEvent("K_63_search_clicked_within_ctg")
            // The view model's showMoveDialog is called and the search view is then expanded in
            // place.
            viewModel.showMoveDialog()
            binding?.navigationBinding?.searchView?.onActionViewExpanded()
        }
    }

    private fun observeDuplicatedLinks() {
        // Each new duplicate event opens a CategoryDialog through duplicateObserver.
        viewModel.category.observe(viewLifecycleOwner, duplicateObserver)
    }

    private fun observeLinkAdded() {
        viewModel.linkCreated.observe(viewLifecycleOwner, linkAddedObserver)
    }

    private fun observeEditRequests() {
        // A non-null event content opens the edit-category screen.
        viewModel.finishEvent2.observe(viewLifecycleOwner) { event ->
            val shouldEdit = event.getContentIfNotHandled()
            if (shouldEdit != null) {
                logEvent("K_44_edit_ctg_pressed")
                openEditCategory()
            }
        }
    }

    private fun showHintsIfNeeded() {
        // The flag is set right after show, so the two swipe hints appear at most once, even if
        // the dialog is closed at once.
        if (!AppPreferences.storage.isShowSingleCategoryCoachMark) {
            val pagerItems = buildSwipeHints()
            CoachMarkDialog(requireContext(), pagerItems).show()
            AppPreferences.storage.isShowSingleCategoryCoachMark = true
        }
    }

    /**
     * Two pages are shown: swipe left, then swipe right.
     */
    private fun buildSwipeHints(): List<CoachMarkPageAdapterItem> =
        listOf(
            CoachMarkPageAdapterItem(R.string.swipe_to_left, R.drawable.finger_point_to_left),
            CoachMarkPageAdapterItem(R.string.swipe_to_right, R.drawable.finger_point_to_right),
        )

    private fun showSortMenu() {
        // The sort works on a copy of the adapter's current links, which is empty if the adapter
        // has none, and then hands the copy back through replaceLinks.
        val linksToSort: MutableList<Link2> = ArrayList()
        linksAdapter?.links?.let { linksToSort.addAll(it) }
        // The popup is anchored to the FAB.
        val popup = PopupMenu(AppPreferences.context, binding?.fab)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_sort_category_links, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_sort_links_by_title -> {
                    logEvent("K_48_sort_lks_by_title")
                    sortByTitle(linksToSort)
                    // Saving the choice in the view model makes linksObserver apply the same order
                    // when links are emitted again.
                    viewModel.setSortBy(CategoryLinksSortOrder.TITLE.sortBy)
                    return@setOnMenuItemClickListener true
                }

                R.id.menu_sort_links_by_last_modified -> {
                    logEvent("K_49_sort_lks_by_last_mod")
                    sortByLastModified(linksToSort)
                    viewModel.setSortBy(CategoryLinksSortOrder.LAST_MODIFIED.sortBy)
                    return@setOnMenuItemClickListener true
                }

                R.id.menu_sort_links_by_last_added -> {
                    logEvent("K_50_sort_lks_by_last_add")
                    sortByLastAdded(linksToSort)
                    viewModel.setSortBy(CategoryLinksSortOrder.LAST_ADDED.sortBy)
                    return@setOnMenuItemClickListener true
                }

                R.id.menu_sort_links_by_first_added -> {
                    logEvent("K_51_sort_lks_by_first_add")
                    sortByFirstAdded(linksToSort)
                    viewModel.setSortBy(CategoryLinksSortOrder.FIRST_ADDED.sortBy)
                    return@setOnMenuItemClickListener true
                }

                else -> return@setOnMenuItemClickListener true
            }
        }
        popup.show()
    }

    /**
     * Lists of 0 or 1 links skip sorting but still replace the adapter contents.
     */
    private fun sortByTitle(linksToSort: MutableList<Link2>) {
        if (linksToSort.size > 1) {
            linksToSort.sortWith(TitleComparator())
        }
        linksAdapter?.replaceLinks(linksToSort)
    }

    private fun sortByLastModified(linksToSort: MutableList<Link2>) {
        if (linksToSort.size > 1) {
            linksToSort.sortWith(LastModifiedDescComparator())
        }
        linksAdapter?.replaceLinks(linksToSort)
    }

    private fun sortByFirstAdded(linksToSort: MutableList<Link2>) {
        if (linksToSort.size > 1) {
            linksToSort.sortWith(IdAscComparator())
        }
        linksAdapter?.replaceLinks(linksToSort)
    }

    private fun sortByLastAdded(linksToSort: MutableList<Link2>) {
        if (linksToSort.size > 1) {
            linksToSort.sortWith(IdDescComparator())
        }
        linksAdapter?.replaceLinks(linksToSort)
    }

    /**
     * Titles are compared after uppercasing in the default locale. compareValues puts null first,
     * so "beta", "Alpha" and null sort as null, "Alpha", "beta".
     */
    private class TitleComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as Link2).title?.uppercase(Locale.getDefault()), (o2 as Link2).title?.uppercase(Locale.getDefault()))
    }

    /**
     * The arguments are swapped, which gives descending order: the newest lastModified comes first
     * and null values come last.
     */
    private class LastModifiedDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o2 as Link2).lastModified, (o1 as Link2).lastModified)
    }

    /**
     * Sorts by id in ascending order, with null first.
     */
    private class IdAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as Link2).id, (o2 as Link2).id)
    }

    /**
     * Swapped arguments give descending id order, with null last.
     */
    private class IdDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o2 as Link2).id, (o1 as Link2).id)
    }

    // ---------------- Navigation / UI ----------------
    private fun openEditCategory() {
        // When the screen was opened without a stack, the current category is pushed, so the edit
        // screen gets at least one entry. This also changes categoryStack for handleBack.
        if (categoryStack.isEmpty()) {
            categorySelected?.let { categoryStack.add(it) }
        }
        if (categoryStack.isNotEmpty()) {
            navigateWithDirections(
                JCategoryFragmentDirections.actionJEditCategoryFragment(
                    categoryStack.toTypedArray(),
                )
            )
        }
    }

    private fun closeScreen() {
        // Navigates to the main categories screen.
        navigateWithDirections(JCategoryFragmentDirections.actionJMainCategoriesFragment())
    }

    // ---------------- Adapter callbacks ----------------
    override fun onStackItemSelected(position: Int) {
        // Turned off before navigating, so a back press during the transition is not handled here.
        backPressedCallback?.isEnabled = false
        // The new instance gets the array from navHelper.copyWithSize(position). requireNoNulls
        // throws if that array holds a null.
        navigateWithDirections(JCategoryFragmentDirections.actionJCategoryFragmentSelf(categoriesOnStack = navHelper.copyWithSize(position).requireNoNulls()))
    }

    override fun openCategory(subcategory: Category, imageView: CustomCategoryImageView?, name: TextView) {
        backPressedCallback?.isEnabled = false
        // The new instance gets the array from navHelper.push(subcategory) as its stack. The image
        // and name views are not used.
        navigateWithDirections(JCategoryFragmentDirections.actionJCategoryFragmentSelf(categoriesOnStack = navHelper.push(subcategory).requireNoNulls()))
    }

    /**
     * A click on the row opens the edit screen with a copy of the stack. onLinkClick below opens
     * the link itself.
     */
    override fun onLinkClicked(link: Link2) {
        logEvent("K_56_open_edit_lk_view")
        backPressedCallback?.isEnabled = false
        val linkParcelable = link.toLinkParcelable()
        navigateWithDirections(
            JCategoryFragmentDirections.actionJSaveLinkFragment(
                categoriesOnStack = categoryStack.toTypedArray(),
                previousFragment = PreviousFragment.CATEGORY,
                linkToEdit = linkParcelable,
            ),
        )
    }

    override fun onLinkClick(link: Link2) {
        logEvent("K_52_open_lk_url")
        openLink(link)
    }

    /**
     * The row position goes to the view model together with the link.
     */
    override fun onFavouriteToggled(link: Link2, position: Int) {
        logEvent("K_57_lk_set_as_favorite")
        viewModel.setFavourite(link, position)
    }

    /**
     * Compact mode is off while a removal is pending and comes back on in deletePendingLink or
     * cancelDeletion. pendingDeleteLink holds a single link, and any earlier one is deleted here
     * before it is replaced.
     */
    override fun onLinkAction(link: Link2, position: Int) {
        if (pendingDeleteLink != null) deletePendingLink()
        linksAdapter?.setCompactMode(false)
        pendingDeleteLink = link
        // The adapter drops the row immediately. restoreRemovedLink in cancelDeletion puts it
        // back.
        linksAdapter?.removeLink(link, position)
        showDeletedSnackbar()
    }

    override fun onLinkNoteClick(link: Link2, position: Int) {
        logEvent("K_53_show_lk_note")
        NoteEditDialog(requireContext(), link, position, this).show()
    }

    override fun shareUrl(url: String) {
        logEvent("K_55_lk_shared")
        shareText(url)
    }

    /**
     * Removes the first selected entry with that _id and shows the new count as the title. An
     * unknown id changes nothing.
     */
    override fun deselect(id: Long) {
        val selectedTargetId = selectedCategories.indexOfFirst { category: Category -> category._id == id }
        if (selectedTargetId != -1) {
            selectedCategories.removeAt(selectedTargetId)
            actionMode!!.title = selectedCategories.size.toString()
            actionMode!!.invalidate()
        }
    }

    /**
     * Matches by _id, so a different Category instance with the same id counts as selected.
     */
    override fun isSelected(id: Long): Boolean = selectedCategories.any { it._id == id }

    /**
     * Inserts the URL straight into the current category with a localized placeholder title. The
     * result is reported through linkAddedObserver.
     */
    fun onLinkAdded(url: String) {
        logEvent("K_60_add_lk_direct_in_ctg")
        val category = categorySelected!!.toCategory()
        val title = getString(R.string.j_give_me_a_title)
        viewModel.insertLink(url, category, title)
    }

    /**
     * Opens the save-link screen prefilled with the URL, together with a copy of the stack.
     */
    fun openEditLinkWithUrl(url: String) {
        logEvent("K_59_edit_lk_before_add")
        navigateWithDirections(
            JCategoryFragmentDirections.actionJSaveLinkFragment(
                url,
                categoriesOnStack = categoryStack.toTypedArray(),
                previousFragment = PreviousFragment.CATEGORY,
            ),
        )
    }

    override fun onPreviewExpanded() {
        logEvent("K_71_link_preview_opened")
    }

    /**
     * The view model stores the edited note, and only the row at position is redrawn.
     */
    override fun onNoteSaved(link: Link2, position: Int) {
        logEvent("K_54_lk_note_modified")
        viewModel.updateLinkNote(link)
        linksAdapter?.notifyItemChanged(position)
    }

    // Multi-selection (ActionMode.Callback)
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Stored so that select and deselect can update the title and invalidate the mode.
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.multiselection_menu, menu)
        listener.setNavVisibility(false)
        listener.setBottomBarVisible(true)
        return true
    }

    /**
     * Returning false reports that the menu was not changed when invalidate runs.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Bulk delete runs only with a non-empty selection. mode.finish then triggers
        // onDestroyActionMode, which repeats the same reset.
        if (item != null && item.itemId == R.id.multiselection_delete) {
            if (selectedCategories.isNotEmpty()) {
                logEventWithValue("K_61_subctgs_deleted_in_bulk", selectedCategories.size.toString())
                viewModel.deleteCategories(selectedCategories)
            }
            listener.setBottomBarVisible(false)
            subcategoriesAdapter?.stopSelection()
            selectedCategories.clear()
            mode?.finish()
        }
        // Every item click is reported as handled.
        return true
    }

    /**
     * Runs however the mode ends. It resets the adapter, the selection and the stored mode, so the
     * next select starts a new ActionMode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        listener.setBottomBarVisible(false)
        subcategoriesAdapter?.stopSelection()
        selectedCategories.clear()
        actionMode = null
    }

    override fun select(category: Category, position: Int) {
        // startActionMode calls onCreateActionMode, which stores the mode. The assignment here
        // stores it again.
        if (actionMode == null) actionMode = requireActivity().startActionMode(this)
        selectedCategories.add(category)
        val selectedItems = selectedCategories.size
        if (selectedItems == 0) {
            actionMode!!.finish()
        } else {
            // Each selection keeps the adapter in selection mode and shows the count as the title.
            // For example, the third pick shows "3".
            subcategoriesAdapter?.startSelection()
            actionMode!!.title = selectedItems.toString()
            actionMode!!.invalidate()
        }
    }

    // ---------------- Move dialog ----------------
    private fun onMoveLinksClicked() {
        // allCategories holds every category from totalCategoriesObserver. While it is empty, a loading
        // message is shown instead of the dialog.
        if (allCategories.isEmpty()) {
            listener.showInfoMessage(MessageType.INFO.value, getString(R.string.j_loading_your_data))
            return
        }
        // The dialog gets a mutable copy, so it cannot change allCategories.
        CategorySelectDialog(this, allCategories.toMutableList(), getString(R.string.move_this_category_links_to_another)).show(
            childFragmentManager,
            "selectCategoryDialogFragment",
        )
    }

    /**
     * Links move from the current category to the chosen one, and only when both ids are non-null.
     */
    override fun onCategorySelected(category: Category) {
        category._id?.let { categoryId ->
            categorySelected!!._id?.let { parentId ->
                viewModel.moveLinksTo(parentId, categoryId)
            }
        }
    }

    // ---------------- Data observers ----------------
    private val totalCategoriesObserver =
        Observer<Resource<List<Category>>> { resource ->
            when (resource?.status) {
                // Errors show a warning. Loading and null results are ignored.
                Resource.Status.ERROR -> {
                    listener.showInfoMessage(MessageType.WARNING.value, getString(R.string.j_could_not_get_data))
                }
                Resource.Status.SUCCESS -> {
                    resource.data?.let {
                        logEventWithValue("K_43_total_ctgs_count", it.count().toString())
                        // A successful result replaces the cached list that onMoveLinksClicked
                        // checks.
                        allCategories = it
                    }
                }
                else -> {}
            }
        }

    private fun observeCategoryTotals() {
        // The fetch starts before observation is registered.
        viewModel.fetchCategories()
        viewModel.categories.observe(viewLifecycleOwner, totalCategoriesObserver)
    }

    private val subcategoriesObserver =
        Observer<Resource<List<Category>>> { resource ->
            if (resource?.status == Resource.Status.SUCCESS) {
                resource.data?.let { list: List<Category> ->
                    if (list.isNotEmpty()) {
                        // For a non-empty list, link counts for exactly these subcategories are
                        // requested, and the chip that toggles the grid is shown.
                        subcategoriesAdapter?.setSubcategories(list)
                        viewModel.getSubcategoriesLinksCount(list)
                        binding?.filterChip?.visibility = View.VISIBLE
                        logEventWithValue("K_45_subctgs_count_within_ctg", list.size.toString())
                    } else {
                        // An empty list hides the chip and collapses the grid.
                        // subcategoriesExpanded keeps its value.
                        binding?.filterChip?.visibility = View.GONE
                        binding?.tabsList?.collapse()
                    }
                }
            }
        }

    private val categoryCountsObserver =
        Observer<Resource<Map<Long, Int>>> { resource ->
            if (resource?.status == Resource.Status.SUCCESS) {
                resource.data?.let {
                    // The map is keyed by category id. An empty map is skipped, so earlier counts
                    // stay in the adapter.
                    if (it.isNotEmpty()) subcategoriesAdapter?.setLinksCountMap(it)
                }
            }
        }

    private val linksObserver =
        Observer<Resource<List<Link2>>> { resource ->
            when (resource?.status) {
                Resource.Status.ERROR -> {
                    listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.j_could_not_get_data))
                }
                Resource.Status.SUCCESS -> {
                    resource.data?.let {
                        // sortedLinks keeps the sorted copy that sharing uses, and the view model gets
                        // a separate unsorted copy. Here the adapter is filled through sortLinks,
                        // which ends in replaceLinks. An empty result leaves sortedLinks unchanged and
                        // hides the header buttons.
                        if (it.isNotEmpty()) {
                            sortedLinks = it.toMutableList()
                            sortLinks(viewModel.getSortBy(), sortedLinks)
                            viewModel.updateLinks(it.toMutableList())
                            // Shows the header buttons again after an empty state.
                            setEmptyStateVisible(false)
                            logEventWithValue("K_46_lks_within_ctg", it.count().toString())
                        } else {
                            // An empty result is reported to the view model as well as to the
                            // header.
                            viewModel.setEmpty(true)
                            setEmptyStateVisible(true)
                        }
                    }
                }
                else -> {}
            }
        }

    /**
     * An unknown sortBy matches no branch, so nothing is sorted and replaceLinks is not called.
     * The adapter then keeps its earlier contents.
     */
    private fun sortLinks(sortBy: String, links: MutableList<Link2>) {
        if (sortBy == CategoryLinksSortOrder.TITLE.sortBy) {
            sortByTitle(links)
        } else if (sortBy == CategoryLinksSortOrder.LAST_MODIFIED.sortBy) {
            sortByLastModified(links)
        } else if (sortBy == CategoryLinksSortOrder.LAST_ADDED.sortBy) {
            sortByLastAdded(links)
        } else if (sortBy == CategoryLinksSortOrder.FIRST_ADDED.sortBy) {
            sortByFirstAdded(links)
        }
    }


    /**
     * Note the inversion: empty=true hides the four header buttons, and false shows them.
     */
    private fun setEmptyStateVisible(empty: Boolean) {
        val vis = if (empty) View.GONE else View.VISIBLE
        binding?.backImage?.visibility = vis
        binding?.shareImage?.visibility = vis
        binding?.headerImage?.visibility = vis
        binding?.profileImage?.visibility = vis
    }

    private val duplicateObserver =
        Observer<Event<Category>> { event ->
            event.getContentIfNotHandled()?.let { category ->
                logEvent("K_47_lk_duplicated")
                // The dialog shows the category carried by the event.
                CategoryDialog(requireActivity(), category).show()
            }
        }

    private val linkAddedObserver =
        Observer<Resource<Boolean>> { resource ->
            when (resource?.status) {
                Resource.Status.ERROR -> {
                    listener.showInfoMessage(MessageType.ERROR.value, getString(R.string.j_error_saving_link))
                }
                Resource.Status.SUCCESS -> {
                    // A SUCCESS result with data false or null shows nothing.
                    if (resource.data == true) {
                        listener.showInfoMessage(MessageType.SUCCESS.value, getString(R.string.j_link_succesfully_added))
                    }
                }
                else -> {}
            }
        }

    // ---------------- Misc ----------------
    private fun handleBack() {
        // The callback is turned off first, so this handler cannot run again while the navigation
        // is in progress.
        backPressedCallback?.isEnabled = false
        // A pending removal is committed before leaving, so it does not depend on the snackbar
        // closing.
        if (pendingDeleteLink != null) deletePendingLink()
        // A stack of 0 or 1 closes the screen. For [A, B, C], toGo becomes [A, B] and
        // onStackItemSelected(1) runs.
        if (categoryStack.size == 1 || categoryStack.isEmpty()) closeScreen() else {
            val toGo = categoryStack.toMutableList()
            toGo.removeAt(toGo.lastIndex)
            onStackItemSelected(toGo.lastIndex)
        }
    }

    /**
     * Deletion is deferred. The link is already gone from the adapter, but the view model deletes
     * it only when the snackbar is dismissed by swipe, a manual call, timeout or a newer snackbar,
     * and only if that link is still the pending one.
     * Tapping undo dismisses with DISMISS_EVENT_ACTION, which is not listed, so only
     * cancelDeletion runs and the row is restored.
     */
    private fun showDeletedSnackbar() {
        // Captured when shown, so a later snackbar's dismissal cannot delete a link that a newer
        // swipe has replaced.
        val link = pendingDeleteLink
        Snackbar.make(requireView(), getString(R.string.j_link_deleted), Snackbar.LENGTH_SHORT)
            .addCallback(
                object : Snackbar.Callback() {
                    override fun onDismissed(sb: Snackbar?, event: Int) {
                        when (event) {
                            Snackbar.Callback.DISMISS_EVENT_SWIPE,
                            Snackbar.Callback.DISMISS_EVENT_MANUAL,
                            Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                            Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE,
                            ->
                                if (pendingDeleteLink === link) deletePendingLink()
                        }
                    }
                },
            )
            .setAction(getString(R.string.j_undo)) { cancelDeletion() }
            .show()
    }

    /**
     * Clears the pending link and turns compact mode back on, so a second call deletes nothing.
     */
    private fun deletePendingLink() {
        logEvent("K_58_lk_deleted")
        pendingDeleteLink?.let { viewModel.deleteLink(it) }
        pendingDeleteLink = null
        linksAdapter?.setCompactMode(true)
    }

    /**
     * The row comes back from the adapter, and the view model is never asked to delete it.
     */
    private fun cancelDeletion() {
        pendingDeleteLink = null
        linksAdapter?.restoreRemovedLink()
        linksAdapter?.setCompactMode(true)
    }
}
