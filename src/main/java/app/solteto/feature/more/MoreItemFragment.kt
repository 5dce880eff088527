/*
 * Shows one of several filtered lists of saved links, chosen by a section number in the fragment
 * arguments, and handles opening, sharing, editing, moving and deleting those links. MoreViewModel
 * loads the section and publishes it through its links LiveData. The fragment caches the full
 * result and prunes it whenever the view model reports deleted category ids; that pruning observer
 * is what submits the list to LinksAdapter. A toolbar SearchView filters the adapter, an
 * ItemTouchHelper drives row gestures through the adapter, and a local broadcast receiver
 * refreshes single rows after an edit. Back handling, the receiver and bottom navigation
 * visibility are set up and torn down in matched lifecycle callbacks.
 */
package app.solteto.feature.more

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.solteto.core.adapter.LinksAdapter
import app.solteto.core.analytics.SoltetoFirebaseAnalytics
import app.solteto.core.common.MessageType
import app.solteto.core.data.CategoryParcelable
import app.solteto.core.data.isProUser
import app.solteto.core.data.toParcelable
import app.solteto.core.extensions.isExternalBrowserEnabled
import app.solteto.core.extensions.navigateToDeepLink
import app.solteto.core.extensions.openUrl
import app.solteto.core.extensions.shareText
import app.solteto.core.extensions.showToast
import app.solteto.core.model.Link
import app.solteto.core.model.PreviousFragment
import app.solteto.core.popup.LinkOptionsPopup
import app.solteto.core.preview.LinkPreview
import app.solteto.core.touch.LinkTouchHelperCallback
import app.solteto.core.ui.Destination
import app.solteto.core.ui.FragmentCallback
import app.solteto.core.ui.FragmentTag
import app.solteto.core.ui.NavigationHost
import app.solteto.core.ui.Resource
import app.solteto.core.ui.Status
import app.solteto.feature.more.databinding.FragmentMoreItemBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.jalrinix.tidylinksv2.R

/**
 * Hilt injects the analytics field before onViewCreated uses it. The fragment itself is the
 * listener for the adapter, the options popup and the link preview.
 */
