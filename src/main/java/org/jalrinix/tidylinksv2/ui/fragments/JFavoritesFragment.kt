/*
 * Shows the user's favourite links in a vertical list and sends taps to the browser, an offline
 * reader, a note editor or a favourite toggle. onCreate builds a back handler that goes to the
 * main categories screen, and onViewCreated registers it, sets up the list and starts the view
 * model fetch. Each successful load is copied into favouriteLinks and triggers a fetch of private
 * category ids. When those ids arrive, links under those parents are dropped before the adapter
 * gets them. An animated empty-state icon runs while loading, on error or when no links remain,
 * and onDestroyView releases the adapter, callback and binding.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FavouritesLayoutBinding
import app.category.ui.LinkFavouritesAdapter
import app.storage.AppPreferences
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.dialogs.NoteEditDialog
import app.model.Link2
import app.util.isNetworkAvailable
import app.util.openUrl
import app.util.showToast
import org.jalrinix.tidylinksv2.R
import app.callbacks.FragmentCallback
import org.jalrinix.tidylinksv2.utilities.Resource
import ui.viewmodels.JFavoritesViewModel

/**
 * Serves as the list adapter's click listener and the note dialog's save listener, so both report
 * back here and the changes are passed on to the view model.
 */
class JFavoritesFragment : FrameworkFragment(), LinkFavouritesAdapter.LinkListener, NoteEditDialog.NoteSaveListener {

    /**
     * Created once in onCreate and kept across views; each onViewCreated adds it to the dispatcher
     * and each onDestroyView removes it.
     */
    private var backCallback: OnBackPressedCallback? = null
    private lateinit var viewModel: JFavoritesViewModel
    private var binding: FavouritesLayoutBinding? = null
    /**
     * Assigned by setupViews from the empty-state icon background; every use goes through a safe
     * call, so start and stop do nothing before that.
     */
    private var loadingAnimation: AnimationDrawable? = null
    private var adapter: LinkFavouritesAdapter? = null

    /**
     * Holds the last successful load, so each new list of parent ids is applied to the full set
     * rather than to an already filtered one.
     */
    private var favouriteLinks: MutableList<Link2> = mutableListOf()

    private val linksObserver = Observer<Resource<List<Link2>>> { responseResource ->
        when (responseResource?.status) {
            Resource.Status.ERROR -> {
                showToast(responseResource.error?.message ?: responseResource.error.toString())
                // An error leaves the empty-state animation running, as if there were nothing to
                // show.
                loadingAnimation?.start()
            }
            Resource.Status.SUCCESS -> {
                responseResource.data?.let { links ->
                    favouriteLinks.clear()
                    // toMutableList() makes a new list, so in-place filtering of favouriteLinks never
                    // changes the list held in the LiveData.
                    favouriteLinks = links.toMutableList()
                    // favouriteLinks is assigned before these fetches start, because parentIdsObserver
                    // reads favouriteLinks.
                    viewModel.fetchPrivateCategoriesIds()
                    // The view model gets its own copy, separate from favouriteLinks.
                    viewModel.updateLinks(links.toMutableList())
                    // This only reflects the unfiltered load; parentIdsObserver may restart the
                    // animation if filtering leaves nothing.
                    if (links.isNotEmpty()) {
                        loadingAnimation?.stop()
                    } else {
                        loadingAnimation?.start()
                    }
                    logEventWithValue("K_72_favourite_lk_count", favouriteLinks.size.toString())
                }
            }
            Resource.Status.LOADING -> {
                loadingAnimation?.start()
            }
            else -> Unit
        }
    }

    private fun setupViews() {
        adapter = LinkFavouritesAdapter(this)
        binding?.list?.adapter = adapter

        // The fetch is requested before the observers attach; LiveData still hands each observer
        // the latest value once it becomes active.
        viewModel.fetchLinks()
        viewModel.getFavoriteLinks().observe(viewLifecycleOwner, linksObserver)
        viewModel.selectedIds.observe(viewLifecycleOwner, parentIdsObserver)


        binding?.emptyState?.icon?.let { image ->
            image.setBackgroundResource(R.drawable.animation_favourites)

            // The cast expects the drawable resource to be an animation list and throws
            // ClassCastException otherwise.
            loadingAnimation = image.background as AnimationDrawable
        }

    }

    private fun navigateToCategories() {
        // Turning the callback off first means later back presses go to the dispatcher's other
        // handlers instead of running this again.
        backCallback?.isEnabled = false
        view?.let {
            Navigation.findNavController(it).navigate(R.id.JMainCategoriesFragment)
        }
    }

