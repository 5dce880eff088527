/*
 * Shows the most recently added links in a swipeable list and routes each row action (open, edit,
 * share, note, favourite, delete) to navigation, dialogs or the view model. Data flows in two
 * stages: linksObserver stores each successful link list and asks the view model for category ids,
 * and categoryIdsObserver then filters that stored list by those ids before handing it to the
 * adapter. Deletion is deferred: a swiped link is removed only from the adapter and held in
 * selectedLink. The deletion is committed to the view model when its snackbar is dismissed without
 * undo, when another link is swiped, or when the fragment navigates back.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.PreviousFragment
import app.callbacks.FragmentCallback
import org.jalrinix.tidylinksv2.utilities.Resource
import app.binding.ListItemBinding
import app.bookmarks.SwipeActionCallback
import app.category.ui.LinkAdapter2
import app.dialogs.NoteEditDialog
import app.model.Link2
import app.storage.AppPreferences
import app.ui.JLastAddedDirections
import app.util.isNetworkAvailable
import app.util.openUrl as openInBrowser
import app.util.shareText
import app.util.showToast
import app.util.toLinkParcelable
import ui.viewmodels.LastAddedViewModel as JLastAddedViewModel

class JLastAddedFragment : FrameworkFragment(), LinkAdapter2.LinkListener, NoteEditDialog.NoteSaveListener {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, because this cast throws
        // ClassCastException otherwise.
        listener = activity as FragmentCallback
        listener.setNavVisibility(true)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call.
     */
    private var binding: ListItemBinding? = null
    private var adapter: LinkAdapter2? = null
    /**
     * A non-null value means a link has been removed from the list but not yet deleted through the
     * view model.
     */
    private var selectedLink: Link2? = null
    private lateinit var viewModel: JLastAddedViewModel
    private var backPressedCallback: OnBackPressedCallback? = null
    private var loadingAnimation: AnimationDrawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the fragment rather than its view, so the same view model outlives view
        // recreation.
        viewModel = ViewModelProvider(this, createMainCategoryViewModel()).get(JLastAddedViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.j_fragment_last_added, container, false)
        // Binding to the view lifecycle stops bound LiveData from updating a destroyed view.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.listViewModel = viewModel
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.release()
        adapter = null
        links.clear()
        selectedLink = null
        // Unregisters the activity-level back callback so it stops intercepting back presses once
        // this view is gone. onViewCreated adds it again for a new view.
        backPressedCallback?.remove()
        binding?.unbind()
        binding = null
    }

    override fun shareUrl(url: String) {
        logEvent("K_96_last_added_share_lk")
        shareText(url)
    }

    override fun onLinkClicked(link: Link2) {
        logEvent("K_95_last_added_edit_lk")
        view?.let {
            // The link is converted to a parcelable so it can travel as a navigation argument.
            val linkParcelable = link.toLinkParcelable()
            val action = JLastAddedDirections
                .actionJLastAddedFragmentToJSaveLinkFragment(
                    previousFragment = PreviousFragment.LAST_ADDED,
                    linkToEdit = linkParcelable
                )
            Navigation.findNavController(it).navigate(action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("b")
        // The callback is created here and registered without a lifecycle owner in onViewCreated,
        // so it stays active until removed in onDestroyView.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-enabled because navigateBack disables it and the same instance may get a new view
        // later.
        backPressedCallback?.isEnabled = true
        // Relies on onCreate having assigned the callback, since the !! throws if it is null.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback!!)
        observeViewModel()
        setupRecyclerView()
        setupAddButton()
    }

    override fun onLinkNoteClick(link: Link2, position: Int) {
        // The position is handed to the dialog so onNoteSaved can refresh that row.
        NoteEditDialog(requireContext(), link, position, this).show()
    }

    override fun onLinkClick(link: Link2) {
        logEvent("K_98_last_added_open_lk")
        if (isNetworkAvailable()) {
            link.url?.let { openInBrowser(it) }
        } else {
            // When offline, the stored body is shown in a web view dialog if present, otherwise a
            // no-internet toast appears.
            if (link.body.isNullOrEmpty()) {
                showToast(getString(R.string.fui_no_internet))
            } else {
                listener.showWebViewProDialog(link.title, link.body)
            }
        }
    }

    override fun onFavouriteToggled(link: Link2, position: Int) {
        viewModel.setFavourite(link, position)
    }

    override fun onLinkAction(link: Link2, position: Int) {
        // Swiping a second link commits the earlier pending deletion first, so at most one link is
        // pending at a time.
        if (selectedLink != null) {
            deleteSelectedLink()
        }
        // Compact mode is off while a deletion is pending and is switched back on by both
        // undoDeleteLink and deleteSelectedLink.
        adapter?.setCompactMode(false)
        selectedLink = link
        showDeletedSnackbar()
        // The removal is visual only, and undo restores the row through restoreRemovedLink.
        adapter?.removeLink(link, position)
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(AppPreferences.context, LinearLayoutManager.VERTICAL, false)
        setupAdapter()
    }

    private fun observeViewModel() {
        // Any dialog event leaves the screen the same way as a back press.
        viewModel.dialogEvent.observe(viewLifecycleOwner, {
            navigateBack()
        })
    }

    private fun navigateBack() {
        backPressedCallback?.isEnabled = false
        // A pending deletion is committed before leaving so it is not lost with the snackbar.
        if (selectedLink != null) {
            deleteSelectedLink()
        }
        view?.let { Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment) }
    }

    private fun showDeletedSnackbar() {
        // The captured link lets an older snackbar tell whether its deletion is still the pending
        // one. Swipe A, then swipe B: onLinkAction commits A and sets B, and the first snackbar is
        // then dismissed as CONSECUTIVE, but selectedLink is B, not A, so nothing extra is
        // deleted.
        val pendingLink = selectedLink
        Snackbar.make(requireView(), getString(R.string.j_link_deleted), Snackbar.LENGTH_SHORT)
            .addCallback(object : Snackbar.Callback() {
                // Every dismissal except the undo action makes the deletion final
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    when (event) {
                        Snackbar.Callback.DISMISS_EVENT_SWIPE,
                        Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                        Snackbar.Callback.DISMISS_EVENT_MANUAL,
                        Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE -> if (selectedLink === pendingLink) deleteSelectedLink()
                    }
                }
            })
            .setAction(getString(R.string.j_undo)) {
                undoDeleteLink()
            }
            .setAnchorView(R.id.j_last_added_list_container)
            .show()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun undoDeleteLink() {
        // Clearing the pending link first means later commits have nothing to delete.
        selectedLink = null
        adapter?.restoreRemovedLink()
        adapter?.setCompactMode(true)
    }

    private fun deleteSelectedLink() {
        // Clearing afterwards makes repeated calls do nothing until another link is swiped.
        selectedLink?.let { viewModel.deleteLink(it) }
        selectedLink = null
        adapter?.setCompactMode(true)
        logEvent("K_95_last_added_delete_lk")
    }

    override fun onNoteSaved(link: Link2, position: Int) {
        logEvent("K_97_last_added_edit_note")
        viewModel.updateLinkNote(link)
        adapter?.notifyItemChanged(position)
    }

    override fun onPreviewExpanded() {
        logEvent("K_71_link_preview_opened")
    }

    /**
     * The last successful link list, kept so categoryIdsObserver can filter it when ids arrive.
     */
    private var links: MutableList<Link2> = mutableListOf()
    /**
     * The loading animation runs on loading, on errors and on an empty result, and stops once
     * links exist.
     */
    private val linksObserver: Observer<Resource<List<Link2>>> = Observer { res ->
        when (res?.status) {
            Resource.Status.ERROR -> {
                showToast(res.error?.message ?: res.error.toString())
                loadingAnimation?.start()
            }
            Resource.Status.LOADING -> {
                loadingAnimation?.start()
            }
            Resource.Status.SUCCESS -> {
                res.data?.let {
                    links.clear()
                    links = it.toMutableList()
                    // The adapter is filled only in categoryIdsObserver, so links appear once
                    // selectedIds delivers a SUCCESS after this call.
                    viewModel.fetchPrivateCategoriesIds()
                    viewModel.updateLinks(it.toMutableList())
                    if (it.isNotEmpty()) {
                        loadingAnimation?.stop()
                    } else {
                        loadingAnimation?.start()
                    }
                }
            }
            else -> Unit
        }
    }

    private val categoryIdsObserver: Observer<Resource<List<Long>>> = Observer { res ->
        when (res?.status) {
            Resource.Status.ERROR -> {
                showToast(res.error?.message ?: res.error.toString())
            }
            Resource.Status.LOADING -> {

            }
            Resource.Status.SUCCESS -> {
                res.data?.let {
                    when {
                        it.isEmpty() -> {
                            // With no ids the whole stored list is shown unfiltered. The
                            // refreshing state and animation are then left as linksObserver set
                            // them.
                            adapter?.replaceLinks(links)
                        }
                        else -> {
                            // A copy is passed because the filter clears and refills its argument.
                            adapter?.replaceLinks(filterLinksByCategories(it, links.toMutableList()))
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    private fun setupAdapter() {
        adapter = LinkAdapter2(this)
        binding?.recyclerView?.adapter = adapter
        // Fetching before observing is harmless, since LiveData delivers its latest value when
        // observation starts.
        viewModel.fetchLinks()
        viewModel.getLinksLiveData().observe(viewLifecycleOwner, linksObserver)
        // The !! relies on the adapter being assigned two lines above.
        val swipeHandler = SwipeActionCallback(adapter!!)
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding?.recyclerView)
        viewModel.selectedIds.observe(viewLifecycleOwner, categoryIdsObserver)
        binding?.toolbar?.imageView?.let {
            it.setBackgroundResource(R.drawable.animation_last_added)
            // The cast requires the background resource to be an animation drawable.
            loadingAnimation = it.background as AnimationDrawable
        }
    }

    // Removes from the list every link whose parent category is one of the given ids
    private fun filterLinksByCategories(ids: List<Long>, links: MutableList<Link2>): MutableList<Link2> {
        ids.forEach { categoryId ->
            val included = links.partition {
                it.parentCategoryId != categoryId
            }.first
            links.clear()
            links.addAll(included)
        }
        // An empty result turns refreshing on and starts the loading animation, while any
        // remaining link turns both off.
        if (links.isEmpty()) {
            viewModel.setRefreshing(true)
            loadingAnimation?.start()
        } else {
            viewModel.setRefreshing(false)
            loadingAnimation?.stop()
        }
        return links
    }

    private fun setupAddButton() {
        binding?.toolbar?.addButton?.setOnClickListener {
            // The toolbar's add button opens the how-to-use dialog rather than adding a link.
            showHowToUseDialog()
        }
    }

    companion object
}