@AndroidEntryPoint
class MoreItemFragment :
    BaseFragment(), LinksAdapter.Listener, LinkOptionsPopup.Listener, LinkPreview.Listener {
    companion object {
        /**
         * Stores the section under the "section_number" key that onViewCreated reads back, so the
         * section is kept in the arguments when the fragment is recreated.
         */
        fun newInstance(section: Int): MoreItemFragment {
            return MoreItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", section)
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through safe calls,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentMoreItemBinding? = null
    private val viewModel: MoreViewModel by viewModels()

    @Inject
    lateinit var soltetoFirebaseAnalytics: SoltetoFirebaseAnalytics

    /**
     * Sections 3, 4 and 5 get their own branch in onViewCreated; this default of 1 selects the
     * last-added branch.
     */
    private var sectionNumber: Int = 1
    private var adapter: LinksAdapter? = null

    /**
     * Holds the full result of the last successful load; categoryIdsObserver prunes it in place
     * and resubmits it, and onDestroyView empties it.
     */
    private var links = mutableListOf<Link>()

    private var fragmentCallback: FragmentCallback? = null

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentCallback, otherwise this cast throws
        // ClassCastException on attach.
        fragmentCallback = activity as FragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance but registered per view in onViewCreated with the
        // view lifecycle owner, so it is detached when the view is destroyed and re-added for a
        // new view.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMain()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_more_item, container, false
        )
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // getInt returns 0 when the key is absent, which, like the default 1, selects the
            // last-added branch below.
            sectionNumber = it.getInt("section_number")
        }

        if (backPressedCallback != null) {
            // Re-enabled here because navigateToMain disables it before leaving; without this, a
            // rebuilt view would not intercept back presses.
            backPressedCallback!!.isEnabled = true
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)
        }

        // Initial value before any data arrives; linksObserver later narrows it to section 3 with
        // a non-empty result.
        viewModel.nonCategorizedVisible.value = sectionNumber == 3

        binding?.toolbar?.backButton?.setOnClickListener {
            navigateToMain()
        }

        viewModel.previewEvent.observe(viewLifecycleOwner) {
            onPreviewOpened()
        }

        // Only the onboarding text, toolbar title and analytics event differ per section; the data
        // itself is selected by loadSection below.
        when (sectionNumber) {
            3 -> {
                // Não categorizados
                binding?.includedOnboarding?.onboardingText?.text =
                    requireContext().getString(R.string.empty_links_non_categorized)
                binding?.toolbar?.toolbarTitle?.text =
                    requireContext().getString(R.string.non_categorized)

                soltetoFirebaseAnalytics.logEvent("K_116_non_categorized_open")
            }

            4 -> {
                // Favoritos
                binding?.includedOnboarding?.onboardingText?.text =
                    requireContext().getString(R.string.j_empty_favourites_explanation)
                binding?.toolbar?.toolbarTitle?.text =
                    requireContext().getString(R.string.j_favourites)

                soltetoFirebaseAnalytics.logEvent("K_114_favorites_links_open")
            }

            5 -> {
                // Sinalizados
                binding?.includedOnboarding?.onboardingText?.text =
                    requireContext().getString(R.string.empty_flagged_explanation)
                binding?.toolbar?.toolbarTitle?.text =
                    requireContext().getString(R.string.flagged)

                soltetoFirebaseAnalytics.logEvent("K_115_flagged_links_open")
            }

            else -> {
                // Últimos links adicionados
                binding?.includedOnboarding?.onboardingText?.text =
                    requireContext().getString(R.string.j_empty_last_added_explanation)
                binding?.toolbar?.toolbarTitle?.text =
                    requireContext().getString(R.string.j_last_links_added)

                soltetoFirebaseAnalytics.logEvent("K_117_last_links_open")
            }
        }

        //ações botão voltar
        binding?.includedOnboarding?.backActionButton?.setOnClickListener {
            navigateToMain()
        }

        //ação para abrir link
        binding?.toolbar?.openLink?.setOnClickListener {
            val newLink = Link()
            onLinkOpen(newLink)
        }

        //ação para compartilhar link
        binding?.toolbar?.shareLink?.setOnClickListener {
            onShareLink("")
        }

        // search_src_text is the EditText inside the AppCompat SearchView, looked up so its text
        // and hint colours can be set directly.
        val searchText = binding?.toolbar?.search?.findViewById<EditText>(
            R.id.search_src_text
        )
        searchText?.apply {
            setTextColor(requireContext().resources.getColor(R.color.search_text, null))
            setHintTextColor(requireContext().resources.getColor(R.color.search_hint, null))
        }

        binding?.toolbar?.search?.setOnQueryTextListener(SearchListener(this))

        binding?.linkList?.layoutManager = LinearLayoutManager(requireContext())

        // isProUser is read once here, so a change in that status takes effect only when the view
        // is rebuilt.
        adapter = LinksAdapter(this, isProUser())
        binding?.linkList?.adapter = adapter

        viewModel.loadSection(sectionNumber)

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed even
        // if the fragment instance lives on.
        viewModel.links.observe(viewLifecycleOwner, linksObserver)

        // The adapter was assigned just above, so the non-null assertion holds at this point.
        val touchHelper = ItemTouchHelper(
            LinkTouchHelperCallback(adapter!!)
        )
        touchHelper.attachToRecyclerView(binding?.linkList)

        viewModel.deletedCategoryIds.observe(viewLifecycleOwner, categoryIdsObserver)
    }

    private val linksObserver = Observer<Resource<List<Link>>> { resource ->
        when (resource.status) {
            Status.LOADING -> {

            }

            Status.ERROR -> {
                val errorMessage = resource.throwable?.message

                // Falls back to the generic connection message when there is no throwable or it
                // has no message.
                showToast(0, this, errorMessage ?: getString(R.string.j_connection_problem))
            }

            Status.SUCCESS -> {
                val resultList = resource.data
                // Null data on success is ignored, leaving the previous cached list in place.
                resultList?.let { result ->
                    // Salvar links na lista
                    links.clear()
                    links = result.toMutableList()

                    viewModel.verifyLinkTitles()

                    // Only links with a null or empty body are passed on; for bodies null, "" and
                    // "text", only the first two reach filterLinks.
                    viewModel.filterLinks(result.filter { item ->
                        item.body.isNullOrEmpty() }
                        .filter { item -> item.body != "error" }
                    )

                    // For an empty section 3 result, this hides the non-categorized view again.
                    viewModel.nonCategorizedVisible.value = sectionNumber == 3 && result.isNotEmpty()
                }
            }
        }
    }

    /**
     * Reacts to the view model's list of deleted category ids by dropping the links that belonged
     * to them from the cached list and resubmitting that list to the adapter.
     */
    private val categoryIdsObserver = Observer<Resource<List<Number>>> {
        when (it.status) {
            Status.LOADING -> {

            }

            Status.ERROR -> {
                val errorMessage = it.throwable?.message
                showToast(0, this, errorMessage ?: getString(R.string.j_connection_problem))
            }

            Status.SUCCESS -> {
                val categoryIds = it.data ?: return@Observer
                if (categoryIds.isEmpty()) {
                    // With no deleted categories, the cached list is shown unchanged;
                    // linksObserver never submits to the adapter itself, so links reach the screen
                    // through this path.
                    adapter?.submitLinks(links)
                    return@Observer
                }

                //apagar links das categorias excluídas da lista de links atual
                val linkAdapter = adapter ?: return@Observer
                // currentLinks is the same list object as links, so the cache itself shrinks.
                // Example: ids [2, 5] with links whose parent ids are 1, 2, 5, 2 leave only the
                // link with parent 1.
                val currentLinks = links
                categoryIds.forEach { id ->
                    val filteredLinks = currentLinks.filter { link ->
                        link.parentCategoryId != id.toLong()
                    }
                    currentLinks.clear()
                    currentLinks.addAll(filteredLinks)
                }

                if (currentLinks.isEmpty()) {
                    viewModel.isEmptyList.value = true
                    binding?.toolbar?.openLink?.visibility = View.GONE
                } else {
                    viewModel.isEmptyList.value = false
                }

                linkAdapter.submitLinks(currentLinks)
            }
        }
    }

    private fun navigateToMain() {
        // Disabled first so the dispatcher stops routing back presses to this fragment once the
        // main screen is requested.
        backPressedCallback?.isEnabled = false
        navigateToDeepLink("solteto://app/main_categories_fragment")
    }

    private class SearchListener(private val fragment: MoreItemFragment) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Returns true, marking the change as handled, only when an adapter exists and its
            // filter call yields a non-null value; with no adapter it returns false.
            return fragment.adapter?.filter(newText)?.let { true } == true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // itemCount reflects whatever filtering onQueryTextChange last applied to the adapter.
            val noLinksFound = fragment.adapter?.itemCount == 0
            val emptyQuery = query.isNullOrEmpty()

            // The empty state appears only for a non-empty query with no matches: "abc" with 0
            // items gives true, while an empty query gives false whatever the count.
            fragment.viewModel.isEmptyList.value = noLinksFound && !emptyQuery
            // Returning false leaves the submit to SearchView's default handling.
            return false
        }
    }

    /**
     * Kept as a single instance so onPause unregisters the same object that onResume registered.
     */
    private val editedLinkReceiver = EditedLinkReceiver(this)

    override fun onResume() {
        super.onResume()
        //registrar evento para ouvir quando link for editado
        val bm = LocalBroadcastManager.getInstance(requireContext())
        // Registered in onResume and unregistered in onPause, so rows refresh only while the
        // fragment is resumed; broadcasts sent while it is paused are not received.
        bm.registerReceiver(editedLinkReceiver, IntentFilter("EDITED_LINK_POSITION_INTENT_FILTER"))

        //ocultar bnv
        fragmentCallback?.setBottomNavigationVisible(false)
    }

    /**
     * Refreshes one adapter row when a local broadcast carries the position of an edited link.
     */
    private class EditedLinkReceiver(private val fragment: MoreItemFragment) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // -1 marks an absent extra, and such intents are ignored.
                val position = it.getIntExtra("EDITED_LINK_POSITION", -1)
                if (position != -1) {
                    fragment.adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onPause() {
        //deixar de ouvir quando um link for editado
        val bm = LocalBroadcastManager.getInstance(requireContext())
        bm.unregisterReceiver(editedLinkReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and cached list go with the view, because onViewCreated builds a fresh
        // adapter for any new view.
        adapter?.clear()
        adapter = null
        links.clear()
        // Detaches the callback from the dispatcher; the same object is added again if the view is
        // recreated.
        backPressedCallback?.remove()
        binding?.unbind()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        //Limpar link da viewmodel
        viewModel.selectedLink.value = null
        // Leaving the screen clears the selected link and cancels any metadata loading still
        // running.
        viewModel.metadataLoader.cancel()
    }

    override fun onLinkOptionsShow(link: Link, position: Int) {
        // The popup reports the chosen action back through the LinkOptionsPopup.Listener methods
        // implemented below.
        val popupMore = LinkOptionsPopup(
            requireContext(), link, position, this
        )
        popupMore.show()
    }

    override fun onShareLink(text: String) {
        soltetoFirebaseAnalytics.logEvent("K_96_last_added_share_lk")
        shareText(text)
    }

    /**
     * Three outcomes: youtu.be links go straight to openUrl. Otherwise a body shorter than 300
     * characters triggers content loading, and with the external browser disabled a body longer
     * than 300 opens the in-app preview. Everything else ends in openUrl. Example: a 120-character
     * body loads contents and then opens the URL; a body of exactly 300 neither loads nor
     * previews.
     */
    override fun onLinkOpen(link: Link) {
        val soltetoFireStore = link

        soltetoFirebaseAnalytics.logEvent("K_98_last_added_open_lk")

        val url = soltetoFireStore.url

        if (url != null) {
            // Short YouTube links skip content loading and the preview entirely.
            if (url.startsWith("https://youtu.be")) {
                openUrl(
                    url
                )
                return
            }

            val bodyLink = soltetoFireStore.body ?: ""
            if (bodyLink.length < 300) {
                viewModel.loadLinkContents(
                    mutableListOf(
                        soltetoFireStore
                    )
                )
            }
            if (!isExternalBrowserEnabled()) {
                val body = soltetoFireStore.body ?: ""
                if (body.length > 300) {
                    // The activity must implement NavigationHost, otherwise this cast throws.
                    val navigationHost = requireActivity() as NavigationHost
                    navigationHost.navigateTo(
                        Destination.LinkPreview, bundleOf(

                            "previous_link" to soltetoFireStore.toParcelable(),
                            "previous_fragment" to PreviousFragment.MORE,
                            "categoriesOnStack" to arrayOf<CategoryParcelable>()
                        )
                    )
                    return
                }
            }

            openUrl(
                url
            )
        } else {
            // A link without a URL cannot be opened, so only an error alert is shown.
            fragmentCallback?.showAlert(
                MessageType.ERROR.value,
                getString(R.string.j_connection_problem)
            )
            return
        }
    }

    override fun onEvent(action: String, data: String) {}

    override fun onEmptyAction() {
    }

    override fun onLinkEdit(link: Link, position: Int) {
        soltetoFirebaseAnalytics.logEvent("K_95_last_added_edit_lk")

        // Sends the link and its list position to the edit screen in a bundle, with this fragment
        // passed along as the caller.
        fragmentCallback?.openFragment(
            FragmentTag.LINK_EDITION_TAG, bundleOf(
                "editableLink" to link.toParcelable(),
                "editableLinkPosition" to position
            ), this
        )
    }

    override fun onNoteEdit(link: Link, position: Int) {
        soltetoFirebaseAnalytics.logEvent("K_97_last_added_edit_note")

        // The view model persists the note, then the row at that position is redrawn.
        viewModel.updateLinkNote(link)

        adapter?.notifyItemChanged(position)
    }

    override fun onLinkMoved(link: Link, position: Int) {
        // Hands the moved link and its new position to the view model; no adapter update is made
        // here.
        viewModel.moveLink(link, position)
    }

    /**
     * Removes the row from the adapter first, then changes the link's category, favourite and
     * flagged fields before the view model persists it. The saved link is therefore already out of
     * favourites and flags.
     */
    override fun onLinkDeleted(link: Link, position: Int) {
        soltetoFirebaseAnalytics.logEvent("K_95_last_added_delete_lk")

        val snackbar = Snackbar.make(
            requireView(), getString(R.string.moving_link_to_deleted_list), Snackbar.LENGTH_SHORT

        )
        snackbar.setAction(
            getString(

                R.string.deleted_links
            )
        ) {
        }
        snackbar.setAnchorView(R.id.j_last_added_list_container)
        snackbar.show()

        adapter?.removeLink(link, position)

        //atualizar categoria para a lixeira
        link.parentCategoryId = 777777L

        //remover link de favoritos e sinalizados
        link.favourite = 0
        link.flagged = "notFlagged"

        viewModel.onLinkDeleted(link)

        // Then asks the view model to fetch links for category id 888888L through
        // fetchMoreItemLinksIfPro.
        viewModel.fetchMoreItemLinksIfPro(888888L)
    }

    override fun onLinkUpdate(link: Link, linkId: String) {
        viewModel.onLinkUpdate(link, linkId)
    }

    override fun onPreviewOpened() {
        soltetoFirebaseAnalytics.logEvent("K_71_link_preview_opened")
    }
}
