/*
 * Lists links matching a search in one tab of a parent search screen. The tab's position decides
 * the empty-list title and which analytics events are logged. Links come from settingsViewModel,
 * and selected category ids come from the DefaultViewModel shared with the parent fragment. Both
 * observers store their latest non-empty data, rebuild the links list from the full load minus
 * links whose parent category is selected, and hand it to the results view. Adapter callbacks edit
 * through navigation, delete through the view model and adapter, and open either the URL or the
 * saved body depending on connectivity.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import app.category.ui.LinkAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchResultBaseBinding
import app.ui.SearchListDialogActions
import app.model.Link2 as Link
import java.util.Locale
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.MessageType
import org.jalrinix.tidylinksv2.model.PreviousFragment
import org.jalrinix.tidylinksv2.utilities.Resource
import app.util.isNetworkAvailable
import app.util.isUserLoggedIn
import app.util.openUrl
import app.util.showToast
import app.util.toLinkParcelable
import ui.viewmodels.DefaultViewModel

/**
 * Implements the adapter's link callbacks for edit, delete, open and an empty list.
 */
class SearchLinksFragment : FrameworkFragment(), LinkAdapter.LinkListener {

    private var binding:     SearchResultBaseBinding? = null
    private var viewModel:             DefaultViewModel? = null
    private var adapter:          LinkAdapter? = null
    /**
     * Section number taken from the arguments: 0 is title, 1 is URL, 2 is tag. It stays 0 when no
     * arguments are set.
     */
    private var tabPosition:               Int  = 0

    /**
     * Last non-empty selected id list, applied again when a new links load arrives.
     */
    private var selectedIds    = mutableListOf<Long>()
    /**
     * Working list handed to the results view after each rebuild.
     */
    private var links          = mutableListOf<Link>()
    /**
     * Latest non-empty links load, before any selected ids are taken out.
     */
    private var loadedLinks    = listOf<Link>()

