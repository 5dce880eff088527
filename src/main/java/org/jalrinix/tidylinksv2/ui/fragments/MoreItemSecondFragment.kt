/*
 * Shows the links of one section, either recently added links or, for section 3, links without a
 * category, and lets the user open, share, edit, flag, delete or move each one. The view model
 * supplies two streams. One is the section's links, which are cached in links and passed back to
 * the view model. The other is a list of category ids whose links are filtered out of a copy of
 * that cache before the adapter gets it. A move waits in pendingLink while an undo snackbar shows:
 * dismissing the snackbar or leaving the screen commits it, and undo cancels it. Back presses and
 * navigation events both go through returnToCategories, which commits any waiting move and then
 * navigates.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import cg.AppPreferences
import cg.CategoryIds
import fg.FragmentLastAddedBinding
import gg.LinkOptionsDialog
import hg.isOnline
import hg.openInBrowser
import hg.shareUrl
import hg.showMessage
import hg.toJLinkParcelable
import jg.Link
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.Resource
import org.jalrinix.tidylinksv2.utilities.Resource.Status
import pg.LinkAdapter
import rg.LinkEditDirections
import tg.LastAddedViewModel
import tg.ScreenEvent
import ug.SwipeCallback
import vg.FragmentCallback

/**
 * Serves as the listener for both the adapter and LinkOptionsDialog, so row actions from either
 * one reach the override methods below.
 */
class MoreItemSecondFragment : FrameworkFragment(), LinkAdapter.Listener, LinkOptionsDialog.Listener {
    private var binding: FragmentLastAddedBinding? = null
    private lateinit var viewModel: LastAddedViewModel
    /**
     * Holds the last successful section data. onCategoriesLoaded replaces it, and onLinksLoaded
     * filters only a copy, so filtering never shrinks this cache.
     */
    private var links = mutableListOf<Link>()
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Non-null only between onMoveLink and the next commitPendingMove or cancelPendingMove.
     */
    private var pendingLink: Link? = null

    /**
     * categoriesObserver receives the section's Link list, and linksObserver receives the category
     * ids to exclude.
     */
    private val categoriesObserver = Observer<Resource<List<Link>>> {
        onCategoriesLoaded(it)
    }

    private val linksObserver = Observer<Resource<List<Long>>> {
        onLinksLoaded(it)
    }

