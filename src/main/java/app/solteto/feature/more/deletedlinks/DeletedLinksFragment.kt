/*
 * Shows the user's deleted links in a searchable, swipeable list and routes each row action to the
 * view model or to navigation. onViewCreated requests the links; stateObserver stores each
 * successful result in links and asks for private category ids; listObserver then drops the links
 * under those categories and submits the rest to the adapter. Search text goes to
 * viewModel.filterLinks. The system back press, the toolbar back button and the empty-state button
 * all lead to goBack.
 */
package app.solteto.feature.more.deletedlinks

import af.LinkParcelableMapper
import af.Preferences
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.solteto.core.model.PreviousFragment
import app.solteto.feature.more.MoreViewModel
import d6.MessageType
import h6.DestinationTag
import h6.FragmentCallback
import h6.LinkDestinations
import h6.LinkListLayout
import h6.LinkNavigator
import h6.Resource
import h6.ResourceStatus
import i6.LinkListAdapter
import j7.FragmentDeletedLinksBinding
import k7.BaseFragment
import l6.SwipeCallback
import m6.LinkOptionsDialog
import o0.SoltetoFirebaseAnalytics
import org.jalrinix.tidylinksv2.R
import p6.AppUtils
import p6.DeepLinkNavigator
import u5.Link
import y5.ItemActionListener