    // Removes in place every link whose parent category is one of the given ids.
    private fun filterLinksByParents(
        parentIds: List<Long>,
        links: MutableList<Link2>
    ): MutableList<Link2> {
        // Each pass keeps only the links not under the current id. For example, parents [1, 2, 1,
        // 3] with ids [1, 3] become [2, 3] and then [2]. A repeated id just runs a pass that
        // removes nothing.
        for (id in parentIds) {
            val remaining = links.partition { it.parentCategoryId != id }.first
            links.clear()
            links.addAll(remaining)
        }
        // An emptied list marks the view model as refreshing and runs the empty-state animation;
        // any remaining link stops both.
        if (links.isEmpty()) {
            viewModel.setRefreshing(true)
            loadingAnimation?.start()
        } else {
            viewModel.setRefreshing(false)
            loadingAnimation?.stop()
        }
        return links
    }

    private val parentIdsObserver = Observer<Resource<List<Long>>> { responseResource ->
        when (responseResource?.status) {
            Resource.Status.ERROR -> {
                showToast(responseResource.error?.message ?: responseResource.error.toString())
            }
            Resource.Status.SUCCESS -> {
                responseResource.data?.let { parentIds ->
                    if (parentIds.isEmpty()) {
                        // With no parent ids, the full favouriteLinks list is shown unfiltered.
                        adapter?.setLinks(favouriteLinks)
                    } else {
                        // filterLinksByParents shrinks a copy, so favouriteLinks keeps every loaded link
                        // for later id lists.
                        adapter?.setLinks(
                            filterLinksByParents(
                                parentIds,
                                favouriteLinks.toMutableList()
                            )
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    private fun setupRecyclerView() {
        binding?.list?.layoutManager =
            LinearLayoutManager(AppPreferences.context, RecyclerView.VERTICAL, false)
        setupViews()
    }

    private fun observeNavigation() {
        // Any emitted value, whatever it holds, sends the user to the categories screen.
        viewModel.dialogEvent.observe(viewLifecycleOwner) {
            navigateToCategories()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to the fragment, so the same instance is kept across view
        // recreation while the fragment lives.
        viewModel =
            ViewModelProvider(this, createMainCategoryViewModel()).get(JFavoritesViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.j_fragment_favorites,
            container,
            false
        )

        binding?.apply {
            // This lets the layout's bindings observe LiveData only while this view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@JFavoritesFragment.viewModel
        }


        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is emptied and detached from the list before the reference is dropped, and
        // the binding is unbound last, after its list is no longer used.
        adapter?.clear()

        val recyclerView = binding?.list
        recyclerView?.adapter = null
        adapter = null

        favouriteLinks.clear()

        // The callback was added without a lifecycle owner, so it has to be removed here, or a
        // recreated view would register it a second time.
        backCallback?.remove()

        binding?.unbind()
        binding = null
    }

    private fun setupClickListeners() {
        binding?.emptyState?.button?.setOnClickListener {
            showHowToUseDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is enabled again because navigateToCategories turns it off before leaving.
        backCallback?.let {
            it.isEnabled = true
            activity?.onBackPressedDispatcher?.addCallback(it)
        }
        setupRecyclerView()
        observeNavigation()
        setupClickListeners()
    }

    override fun onLinkNoteClick(link: Link2, index: Int) {
        NoteEditDialog(requireContext(), link, index, this).show()
    }

    /**
     * Online, the link's url opens if it has one. Offline, a stored body is shown through the
     * activity's web view dialog, and the toast appears only when there is no body.
     */
    override fun onLinkClick(link: Link2) {
        if (isNetworkAvailable()) {
            link.url?.run { openUrl(this) }
        } else {
            if (link.body.isNullOrEmpty()) {
                showToast(getString(R.string.fui_no_internet))
            } else {
                listener.showWebViewProDialog(link.title, link.body)
            }
        }
    }

    override fun onFavouriteToggled(link: Link2, index: Int) {
        viewModel.setFavourite(link, index)
    }

    override fun onNoteSaved(link: Link2, index: Int) {
        // Only the link is passed on; the index is not used.
        viewModel.updateLinkNote(link)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, or this cast throws
        // ClassCastException.
        listener = activity as FragmentCallback
        listener.setNavVisibility(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("c")
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToCategories()
            }
        }
    }

    companion object
}
