/*
 * Lists deleted links, each of which can be swiped away with an undo snackbar, edited, opened or
 * flagged through the view model. Two LiveData streams feed the list: a links load fills the
 * deletedLinks cache and the view model, and the deleted category ids then decide which cached
 * links the adapter receives. A swipe only parks the link in pendingLink. The view model delete
 * runs when the snackbar is dismissed, on back navigation or in B1, and undo restores the link
 * instead. Swiping stays disabled while a removal is pending.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import adapters.DeletedLinksAdapter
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
import callbacks.FragmentCallback
import com.google.android.material.snackbar.Snackbar
import databinding.JFragmentDeletedLinksBinding
import dialogs.LinkDialog
import entities.JLink
import extensions.handleUrl
import extensions.isOnline
import extensions.openUrl
import extensions.showMessage
import extensions.toParcelable
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.Resource
import preferences.AppPreferences
import screens.EditLinkDirections
import touch.SwipeCallback
import viewmodels.DeletedLinksViewModel
import viewmodels.NavigationEvent

/**
 * This Fragment Displays all links that have been deleted
 */
class DeletedLinksFragment : FrameworkFragment(), DeletedLinksAdapter.Listener,
    LinkDialog.Listener {

    /**
     * Assigned in onCreateView, so the observers and setupAdapter, which run later in
     * onViewCreated, can rely on it.
     */
    private lateinit var viewModel: DeletedLinksViewModel
    /**
     * Null outside the view's lifetime, and every access uses safe calls, so callbacks that arrive
     * late do nothing.
     */
    private var binding: JFragmentDeletedLinksBinding? = null
    /**
     * Created in u1, registered against viewLifecycleOwner in onViewCreated, disabled in
     * navigateBackToSettings and removed in B1.
     */
    private var backCallback: OnBackPressedCallback? = null
    private var adapter: DeletedLinksAdapter? = null
    /**
     * The swiped link awaiting deletion. There is at most one, because swiping is off until this
     * is cleared.
     */
    private var pendingLink: JLink? = null
    /**
     * Copy of the last successful load. removeLinksInCategories is given a copy of this list, so
     * it keeps every loaded link after filtering.
     */
    private var deletedLinks: MutableList<JLink> = mutableListOf()

    /**
     * Both the fab and toggleImage clicks route here; the view argument is ignored.
     */
    private fun toggleFabVisibility(view: View) {
        binding?.fab?.s(!(binding?.fab?.a()!!))
    }

    private fun onRefreshClick(view: View) {
        viewModel.refresh()
    }

    override fun B1() {
        super.B1()
        adapter?.release()
        adapter = null
        deletedLinks.clear()
        // Commits a swipe whose snackbar never dismissed. It runs after adapter is nulled, so only
        // the view model delete takes effect and the swipe re-enable is skipped.
        deletePendingLink()
        backCallback?.remove()
        binding?.K()
        binding = null
    }

    override fun onOpenUrl(url: String) {
        handleUrl(url)
    }

    override fun P1() {
        super.P1()
    }

    private fun showDeletedSnackbar() {
        val message = getString(R.string.j_link_deleted)

        val snackbar = Snackbar.make(
            requireView(),
            message,
            Snackbar.LENGTH_SHORT
        ).s(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                // DISMISS_EVENT_ACTION is not listed, so pressing undo does not delete; undo
                // clears pendingLink through cancelPendingRemoval instead.
                when (event) {
                    Snackbar.Callback.DISMISS_EVENT_MANUAL,
                    Snackbar.Callback.DISMISS_EVENT_SWIPE,
                    Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE,
                    Snackbar.Callback.DISMISS_EVENT_TIMEOUT ->
                        deletePendingLink()
                }
            }
        })
        snackbar
            .setAction(getString(R.string.j_undo)) { view -> onUndoClicked(view) }
        snackbar
            .N(R.id.j_last_added_list_container)
        snackbar.T()
    }

    private fun onUndoClicked(view: View) {
        cancelPendingRemoval()
    }

    override fun onEditLink(link: JLink) {
        logEvent("K_95_last_added_edit_lk")

        // Navigation to the edit screen is skipped when a1() returns null.
        if(a1() != null) {
            val action = EditLinkDirections.actionEditLink(
                previousFragment = PreviousFragment.DELETED_LINKS,
                link = link.toParcelable()
            )
            navigateTo(action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement FragmentCallback, or this cast throws
        // ClassCastException.
        setFragmentCallback(activity as FragmentCallback)
        getFragmentCallback().setNavigationVisible(false)
    }

    override fun u1(savedInstanceState: Bundle?) {
        super.u1(savedInstanceState)
        setScreenName("o")

        // Enabled from the start, so every back press goes through navigateBackToSettings until it
        // is disabled.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSettings()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory: ViewModelProvider.Factory = getViewModelFactory()

        viewModel = ViewModelProvider(this, factory).get(DeletedLinksViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.j_fragment_deleted_links, container, false
        )
        // Lets the layout's binding expressions observe the view model's LiveData for the view's
        // lifetime.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setViewModel(viewModel)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backCallback?.let {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
        observeNavigation()
        // setupRecyclerView sets the layout manager before setupAdapter attaches the adapter and
        // starts observing.
        setupViews()
        setupRecyclerView()
    }

    private fun cancelPendingRemoval() {
        // With pendingLink cleared, a later deletePendingLink from back navigation or B1 has
        // nothing to delete.
        pendingLink = null
        adapter?.undoRemoval()
        adapter?.setSwipeEnabled(true)
    }

    private fun deletePendingLink() {
        // Calling this with nothing pending only re-enables swiping.
        pendingLink?.let {
            viewModel.deleteLink(it)
        }

        pendingLink = null
        adapter?.setSwipeEnabled(true)
    }

    private fun setupAdapter() {
        adapter = DeletedLinksAdapter(this)
        binding?.linksList?.setAdapter(adapter)
        viewModel.setMode(2)
        viewModel.links().observe(viewLifecycleOwner, linksObserver)

        // The swipe helper drives the adapter that was just assigned, so adapter is non-null here.
        val touchCallback = SwipeCallback(adapter!!)
        val itemTouchHelper =
            ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding?.linksList)
        // Registered after the links observer; the ids result filters whatever the cache holds
        // when it arrives.
        viewModel.deletedCategoryIds().observe(viewLifecycleOwner, idsObserver)
    }

    /**
     * This method is responsible for loading the deleted links. A
     * mutable copy of the list is kept and also gets submitted to
     * the viewModel.
     */
    private fun onLinksLoaded(data: Resource<List<JLink>?>) {
        // The adapter is not updated here; it is fed only by onDeletedIdsChanged filtering this
        // cache. The cache and the view model each get their own mutable copy, so changes to one
        // do not reach the other. Errors show the error's message or its toString, and LOADING is
        // ignored.
        when (data?.status) {
            Resource.Status.ERROR -> {
                val error = data.error
                showMessage(error?.message ?: error.toString())
            }
            Resource.Status.SUCCESS -> {
                val linksList = data.data
                linksList?.let {
                    deletedLinks.clear()
                    deletedLinks = it.toMutableList()
                    viewModel.reset()
                    viewModel.submitLinks(it.toMutableList())
                    viewModel.setHasLinks(it.isNotEmpty())
                }
            }
            Resource.Status.LOADING, null -> {
            }
        }
    }

    /**
     * Receives the loaded deleted links
     */
    private val linksObserver = Observer<Resource<List<JLink>?>> {
        onLinksLoaded(it)
    }

    private fun navigateBackToSettings() {
        // Disabled first, so a second back press during navigation falls through to the default
        // handling instead of re-entering here.
        backCallback?.isEnabled = false
        // The snackbar may not dismiss before leaving, so a parked link is deleted now.
        if(pendingLink != null) {
            deletePendingLink()
        }
        if(a1() != null) {
            navigateBack(
                R.id.mainSettingsFragment
            )

        }
    }

    override fun onLinkPreviewOpened() {
        logEvent("K_71_link_preview_opened")
    }

    private val idsObserver = Observer<Resource<List<Long>>> {
        onDeletedIdsChanged(it)
    }

    /**
     * This method is responsible for displaying the deleted links,
     * leaving out those in the received category ids
     */
    private fun onDeletedIdsChanged(data: Resource<List<Long>>) {
        // Empty ids hand the cache itself to the adapter. Otherwise a filtered copy is passed, and
        // only that path updates the view model's list-empty flag.
        when(data?.status) {
            Resource.Status.ERROR -> {
                val error = data.error
                showMessage(error?.message ?: error.toString())
            }
            Resource.Status.SUCCESS -> {
                val deletedIdsList = data.data
                deletedIdsList?.let {
                    if (it.isEmpty()) {
                        adapter?.setLinks(deletedLinks)
                    } else {
                        adapter?.setLinks(
                            removeLinksInCategories(
                                it,
                                deletedLinks.toMutableList()
                            )
                        )
                    }
                }
            }
            Resource.Status.LOADING, null -> {
            }
        }
    }

    /**
     * Drops every link whose parentCategoryId is in ids, mutating and returning the passed list.
     * For example, parents [5, null, 7, 5] with ids [5, 7] leave [null, 7] after id 5 and [null]
     * after id 7, so setListEmpty(false). Links without a parent are always kept.
     */
    private fun removeLinksInCategories(
        ids: List<Long>,
        links: MutableList<JLink>
    ): List<JLink> {
        for (id in ids) {
            val listWithout = mutableListOf<JLink>()
            val listWithOnly = mutableListOf<JLink>()

            for (link in links) {
                if (link.parentCategoryId == null || link.parentCategoryId != id) {
                    listWithout.add(link)
                } else {
                    listWithOnly.add(link)
                }
            }

            val pair = Pair(listWithout, listWithOnly)
            // links is rewritten in place, so each later id filters the already-filtered list.
            links.clear()
            links.addAll(pair.first)
        }
        if (links.isEmpty()) {
            viewModel.setListEmpty(true)
        } else {
            viewModel.setListEmpty(false)
        }
        return links
    }

    private fun setupRecyclerView() {
        // Built with the application context from AppPreferences rather than the fragment's
        // context.
        binding?.linksList?.setLayoutManager(
            LinearLayoutManager(
                AppPreferences.getAppContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        setupAdapter()
    }

    private fun observeNavigation() {
        viewModel.navigationEvent().observe(
            viewLifecycleOwner
        ) { onNavigationEvent(it) }
    }

    private fun onNavigationEvent(event: NavigationEvent) {
        // Any navigation event, whatever it holds, leaves the screen the same way a back press
        // does.
        navigateBackToSettings()
    }

    private fun setupViews() {
        binding?.emptyState?.emptyImage?.setBackgroundResource(R.drawable.ic_lollipop_62)
        binding?.emptyState?.emptyText?.setText(resources.getString(R.string.empty_deleted_links_explanation))
        binding?.emptyState?.emptyButton?.setOnClickListener {
            onEmptyActionClicked(it)
        }
        binding?.fab?.setOnClickListener {
            toggleFabVisibility(it)
        }

        binding?.toggleImage?.setOnClickListener {
            toggleFabVisibility(it)
        }

        // Recolors the inner text field of the androidx SearchView so the query and hint show in
        // white.
        val searchText = binding?.searchView?.findViewById<EditText>(R.id.search_src_text)
        searchText?.setTextColor(resources.getColor(R.color.white, null))
        searchText?.setHintTextColor(resources.getColor(R.color.white, null))

        binding?.searchView?.setOnQueryTextListener(object :
            android.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                //no need
                return false
            }

            // Filters the adapter on every keystroke. Returning false here, and on submit, leaves
            // the default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                adapter?.filter?.filter(newText)
                adapter?.notifyDataSetChanged()
                return false
            }
        })

        binding?.actionButton?.setOnClickListener {
            onRefreshClick(it)
        }
    }

    private fun onEmptyActionClicked(view: View) {
        performEmptyStateAction()
    }

    /**
     * Opens a [LinkDialog] for the given link.
     */
    override fun onShowLinkDialog(link: JLink, i: Int) {
        // The dialog reports back through this fragment's LinkDialog.Listener methods with the
        // same position i.
        LinkDialog(requireContext(),
                link,
                i,
                this)
            .show()
    }

    override fun onLinkEdited(link: JLink, i: Int) {
        // Persists the edit, then passes position i to the adapter's w.
        viewModel.updateLink(link)
        adapter?.w(i)
    }

    override fun onFlagLink(link: JLink, flaggedUrl: String) {
        viewModel.flagLink(link, flaggedUrl)
    }

    override fun onDeleteLink(link: JLink, i: Int) {
        // Swiping is disabled before pendingLink is set, so a second swipe cannot overwrite a link
        // still awaiting deletion. The item is removed only from the adapter here; the view model
        // delete waits for the snackbar.
        adapter?.setSwipeEnabled(false)
        showDeletedSnackbar()
        pendingLink = link
        adapter?.removeItem(link, i)
    }

    override fun onLinkStateChanged(link: JLink, i: Int) {
        viewModel.changeLinkState(link, i)
    }

    override fun onOpenLink(link: JLink) {
        // When online, a link with a null url does nothing. When offline, its saved body is shown
        // through the fragment callback, or a no-internet message if the body is empty.
        if (isOnline()) {
            val url = link.url
            url?.let {
                openUrl(it)
            }
        } else {
            val body = link.body

            if (body.isNullOrEmpty()) {
                val error =
                    getString(R.string.fui_no_internet)
                showMessage(error)
            } else {
                getFragmentCallback().showOfflineLink(
                    link.title,
                    link.body
                )
            }
        }
    }
}