    companion object {
        fun newInstance(sectionNumber: Int): SearchLinksFragment {
            return SearchLinksFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionNumber)
                }
            }
        }
    }

    override fun onCreateView(
            inflater:          LayoutInflater,
            container:         ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so all tabs share one DefaultViewModel and its
        // selectedIds.
        viewModel = ViewModelProvider(
                requireParentFragment(),
                createMainCategoryViewModel()
        ).get(DefaultViewModel::class.java)

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.search_tab_links_container,
            container,
            false
        )
        binding?.lifecycleOwner = viewLifecycleOwner

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        adapter   = null
        binding   = null
    }

    /**
     * Called by the adapter when its list is empty. It syncs, clears settings and shows a
     * refreshing info message through the host listener.
     */
    override fun onListEmpty() {
        syncSettings()
        clearSettings()
        listener.showInfoMessage(MessageType.INFO.value, getString(R.string.refreshing_data))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            this@SearchLinksFragment.tabPosition = bundle.getInt("section_number")
        }

        setupList()

        if (isUserLoggedIn()) {
            syncSettings()
        }
    }

    private fun setupList() {
        adapter = LinkAdapter(
                listener                            = this@SearchLinksFragment
        )
        // Unknown positions fall back to the title label.
        val noResultsTitle = when (this@SearchLinksFragment.tabPosition) {
            0    -> getString(R.string.j_title)
            1    -> getString(R.string.j_url_without_semicolon)
            2    -> getString(R.string.j_tag)
            else -> getString(R.string.j_title)
        }
        val stringWithArgument = getString(R.string.no_links_matching_search, noResultsTitle.uppercase(Locale.getDefault()))
        binding?.resultsList?.setEmptyListTitle(stringWithArgument)
        // The adapter assertion holds because the adapter was assigned just above. The view needs
        // the tab position as well.
        binding?.resultsList?.setupRecycler(
            adapter = adapter!!,
            layoutManager = LinearLayoutManager(requireContext()),
                   position = this@SearchLinksFragment.tabPosition
            )
        // Observers use viewLifecycleOwner, so they detach with the view and are added again on
        // the next onViewCreated.
        settingsViewModel.getLinks().observe(viewLifecycleOwner, linksObserver)
        viewModel?.selectedIds?.observe(viewLifecycleOwner, selectedIdsObserver)
    }

    private val selectedIdsObserver: Observer<Resource<List<Long>>> = Observer {
        when (it?.status) {
            Resource.Status.ERROR   -> {
                // Falls back to the error's string form when it has no message.
                showToast(it.error?.message ?: it.error.toString())
            }
            Resource.Status.LOADING -> Unit
            Resource.Status.SUCCESS -> {
                it.data?.let {
                    // An empty id list changes nothing. Otherwise the filter runs on a copy of
                    // loadedLinks, so the saved load is not altered and earlier exclusions are not
                    // stacked on top of each other.
                    if (it.isNotEmpty()) {
                        selectedIds.clear()
                        selectedIds.addAll(it)
                        links.clear()
                        links.addAll(excludeLinksByParentIds(it, loadedLinks.toMutableList()))
                        binding?.resultsList?.setLinks(links)
                    }
                }
            }
            null -> Unit
        }
    }

    /**
     * Removes, in place, the links whose parent category is among the given ids.
     */
    private fun excludeLinksByParentIds(categoryIds: List<Long>, links: MutableList<Link>): MutableList<Link> {
        // Each pass keeps the links whose parentCategoryId differs from the id and writes them
        // back into the same list, which is returned. Example: ids [5, 7] over links with parents
        // [5, 6, 7, 6] leave the two links with parent 6. Callers pass a copy because the list is
        // changed.
        categoryIds.forEach {
            val linksNotNestedIn = links.partition { link ->
                when {
                    link.parentCategoryId != it -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }.first
            links.clear()
            links.addAll(linksNotNestedIn)
        }

        return links
    }

    private val linksObserver: Observer<Resource<List<Link>>> = Observer {
        when (it?.status) {
            // Only SUCCESS with non-empty data does anything; loading, error and empty results
            // keep the current list on screen. The full load is saved before filtering, so a later
            // selectedIds update can rebuild from it.
            Resource.Status.SUCCESS -> {
                it.data?.let {
                    if (it.isNotEmpty()) {
                        links.clear()
                        loadedLinks = it
                        when {
                            selectedIds.isNotEmpty() -> {
                                links.addAll(
                                    excludeLinksByParentIds(selectedIds, it.toMutableList())
                                )

                                binding?.resultsList?.setLinks(links)
                            }
                            else -> {
                                links.addAll(it)
                                binding?.resultsList?.setLinks(links)
                            }
                        }
                    }
                }
            }
            else -> run { //no-op }
            }
        }
    }

    /**
     * Acts only while the fragment has a view, since the nav controller is found from that view.
     */
    override fun onLinkEdit(link: Link) {
        this@SearchLinksFragment.view?.let {
            val linkParcelable = link.toLinkParcelable()

            // The link travels as a parcelable, with SEARCH marking where the edit started.
            val directions = SearchListDialogActions
                .searchListToSaveLink(
                    previousFragment       = PreviousFragment.SEARCH,
                    linkToEdit             = linkParcelable
                )

            trackEditEvent()

            Navigation
                .findNavController(it)
                .navigate(directions)
        }
    }

    /**
     * Asks the view model to delete the link and removes it from the adapter at the given position
     * right away, without waiting for a reload.
     */
    override fun onLinkDelete(link: Link, position: Int) {
        viewModel?.deleteLink(link)
        adapter?.removeLink(link, position)
    }

    private fun trackEditEvent() {
        // Positions outside 0 to 2 log nothing.
        when (this@SearchLinksFragment.tabPosition) {
            0 -> logEvent("K_86_search_by_title_edit_lk")
            1 -> logEvent("K_87_search_by_url_edit_lk")
            2 -> logEvent("K_88_search_by_tag_edit_lk")
        }
    }

    private fun trackOpenEvent() {
        when (this@SearchLinksFragment.tabPosition) {
            0 -> logEvent("K_89_search_by_title_open_lk")
            1 -> logEvent("K_90_search_by_url_open_lk")
            2 -> logEvent("K_91_search_by_tag_open_lk")
        }
    }

    /**
     * Online, the URL opens when one is present. Offline, a stored body is shown in a web view
     * dialog; without one, a no-internet toast appears. The open event is logged in every case.
     */
    override fun onLinkOpen(link: Link) {
        when {
            isNetworkAvailable() -> {
                link.url?.let { openUrl(it) }
            }
            else -> {
                if (link.body.isNullOrEmpty()) {
                    showToast(getString(R.string.fui_no_internet))
                } else {
                    listener.showWebViewProDialog(link.title, link.body)
                }
            }
        }
        trackOpenEvent()
    }
}
