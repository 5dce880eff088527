/*
 * Shows the links of one category that sits inside a stack of nested categories, and routes what
 * the user does with them. The stack comes in as parcelable fragment arguments. onCreateView
 * rebuilds it and takes its top entry, or the separately passed selected category, as
 * currentCategory; that category's row id then keys the view model built by the injected assisted
 * factory. onViewCreated styles the header and system bars from the category's color, image and
 * background, wires the list with a swipe helper, and observes the view model's LiveData.
 * Callbacks from the adapter, dialogs and action sheet log an analytics event, then either update
 * the view model or navigate, passing the stack along so the next screen can return to the right
 * level.
 */
package app.solteto.feature.category

import adapters.LinksAdapter
import analytics.FirebaseAnalyticsWrapper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.solteto.core.data.Category
import app.solteto.core.data.CategoryParcelable
import app.solteto.core.data.Link
import app.solteto.core.model.PreviousFragment
import app.solteto.core.ui.AppContext
import app.solteto.core.ui.CategoryEditionAction
import app.solteto.core.ui.CategoryNavigation
import app.solteto.core.ui.FragmentCallback
import app.solteto.core.ui.LinkEditionTag
import app.solteto.core.ui.NavigationHost
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import constants.FeatureKey
import constants.InputAction
import constants.ResultKey
import constants.SortBy
import constants.SwipeHint
import dagger.hilt.android.AndroidEntryPoint
import dialogs.SwipeHintDialog
import editing.EditDialog
import flags.FeatureFlags
import javax.inject.Inject
import linkdialogs.CategoryDialog
import linkdialogs.NoteDialog
import mappers.toCategory
import mappers.toLinkParcelable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.databinding.FragmentCategoryBinding
import preferences.AppPreferences
import sheets.ActionSheet
import swipe.SwipeCallback
import utils.ColorUtils
import utils.DeepLinkNavigator
import utils.KeyboardUtils