    private var linkAdapter: LinkAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that does not implement FragmentCallback makes this cast throw
        // ClassCastException.
        callback = activity as FragmentCallback
        shareHelper.isEnabled = true
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isScreenTag = "b"
        // The callback is only created here. It is registered in onViewCreated against
        // viewLifecycleOwner, so each new view registers it again.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
    }

    private fun handleBackPress() {
        returnToCategories()
    }

    companion object {
        fun newInstance(sectionNumber: Int): MoreItemSecondFragment {
            val fragment = MoreItemSecondFragment()
            val args = Bundle()
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The default 1 stays only when arguments is null; a bundle without "section_number" makes
     * getInt return 0.
     */
    private var sectionNumber = 1

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the view model survives view recreation but not the fragment
        // itself.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LastAddedViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_last_added, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    @Override
    override fun onResume() {
        super.onResume()
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            sectionNumber = it.getInt("section_number")
        }
        // Re-enabled because returnToCategories disables it before navigating away.
        backCallback?.let { callback ->
            callback.isEnabled = true
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                callback
            )
        }
        // Section 3 shows the links without a category
        viewModel.setNonCategorized(sectionNumber == 3)
        observeNavigation()
        // sectionNumber must be read from the arguments first, because setupViews and setupAdapter
        // branch on it.
        setupViews()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding?.linksList?.layoutManager =
            LinearLayoutManager(AppPreferences.applicationContext(), LinearLayoutManager.VERTICAL, false)
        setupAdapter()
    }

    private fun setupAdapter() {
        val adapter = LinkAdapter(this)
        linkAdapter = adapter
        binding?.linksList?.adapter = adapter
        viewModel.setSection(sectionNumber)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with the next view.
        viewModel.categories.observe(viewLifecycleOwner, categoriesObserver)
        val swipeHandler = SwipeCallback(adapter)
        val touchHelper = ItemTouchHelper(swipeHandler)
        // While a move is pending, swiping is switched off through the adapter's setSwipeEnabled.
        touchHelper.attachToRecyclerView(binding?.linksList)
        viewModel.categoryLinkIds.observe(viewLifecycleOwner, linksObserver)
    }

    private fun observeNavigation() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            onNavigationEvent(it)
        }
    }

    // Any navigation event leads back to the categories screen
    private fun onNavigationEvent(screenEvent: ScreenEvent?) {
        returnToCategories()
    }

    private fun setupViews() {
        // Section 3 gets the non-categorized icon, message and event; every other section number
        // gets the last-added ones.
        if (sectionNumber == 3) {
            binding?.emptyState?.icon?.setBackgroundResource(R.drawable.ic_lollipop_55)
            binding?.emptyState?.message?.text =
                resources.getString(R.string.empty_links_non_categorized)
            logEvent("K_116_non_categorized_open")
        } else {
            binding?.emptyState?.icon?.setBackgroundResource(R.drawable.ic_lollipop_63)
            binding?.emptyState?.message?.text = getString(R.string.j_empty_last_added_explanation)
            logEvent("K_117_last_links_open")
        }
        binding?.emptyState?.action?.setOnClickListener {
            onEmptyActionClicked(it)
        }
        binding?.fab?.setOnClickListener {
            onFabToggleClicked(it)
        }
        binding?.fabIcon?.setOnClickListener {
            onFabToggleClickedAgain(it)
        }
        // search_src_text is the SearchView's internal text field. If the lookup finds nothing,
        // the cast yields null and the recolouring is skipped.
        val editText =
            binding?.searchView?.findViewById<View>(R.id.search_src_text) as EditText?
        editText?.setTextColor(resources.getColor(R.color.white, null))
        editText?.setHintTextColor(resources.getColor(R.color.white, null))
        binding?.searchView?.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(text: String?): Boolean {
                // Refilters on every text change. Returning false leaves the default handling to
                // the SearchView.
                linkAdapter?.filter?.filter(text)
                linkAdapter?.notifyDataSetChanged()
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }

    private fun onEmptyActionClicked(view: View) {
        addLink()
    }

    private fun onFabToggleClicked(view: View) {
        binding?.fab?.let {
            // This and onFabToggleClickedAgain flip the same flag, so tapping either view opens a
            // closed fab or closes an open one.
            it.isExpanded = !it.isExpanded
        }
    }

    private fun onFabToggleClickedAgain(view: View) {
        binding?.fab?.let {
            it.isExpanded = !it.isExpanded
        }
    }

    private fun onLinksLoaded(resource: Resource<List<Long>>?) {
        // A null resource, or any status other than ERROR and SUCCESS, falls into else and changes
        // nothing.
        when (resource?.status) {
            Status.ERROR -> {
                showMessage(this, resource?.error?.message!!)
            }
            Status.SUCCESS -> {
                resource?.data?.let {
                    // An empty id list has nothing to exclude, so the cache goes to the adapter
                    // unchanged and the empty-state flag is not touched.
                    if (it.isEmpty()) {
                        linkAdapter?.updateLinks(links)
                    } else {
                        // The copy takes the in-place clear and addAll, so the cache stays whole.
                        // For example, 4 cached links and ids [7, 9], where one link has parent 7,
                        // give the adapter 3 links while links still holds 4.
                        linkAdapter?.updateLinks(excludeCategoryLinks(it, links.toMutableList()))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Filters the passed list in place and returns that same list, so it loses every
     * link whose parent category id is in categoryLinks. Example: parents [1, 2, 2, 5] with ids
     * [2] leave [1, 5].
     */
    private fun excludeCategoryLinks(categoryLinks: List<Long>, links: MutableList<Link>): MutableList<Link> {
        // Each id rebuilds the list from partition's first half, so k ids mean k passes; an empty
        // id list leaves it unchanged.
        for (link in categoryLinks) {
            links.partition { it.getParentCategoryId() != link }.let {
                links.clear()
                links.addAll(it.first)
            }
        }
        // The empty state follows the filtered result, not the unfiltered cache.
        if (links.isEmpty()) viewModel.setEmptyVisible(true) else viewModel.setEmptyVisible(false)
        return links
    }

    private fun onCategoriesLoaded(resource: Resource<List<Link>>?) {
        when (resource?.status) {
            Status.ERROR -> {
                showMessage(this, resource?.error?.message!!)
            }
            Status.SUCCESS -> {
                resource?.data?.let { data ->
                    links.clear()
                    // The clear empties the old list object; this line then replaces the reference
                    // with a fresh copy of data.
                    links = data.toMutableList()
                    viewModel.clearLinks()
                    viewModel.submitLinks(data.toMutableList())
                    // Resets the flag set in onViewCreated: section 3 counts as non-categorized
                    // only when it has at least one link, and every other case sets false.
                    if (sectionNumber == 3 && data.isNotEmpty()) {
                        viewModel.setNonCategorized(true)
                    } else {
                        viewModel.setNonCategorized(false)
                    }
                }
            }
            else -> {}
        }
    }

    private fun returnToCategories() {
        // Disabled first so that back presses during the navigation do not re-enter this method.
        backCallback?.isEnabled = false
        // Leaving while the undo snackbar is still showing commits the move instead of dropping
        // it.
        if (pendingLink != null) {
            commitPendingMove()
        }
        // Navigation is skipped when the fragment has no context.
        context?.let {
            navigateTo(R.id.JMainCategoriesFragment)
        }
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        linkAdapter?.release()
        linkAdapter = null
        links.clear()
        // pendingLink is cleared here without calling commitPendingMove.
        pendingLink = null
        backCallback?.remove()
        binding?.unbind()
        binding = null
    }

    override fun onOpenLink(link: Link) {
        logEvent("K_98_last_added_open_lk")
        // Online, the URL opens if there is one; a null URL does nothing. Offline, a non-empty
        // body is shared as text, and an empty body shows the no-internet message.
        if (isOnline(this)) {
            link.getUrl()?.let {
                openInBrowser(this, it)
            }
        } else {
            if (link.getBody().isNullOrEmpty()) {
                showMessage(this, getString(R.string.fui_no_internet))
            } else {
                shareHelper.shareText(link.getTitle(), link.getBody())
            }
        }
    }

    override fun onShareLink(link: String) {
        logEvent("K_96_last_added_share_lk")
        shareUrl(this, link)
    }

    override fun onEditLink(link: Link) {
        logEvent("K_95_last_added_edit_lk")
        context?.let {
            // The link is passed as a parcelable argument; PreviousFragment.LAST_ADDED is sent for
            // every section, section 3 included.
            val parcelable = toJLinkParcelable(link)
            navigate(
                LinkEditDirections.actionEditLink(
                    previousFragment = PreviousFragment.LAST_ADDED,
                    link = parcelable
                )
            )
        }
    }

    override fun onEditNote(link: Link, position: Int) {
        logEvent("K_97_last_added_edit_note")
        viewModel.updateNote(link)
        // Only the edited row is rebound, not the whole list.
        linkAdapter?.notifyItemChanged(position)
    }

    override fun onLinkPreviewOpened() {
        logEvent("K_71_link_preview_opened")
    }

    override fun onFlagLink(link: Link, flagged: String) {
        viewModel.flagLink(link, flagged)
    }

    override fun onLinkOptions(link: Link, position: Int) {
        LinkOptionsDialog(requireContext(), link, position, this).show()
    }

    override fun onMoveLink(link: Link, position: Int) {
        // Swiping stays off until commitPendingMove or cancelPendingMove turns it back on, so no
        // second move can start while one waits.
        linkAdapter?.setSwipeEnabled(false)
        showUndoSnackbar()
        pendingLink = link
        linkAdapter?.startMove(link, position)
    }

    private fun commitPendingMove() {
        pendingLink?.let {
            // With pendingLink null, as after an earlier commit or an undo, only the swipe
            // re-enable and the log below run.
            it.setParentCategoryId(CategoryIds.DE_CLUTTERED_MISSING_PARENT_ID)
            viewModel.updateLink(it)
            // After saving the new parent id, the view model is asked to reload the links of
            // CATEGORY_WITHOUT_ID.
            viewModel.loadLinksForCategory(CategoryIds.CATEGORY_WITHOUT_ID.toLong())
        }
        pendingLink = null
        linkAdapter?.setSwipeEnabled(true)
        // This event is logged on every call, even when nothing was pending.
        logEvent("K_95_last_added_delete_lk")
    }

    private fun cancelPendingMove() {
        // Nothing is written to the view model, so the link keeps its parent category.
        pendingLink = null
        linkAdapter?.endMove()
        linkAdapter?.setSwipeEnabled(true)
    }

    override fun onDeleteLink(link: Link, position: Int) {
        viewModel.deleteLink(link, position)
    }

    private fun showUndoSnackbar() {
        // requireView throws if there is no view, so this may only run while the view exists.
        Snackbar.make(
            requireView(), getString(R.string.moving_link_to_deleted_list), Snackbar.LENGTH_SHORT
        ).addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // A dismissal through the undo action is handled by the action itself
                when (event) {
                    // A CONSECUTIVE dismissal happens when a newer snackbar replaces this one, so
                    // starting another move commits the previous one.
                    Snackbar.Callback.DISMISS_EVENT_MANUAL -> {
                        onSnackbarDismissed()
                    }
                    Snackbar.Callback.DISMISS_EVENT_SWIPE -> {
                        onSnackbarDismissed()
                    }
                    Snackbar.Callback.DISMISS_EVENT_TIMEOUT -> {
                        onSnackbarDismissed()
                    }
                    Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE -> {
                        onSnackbarDismissed()
                    }
                }
            }
        }).setAction(getString(R.string.j_undo)) {
            onUndoClicked(it)
        }.setAnchorView(R.id.j_last_added_list_container)
            .show()
    }

    private fun onUndoClicked(view: View) {
        cancelPendingMove()
    }

    private fun onSnackbarDismissed() {
        commitPendingMove()
    }
}