class DeletedLinksFragment : BaseFragment(),
    LinkListAdapter.Listener,
    LinkOptionsDialog.Listener,
    ItemActionListener {
    companion object {
        private const val REQUEST_CODE = 0
    }

    /**
     * Scoped to this fragment by viewModels(), so the same MoreViewModel outlives view recreation
     * and configuration changes.
     */
    private val viewModel by viewModels<MoreViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses ?. because of this.
     */
    private var binding: FragmentDeletedLinksBinding? = null
    private var linkListAdapter: LinkListAdapter? = null
    private var fragmentCallback: FragmentCallback? = null
    /**
     * lateinit and never assigned in this class, so it must be set before onPreviewOpened,
     * onEditLink or onDeleteLink run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var soltetoFirebaseAnalytics: SoltetoFirebaseAnalytics
    /**
     * Holds the last successful load; listObserver narrows it in place before submitting it to the
     * adapter.
     */
    private var links: MutableList<Link> = mutableListOf()
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * On ERROR this shows the server message, or the connection-problem string when there is none.
     * On SUCCESS with data it replaces links first and only then requests private category ids, so
     * listObserver filters the new list. isRefreshing becomes true only when the result is
     * non-empty.
     */
    private val stateObserver = Observer<Resource<List<Link>>> { resource ->
        when (resource.status) {
            ResourceStatus.ERROR -> {
                AppUtils.toast(0, this, resource.error?.message ?: getString(R.string.j_connection_problem))
            }

            ResourceStatus.SUCCESS -> {
                if (resource.data != null) {
                    links.clear()
                    links = resource.data.toMutableList()
                    viewModel.fetchPrivateCategoriesIds()
                    viewModel.isRefreshing.value = resource.data.isNotEmpty()
                }
            }

            else -> {}
        }
    }

    /**
     * An empty id list submits links unfiltered. Otherwise each id removes the links whose
     * parentCategoryId equals it. For example, parents [1, null, 2, 1] with ids [1] leave the
     * links with parents [null, 2].
     */
    private val listObserver = Observer<Resource<List<Long>>> { resource ->
        when (resource.status) {
            ResourceStatus.ERROR -> {
                AppUtils.toast(0, this, resource.error?.message!!)
            }

            ResourceStatus.SUCCESS -> {
                if (resource.data != null) {
                    val linkAdapter = linkListAdapter
                    if (resource.data.isEmpty()) {
                        linkAdapter?.submit(links)
                    } else {
                        linkAdapter?.let {
                            // Keep only the links outside each of the given categories
                            resource.data.forEach { parentCategoryId ->
                                val nonPrivateList = mutableListOf<Link>()
                                val privateList = mutableListOf<Link>()

                                for (link in links) {
                                    // Links with no parent category are always kept.
                                    if (link.parentCategoryId == null || link.parentCategoryId!! != parentCategoryId) {
                                        nonPrivateList.add(link)
                                        continue
                                    }
                                    privateList.add(link)
                                }

                                links.clear()
                                links.addAll(nonPrivateList)
                            }

                            // isEmpty is set only on this filtered path, from what survives the
                            // filtering.
                            if (links.isEmpty()) {
                                viewModel.isEmpty.value = true
                            } else {
                                viewModel.isEmpty.value = false
                            }

                            linkAdapter.submit(links)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement FragmentCallback.
        fragmentCallback = activity as FragmentCallback
        fragmentCallback?.setNavigationEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created enabled. It is registered in onViewCreated with viewLifecycleOwner, so it is
        // detached when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.j_fragment_deleted_links, container, false
        )
        // Lets LiveData expressions in the layout update while the view is alive.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backPressedCallback?.let {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
        binding?.toolbar?.backButton?.setOnClickListener { goBack() }

        // An observer that does nothing, so hasPrivateCategories has an active observer for the
        // view's lifetime.
        viewModel.hasPrivateCategories.observe(viewLifecycleOwner) { }

        binding?.emptyState?.message?.text =
            resources.getString(R.string.empty_deleted_links_explanation)
        binding?.emptyState?.actionButton?.setOnClickListener {
            goBack()
        }

        binding?.toolbar?.title?.text = resources.getString(R.string.deleted_links)

        binding?.toolbar?.searchButton?.setOnClickListener {
            binding?.searchContainer?.visibility = View.VISIBLE
        }

        // Resets the query without submitting it, then reloads the list with the same argument as
        // the initial load.
        binding?.toolbar?.clearButton?.setOnClickListener {
            binding?.toolbar?.searchView?.setQuery("", false)
            viewModel.fetchMoreItemLinks(2)
        }

        // Reaches the SearchView's inner text field through the androidx id; if the view is not
        // found, the cast to EditText? yields null and the styling is skipped.
        val searchText = binding?.toolbar?.searchView?.findViewById<View>(
            R.id.search_src_text
        ) as EditText?
        searchText?.setTextColor(resources.getColor(R.color.search_text, null))
        searchText?.setHintTextColor(resources.getColor(R.color.search_hint, null))
        binding?.toolbar?.searchView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Filters on every keystroke and on submit. Returning true marks the event as handled,
            // so SearchView skips its default submit action.
            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filterLinks(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.filterLinks(query)
                return true
            }
        })
        binding?.searchContainer?.setOnClickListener {
            binding?.searchContainer?.visibility = View.GONE
        }

        binding?.recyclerView?.also { rv ->
            rv.layoutManager = LinearLayoutManager(LinkListLayout.prepare())
        }

        // showLinkImages is read once here, so a changed preference takes effect only when the
        // view is recreated.
        linkListAdapter = LinkListAdapter(
            this, Preferences.showLinkImages()
        )
        binding?.recyclerView?.adapter = linkListAdapter

        viewModel.fetchMoreItemLinks(2)

        viewModel.linksState.observe(viewLifecycleOwner, stateObserver)

        // Uses the adapter assigned just above, so swiping acts on the same rows the list shows.
        val swipeCallback = SwipeCallback(linkListAdapter!!)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding?.recyclerView)

        viewModel.privateCategoryIdsState.observe(viewLifecycleOwner, listObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases view-bound objects in the reverse order of creation; the next onViewCreated
        // builds a new adapter and reloads.
        linkListAdapter?.release()
        linkListAdapter = null
        links.clear()
        backPressedCallback?.remove()
        binding?.unbind()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Each stop resets the view model's job and clears linkRepository. The list is fetched
        // again only when onViewCreated runs.
        viewModel.job.value = null
        viewModel.linkRepository.clear()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onUrlClick(url: String) {
        DeepLinkNavigator.handleUrlClick(this, url)
    }

    /**
     * A null URL shows an error. A youtu.be URL opens directly. Otherwise, a body under 300 chars
     * triggers a body fetch, then Pro users open the URL, a body over 300 chars opens the preview,
     * and anything else opens the URL. The branch reads link.body as it stands at this point, so a
     * body of exactly 300 chars is neither fetched nor previewed and opens the URL.
     */
    override fun onLinkClick(link: Link) {
        if (link.url == null) {
            val text = getString(R.string.j_connection_problem)
            DeepLinkNavigator.showMessage(
                this,
                MessageType.ERROR.value,
                text
            )
        } else if (link.url?.startsWith("https://youtu.be") == true) {
            DeepLinkNavigator.openUrl(this, link.url!!)
        } else {
            if ((link.body ?: "").length < 300) {
                viewModel.fetchLinkBodies(listOf(link))
            }
            when {
                AppUtils.isPro() -> {
                    DeepLinkNavigator.openUrl(this, link.url!!)
                }

                (link.body ?: "").length > 300 -> {
                    // The preview screen receives the link as a parcelable plus the fragment it
                    // came from, under these two keys.
                    findNavigator().navigate(
                        LinkDestinations.Preview,
                        bundleOf(
                            "previous_link" to LinkParcelableMapper.toParcelable(
                                link
                            ), "previous_fragment" to PreviousFragment.DELETED_LINKS
                        )
                    )
                }

                else -> {
                    DeepLinkNavigator.openUrl(this, link.url!!)
                }
            }
        }
    }

    override fun onPreviewOpened() {
        soltetoFirebaseAnalytics.logEvent("K_71_link_preview_opened")
    }

    /**
     * The dialog reports the chosen action back through the LinkOptionsDialog.Listener methods
     * below, passing the same position.
     */
    override fun onMoreClick(link: Link, position: Int) {
        LinkOptionsDialog(
            requireContext(), link, position, this
        ).show()
    }

    override fun onEditLink(link: Link, position: Int) {
        soltetoFirebaseAnalytics.logEvent("K_95_last_added_edit_lk")
        fragmentCallback?.navigate(
            DestinationTag.LINK_EDITION_TAG,
            bundleOf(
                "editableLink" to LinkParcelableMapper.toParcelable(link),
                "editableLinkPosition" to position,
            ), this
        )
    }

    override fun onRestoreLink(link: Link, position: Int) {
        viewModel.restoreLink(link)
        // The restored link leaves this list, so its row is removed from the adapter.
        linkListAdapter?.removeAt(link, position)
    }

    /**
     * The row is removed from the adapter before the view model deletes the link.
     */
    override fun onDeleteLink(link: Link, position: Int) {
        soltetoFirebaseAnalytics.logEvent("K_58_lk_deleted")
        linkListAdapter?.removeAt(link, position)
        viewModel.deleteLink(link)
    }

    /**
     * The adapter is not touched here; the position goes to the view model with the link.
     */
    override fun onPermanentlyDelete(link: Link, position: Int) {
        viewModel.removeLinkPermanently(link, position)
    }

    override fun onLinkUpdated(link: Link, text: String) {
        viewModel.updateLinkText(link, text)
    }

    /**
     * No actions are handled for ItemActionListener.
     */
    override fun onAction(action: String, data: String) {}

    override fun onDismiss() {}

    private fun findNavigator(): LinkNavigator {
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // throws if the activity is not a LinkNavigator.
        return requireActivity() as LinkNavigator
    }

    private fun goBack() {
        // Disables the back callback first so that a back press during navigation is not caught
        // again. If the fragment is detached, it returns with the callback left disabled.
        backPressedCallback?.isEnabled = false
        activity ?: return
        findNavigator().navigate(LinkDestinations.Back, bundleOf())
    }
}