@AndroidEntryPoint
class CategoryFragment : Fragment(),
    LinksAdapter.Callback,
    NoteDialog.NoteCallback,
    ActionSheet.ShareCallback,
    EditDialog.EditCallback,
    CategoryDialog.CategoryCallback {

    /**
     * Read once, on first access, from the "categoriesOnStack" argument; null when there are no
     * arguments or no such key.
     */
    private val savedCategories: Array<Parcelable>? by lazy {
        arguments?.getParcelableArray("categoriesOnStack")
    }
    /**
     * The factory lambda runs on the first access of viewModel, which is the binding assignment in
     * onCreateView after currentCategory is chosen. Touching viewModel earlier, or with a category
     * whose rowId is null, throws at the !! checks.
     */
    private val viewModel: CategoryViewModel by viewModels {
        CategoryViewModelFactory(categoryViewModelAssistedFactory, currentCategory!!.rowId!!)
    }

    @Inject
    lateinit var categoryViewModelAssistedFactory: CategoryViewModel.Factory

    @Inject
    lateinit var soltetoFirebaseAnalytics: FirebaseAnalyticsWrapper

    private var callback: FragmentCallback? = null
    private var adapter: LinksAdapter? = null
    private var currentCategory: CategoryParcelable? = null
    /**
     * Ordered path of categories from the outermost level to the current one, so the last entry is
     * the screen being shown; it is handed to every screen this fragment navigates to.
     */
    private val categoriesOnStack = arrayListOf<CategoryParcelable>()
    /**
     * Replaced with a fresh copy on every links emission and sorted in place by the sort actions
     * in onQueryAction.
     */
    private var sortableLinks = ArrayList<Link>()
    private var backCallback: OnBackPressedCallback? = null
    private var previousFragment = PreviousFragment.MAIN_CATEGORIES
    private lateinit var positionById: Map<Long, Int>
    private var binding: FragmentCategoryBinding? = null
    private var linksSnapshot: List<Category>? = null
    private var pendingView: View? = null
    /**
     * Built in onCreateView; navigateBack reads its stack, so using it before the view exists
     * throws because it is lateinit.
     */
    private lateinit var navHelper: CategoryStackHelper
    private var linkItems: List<Category> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, or this cast throws
        // ClassCastException during attach.
        callback = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, but registered per view in onViewCreated and removed
        // in onDestroyView, so it survives view recreation without piling up registrations.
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
        // onCreateView runs again each time the view is recreated, with the same arguments, so
        // entries already in the list are skipped instead of being appended a second time; every
        // saved element must be a CategoryParcelable or the cast throws.
        savedCategories?.let { saved ->
            for (category in saved) {
                if (!categoriesOnStack.contains(category)) {
                    categoriesOnStack.add(category as CategoryParcelable)
                }
            }
        }
        // Built from an array snapshot of the merged list.
        navHelper = CategoryStackHelper(categoriesOnStack.toTypedArray())

        // The top of the stack wins: for a stack [A, B] the current category is B; only an empty
        // stack falls back to the "categorySelected" argument below.
        navHelper.stack.lastOrNull()?.let { currentCategory = it }

        if (navHelper.stack.lastOrNull() == null) {
            currentCategory =
                arguments?.getParcelable("categorySelected")
        }
        // If the argument is missing, previousFragment keeps its MAIN_CATEGORIES default; a
        // present value must be a PreviousFragment or the cast throws.
        arguments?.get("previous_fragment")?.let {
            previousFragment = it as PreviousFragment
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        // This is the first access to viewModel, so it creates the view model from the
        // currentCategory chosen above.
        binding?.viewModel = viewModel

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation paths disable the callback before leaving, so it is turned back on each time
        // a view is created; registering with viewLifecycleOwner ties it to this view's lifecycle.
        backCallback?.let {
            it.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }

        viewModel.pageTitle.observe(viewLifecycleOwner) { }

        binding?.appBar?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, _ -> })

        binding?.collapsingToolbar?.title = currentCategory?.name
        binding?.collapsingToolbar?.setCollapsedTitleTextColor(resources.getColor(R.color.j_black, null))
        binding?.collapsingToolbar?.setExpandedTitleColor(resources.getColor(R.color.j_black, null))

        // The stored color string is parsed and tinted once for dark mode, and the same tinted
        // value is applied to the header, toolbar, scrim and FAB so they match; a separately
        // shaded variant goes to DeepLinkNavigator's color and tint helpers.
        currentCategory?.color?.let { previousColor ->
            val selectedColor = ColorUtils.parse(previousColor)
            val isDarkModeEnabled = ColorUtils.isDarkMode(this)
            val tintedColor = ColorUtils.tint(selectedColor, isDarkModeEnabled, false, AppContext.get())
            binding?.headerBackground?.setBackgroundColor(tintedColor)
            binding?.collapsingToolbar?.setBackgroundColor(tintedColor)
            binding?.collapsingToolbar?.setContentScrimColor(tintedColor)
            DeepLinkNavigator.applyColor(
                ColorUtils.shade(ColorUtils.parse(previousColor), ColorUtils.isDarkMode(this)),
                this
            )
            DeepLinkNavigator.applyTint(
                ColorUtils.shade(ColorUtils.parse(previousColor), ColorUtils.isDarkMode(this)),
                this
            )
            binding?.fabBackground?.backgroundTintList = ColorStateList.valueOf(tintedColor)
        }
        // Both branches update the image from the category and tint it for dark mode; only names
        // starting with "d" or "ic_" also pass the image view to KeyboardUtils.hide first.
        currentCategory?.image?.let { img ->
            if (img.startsWith("d") || img.startsWith("ic_")) {
                binding?.categoryImage?.apply {
                    KeyboardUtils.hide(this, true)
                    updateImage(currentCategory!!.toCategory())
                    tintForDarkMode(AppContext.get(), ColorUtils.isDarkMode(this@CategoryFragment))
                }
            } else {
                binding?.categoryImage?.apply {
                    updateImage(currentCategory!!.toCategory())
                    tintForDarkMode(AppContext.get(), ColorUtils.isDarkMode(this@CategoryFragment))
                }
            }
        }
        currentCategory?.background?.let { bg ->
            if (bg.startsWith("ic_background_")) {
                binding?.background?.let { KeyboardUtils.hide(it, true) }
                binding?.background?.background = ResourcesCompat.getDrawable(
                    resources,
                    DeepLinkNavigator.backgroundRes(this, bg),
                    null
                )
                // Transparent status bar with light icons
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    !AppPreferences.get().isDarkMode()
                ) {
                    // Reached only on API 30 and up when the app preference is not dark mode.
                    val window = requireActivity().window
                    window.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                    window.statusBarColor =
                        resources.getColor(android.R.color.transparent, null)
                } else {
                    // Reached below API 30, and also on API 30 and up when dark mode is on.
                    // Assigning systemUiVisibility here replaces every existing flag rather than
                    // adding one.
                    val window = requireActivity().window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window.statusBarColor = Color.TRANSPARENT
                }
                // Transparent navigation bar with light icons
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val window = requireActivity().window
                    window.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                    window.navigationBarColor =
                        resources.getColor(android.R.color.transparent, null)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val window = requireActivity().window
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window.navigationBarColor =
                        resources.getColor(android.R.color.transparent, null)
                }
            }
        }
        // The toolbar's navigation icon leads to the same back handling as the system back
        // gesture, and its edit button opens the category editor.
        binding?.toolbarLayout?.toolbar?.apply {
            setNavigationOnClickListener { navigateBack() }

            setOnMenuItemClickListener { true }

            findViewById<ImageView>(R.id.category_toolbar_edit_btn)
                ?.setOnClickListener { openCategoryEditor() }
        }

        viewModel.loadSubCategories()
        viewModel.linkCategories.observe(viewLifecycleOwner, messageObserver)
        viewModel.itemChanges.observe(viewLifecycleOwner, refreshObserver)

        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(AppContext.get())
        }
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.setItemViewCacheSize(20)

        // The adapter must exist before linksItems is observed, because linksObserver submits each
        // emission straight to it.
        adapter = LinksAdapter(this, FeatureFlags.isEnabled())
        viewModel.loadLinks()

        binding?.recyclerView?.adapter = adapter
        // adapter was assigned just above, so the !! cannot fail here; the swipe helper works
        // through the same adapter the list shows.
        ItemTouchHelper(SwipeCallback(adapter!!)).attachToRecyclerView(binding?.recyclerView)

        viewModel.linkItems.observe(viewLifecycleOwner, linksObserver)

        binding?.searchBar?.searchView?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean = false
            })

        viewModel.stateFlag.observe(viewLifecycleOwner, dialogObserver)
        viewModel.refreshFlag.observe(viewLifecycleOwner, filterObserver)

        val preferences = AppPreferences.get()
        // The hint dialog is shown only while the flag is unset, and the flag is written right
        // after show(), so the hint appears once even if it is dismissed without interaction;
        // apply() saves asynchronously. A null sharedPreferences throws at !!.
        if (!preferences.sharedPreferences!!.getBoolean(preferences.swipeHintKey, false)) {
            SwipeHintDialog(
                requireContext(), listOf(
                    SwipeHint(R.string.swipe_to_left, R.drawable.swipe_to_left),
                    SwipeHint(R.string.swipe_to_right, R.drawable.swipe_to_right)
                )
            ).show()
            val updatedPreferences = AppPreferences.get()
            updatedPreferences.sharedPreferences!!.edit()
                .putBoolean(updatedPreferences.swipeHintKey, true)
                .apply()
        }

        viewModel.loadAllCategories()
        viewModel.historyFlag.observe(viewLifecycleOwner, stateObserver)

        binding?.addButton?.setOnClickListener { openCategoryEditor() }
        binding?.backButton?.setOnClickListener { navigateBack() }
        binding?.searchButton?.setOnClickListener { navigateBack() }
        binding?.menuButton?.setOnClickListener { navigateBack() }

        val fabClickListener = View.OnClickListener { }
        binding?.fab?.setOnClickListener(fabClickListener)
        binding?.fabAlt?.setOnClickListener(fabClickListener)

        viewModel.setCurrentFragment(FeatureKey.DEFAULT.value)

        callback?.setFragmentVisible(false)
    }

    /**
     * The binding and adapter are released with the view, while the fragment itself may live on;
     * the back callback object is kept and re-added by the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.searchBar?.searchView?.setOnQueryTextListener(null)
        binding = null
        adapter?.release()
        adapter = null
        backCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only while the fragment is resumed, so broadcasts sent while
        // it is paused or stopped never reach it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            editedLinkReceiver,
            IntentFilter(
                "EDITED_LINK_POSITION_INTENT_FILTER"
            )
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(editedLinkReceiver)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when another screen covers this one, not only when the
        // fragment is destroyed.
        viewModel.clear()
    }

    override fun onEditLinkClicked(link: Link, position: Int) {
        soltetoFirebaseAnalytics.log("K_56_open_edit_lk_view")
        // Disabling the back callback before leaving keeps it from intercepting back presses on
        // the edit screen; the stack goes along so that screen can come back to this level.
        backCallback?.isEnabled = false
        callback?.navigate(
            LinkEditionTag.LINK_EDITION_TAG,
            bundleOf(
                "editableLink" to link.toLinkParcelable(),
                "editableLinkPosition" to position,
                "categoriesOnStack" to categoriesOnStack.toTypedArray()
            ),
            this
        )
    }

    override fun onNoteModified(link: Link, position: Int) {
        soltetoFirebaseAnalytics.log("K_54_lk_note_modified")
        // Persists the change through the view model, then redraws only the affected row instead
        // of resubmitting the whole list.
        viewModel.updateLink(link)
        adapter?.notifyItemChanged(position)
    }

    override fun onSetAsFavourite(link: Link, position: Int) {
        soltetoFirebaseAnalytics.log("K_57_lk_set_as_favorite")
        viewModel.setFavourite(link, position)
    }

    override fun onShare(url: String) {
        soltetoFirebaseAnalytics.log("K_55_lk_shared")
        DeepLinkNavigator.share(this, url)
    }

    override fun onSetAsFlagged(link: Link, flag: String) {
        soltetoFirebaseAnalytics.log("K_111_lk_set_as_flagged")
        viewModel.setFlagged(link, flag)
    }

    /**
     * Dispatches on the action string; a string that matches no branch is ignored because the when
     * has no else.
     */
    override fun onQueryAction(action: String, data: String) {
        when (action) {
            // Opens the category editor in add mode with the current category as parent, so
            // currentCategory must be non-null here.
            InputAction.CREATE_CATEGORY.value -> {
                (requireActivity() as NavigationHost).navigate(
                    CategoryNavigation.CategoryEdition,
                    bundleOf(
                        "categoriesOnStack" to categoriesOnStack.toTypedArray(),
                        "previous_fragment" to PreviousFragment.CATEGORY,
                        "parentCategoryId" to currentCategory!!.rowId,
                        "categorySelected" to currentCategory!!,
                        "action" to CategoryEditionAction.ADD
                    )
                )
            }

            InputAction.EDIT_FROM_CLIPBOARD.value -> {
                // Does nothing when the clipboard holds no text.
                AppPreferences.get().clipboardText()?.let { editLinkBeforeAdd(it) }
            }

            InputAction.ADD_FROM_CLIPBOARD.value -> {
                AppPreferences.get().clipboardText()?.let { addLinkDirectly(it) }
            }

            InputAction.ADD_INTO_NON_CATEGORIZED.value -> {
                addLinkDirectly(data)
                DeepLinkNavigator.show(
                    this,
                    ResultKey.SUCCESS.value,
                    getString(R.string.j_link_added_to_no_category)
                )
            }

            InputAction.EDIT_FROM_MANUAL_INPUT.value -> {
                editLinkBeforeAdd(data)
            }

            "by_title" -> {
                soltetoFirebaseAnalytics.log("K_48_sort_lks_by_title")
                // Each sort reorders the local copy in place, shows it at once, and saves the
                // order through updateSort; the next links emission replaces the copy with
                // whatever the view model delivers. Nulls sort first: titles ["b", null, "A"]
                // become [null, "A", "b"].
                with(sortableLinks) {
                    if (size > 1) sortWith(compareBy { it.title?.uppercase() })
                }
                adapter?.submit(sortableLinks)
                viewModel.updateSort(SortBy.TITLE.sortBy)
            }

            "by_first_added" -> {
                soltetoFirebaseAnalytics.log("K_51_sort_lks_by_first_add")
                // Ascending by id.
                with(sortableLinks) {
                    if (size > 1) sortWith(compareBy { it.id })
                }
                adapter?.submit(sortableLinks)
                viewModel.updateSort(SortBy.FIRST_ADDED.sortBy)
            }

            "by_last_added" -> {
                soltetoFirebaseAnalytics.log("K_50_sort_lks_by_last_add")
                // Descending by id, so the newest id comes first.
                with(sortableLinks) {
                    if (size > 1) sortWith(compareByDescending { it.id })
                }
                adapter?.submit(sortableLinks)
                viewModel.updateSort(SortBy.LAST_ADDED.sortBy)
            }

            "by_last_modified" -> {
                soltetoFirebaseAnalytics.log("K_49_sort_lks_by_last_mod")
                // Descending by lastModified.
                with(sortableLinks) {
                    if (size > 1) sortWith(compareByDescending { it.lastModified })
                }
                adapter?.submit(sortableLinks)
                viewModel.updateSort(SortBy.LAST_MODIFIED.sortBy)
            }
        }
    }

    override fun onLinkClicked(link: Link) {
        soltetoFirebaseAnalytics.log("K_52_webview")
        // A link with no url shows a connection-problem message and opens nothing.
        if (link.url == null) {
            DeepLinkNavigator.show(
                this,
                ResultKey.ERROR.value,
                getString(R.string.j_connection_problem)
            )
        } else {
            link.url?.let {
                // A youtu.be link is opened right away; this return leaves onLinkClicked itself,
                // since let is inline, so the link is never passed to viewModel.add.
                if (it.startsWith("https://youtu.be")) return DeepLinkNavigator.open(
                    this,
                    it
                )

                // Which path is taken depends on body length: a 120-character body is passed to
                // viewModel.add and then opened; a 450-character body on a small screen opens the
                // detail screen instead; a body of exactly 300 characters is neither added nor
                // sent to detail, only opened.
                if ((link.body ?: "").length < 300) {
                    viewModel.add(arrayListOf(link))
                }
                // Large screens always fall through to opening the url directly, whatever the body
                // length.
                if (!ColorUtils.isLargeScreen()) {
                    if ((link.body ?: "").length > 300) {
                        return (requireActivity() as NavigationHost).navigate(
                            CategoryNavigation.LinkDetail,
                            bundleOf(
                                "previous_link" to link.toLinkParcelable(),
                                "previous_fragment" to PreviousFragment.CATEGORY,
                                "categoriesOnStack" to categoriesOnStack.toTypedArray()
                            )
                        )
                    }
                }
                DeepLinkNavigator.open(this, it)
            }
        }
    }

    override fun onDeleted(link: Link, position: Int) {
        soltetoFirebaseAnalytics.log("K_58_lk_deleted")
        // The snackbar is shown first; its action returns through navigateBack.
        Snackbar.make(
            requireView(),
            getString(R.string.moving_link_to_deleted_list),
            Snackbar.LENGTH_LONG
        )
            .setAction(getString(R.string.deleted_links)) {
                navigateBack()
            }
            .show()
        // The row leaves the adapter first so the list changes at once, then the link's fields are
        // changed before it is handed to the view model, so the stored copy carries the new
        // parent, no favourite and the cleared flag.
        adapter?.remove(link, position)
        // Moves the link into the deleted links category
        link.parentCategoryId = 777777L
        link.favourite = 0
        link.flagged = "notFlagged"
        viewModel.delete(link)
    }

    override fun onDetailsClicked(category: Category) {
        // Opens the subcategory only when both the clicked category's id and the current
        // category's rowId exist; otherwise nothing happens, and a null currentCategory throws.
        category._id?.let { id ->
            currentCategory!!.rowId?.let { parentId ->
                viewModel.openSubCategory(id, parentId)
            }
        }
    }

    /**
     * When the category was opened directly, with no stack, it is pushed so the editor always gets
     * at least the current level; the push persists, so navigateBack later sees a stack of one.
     */
    private fun openCategoryEditor() {
        if (categoriesOnStack.isEmpty()) {
            currentCategory?.let { categoriesOnStack.add(it) }
        }

        (requireActivity() as NavigationHost).navigate(
            CategoryNavigation.CategoryEdition,
            bundleOf(
                "categoriesOnStack" to categoriesOnStack.toTypedArray(),
                "action" to CategoryEditionAction.EDIT,
                "previous_fragment" to PreviousFragment.CATEGORY
            )
        )
    }

    override fun onNoteClicked(link: Link, position: Int) {
        soltetoFirebaseAnalytics.log("K_53_show_lk_note")
        val dialog = NoteDialog(requireContext(), link, position, this)
        dialog.show()
    }

    override fun onNotesDismissed() {
    }

    override fun onActionFired(action: String) {
        val view = pendingView
        if (view != null) {
            binding?.container?.removeView(view)
            findLinkByView(view)?.let { link ->
                arrayListOf(link).forEach(viewModel::moveLink)
            }
        }
    }

    override fun onLinkPreviewOpened() {
        soltetoFirebaseAnalytics.log("K_71_link_preview_opened")
    }

    /**
     * Adds the url to the current category with a placeholder title string; currentCategory must
     * be non-null.
     */
    fun addLinkDirectly(urlAsText: String) {
        soltetoFirebaseAnalytics.log("K_60_add_lk_direct_in_ctg")
        viewModel.addLinkWithTitle(
            currentCategory!!.toCategory(),
            urlAsText,
            getString(R.string.j_give_me_a_title)
        )
    }

    /**
     * first throws NoSuchElementException when no item matches, so null comes back only when
     * linksSnapshot is null; the view's tag must be non-null and its text must parse as a Long.
     */
    fun findLinkByView(view: View): Category? =
        linksSnapshot?.first { it._id == view.tag.toString().toLong() }

    fun editLinkBeforeAdd(urlAsText: String) {
        // Does nothing while the fragment is not attached to a host callback.
        callback?.let {
            soltetoFirebaseAnalytics.log("K_59_edit_lk_before_add")
            it.navigate(
                LinkEditionTag.LINK_EDITION_TAG,
                bundleOf(
                    "urlFromIntent" to urlAsText,
                    "categoriesOnStack" to categoriesOnStack.toTypedArray()
                ),
                this@CategoryFragment
            )
        }
    }

    fun navigateBack() {
        // Disabled first so the dispatcher stops routing back presses here while the navigation
        // runs.
        backCallback?.isEnabled = false
        if (previousFragment == PreviousFragment.SEARCH) {
            (requireActivity() as NavigationHost).navigate(CategoryNavigation.SearchBack, bundleOf())
        } else {
            // A stack of zero or one level has no parent category, so navigation goes up to the
            // main categories screen.
            if (categoriesOnStack.size == 1 || categoriesOnStack.isEmpty()) {
                DeepLinkNavigator.navigateUp(
                    this,
                    "solteto://app/main_categories_fragment"
                )
            } else {
                // Pops one level on a copy, leaving categoriesOnStack untouched. For [A, B, C] the
                // copy becomes [A, B], lastIndex is 1, and navHelper.stack.copyOf(2) passes [A,
                // B]; "categorySelected" is null, so the next instance takes B from the top of the
                // stack.
                categoriesOnStack
                    .toMutableList()
                    .apply {
                        removeAt(lastIndex)
                    }.apply {
                        backCallback?.isEnabled = false
                        DeepLinkNavigator.navigateTo(
                            this@CategoryFragment,
                            CategoryNavigation.CategoryStack,
                            bundleOf(
                                "categoriesOnStack" to navHelper.stack.copyOf(lastIndex + 1),
                                "categorySelected" to null,
                                "previous_fragment" to PreviousFragment.CATEGORY
                            )
                        )
                    }
            }
        }
    }

    private val stateObserver = Observer<Any?> { }
    private val messageObserver = Observer<Any?> { }
    private val dataObserver = Observer<Any?> { }
    private val refreshObserver = Observer<Any?> { }
    /**
     * Copies into a new ArrayList so the in-place sorts never reorder the list held by the
     * LiveData.
     */
    private val linksObserver = Observer<List<Link>> { links ->
        sortableLinks = ArrayList(links)
        adapter?.submit(sortableLinks)
    }
    private val dialogObserver = Observer<Any?> { }
    private val filterObserver = Observer<Any?> { }

    /**
     * Refreshes the row whose position arrives in the broadcast; a missing extra reads as -1 and
     * is ignored.
     */
    private val editedLinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                val position =
                    it.getIntExtra("EDITED_LINK_POSITION", -1)
                if (position != -1) {
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
