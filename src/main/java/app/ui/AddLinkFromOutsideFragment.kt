/*
 * Lets the user save a link that another app shared into this one. The fragment reads the shared
 * text, cuts a URL out of it, asks the view model whether that link is already saved, and fetches
 * page data for it. The user can then set a title, category, note, tags and a favourite flag
 * before saving. Three collapsible panels (note, category, tags) replace one another, and boolean
 * flags track which one is open. LiveData observers bound to viewLifecycleOwner fill fields that
 * createLinkDraft reads when the link is saved or handed to JMainActivity.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MainScreenBinding
import app.category.ui.CategoryAdapter2
import app.dialogs.CategoryDialog2
import app.model.Category
import model.SelectedCategory as CategoryData
import app.model.FetchedLinkData
import app.model.Link2
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.collapse
import app.util.createDatabase
import app.util.expand
import app.util.highlightTags
import app.util.hideKeyboard
import app.util.showToast
import app.util.startPulse
import app.util.toCategory
import app.util.toLinkParcelable
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AppConstants
import app.storage.AppPreferences
import com.facebook.drawee.drawable.ProgressBarDrawable
import kotlinx.coroutines.Dispatchers
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.jalrinix.tidylinksv2.utilities.NoteWidgetHandler
import org.jalrinix.tidylinksv2.utilities.Resource
import org.jalrinix.tidylinksv2.utilities.SelectCategoryWidgetHandler
import org.jalrinix.tidylinksv2.utilities.TagsWidgetHandler
import ui.viewmodels.AddLinkFromOutsideViewModel
import ui.viewmodels.Event
import ui.viewmodels.ViewModelFactory

/**
 * Implements CategoryAdapter2.CategoryListener so that each adapter built in categoriesObserver
 * reports the user's pick back through onCategorySelected.
 */
class AddLinkFromOutsideFragment : Fragment(), CategoryAdapter2.CategoryListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so clicks or
     * observers that fire without a view do nothing.
     */
    private var binding: MainScreenBinding? = null
    private var analytics: FirebaseAnalytics? = null

    /**
     * Activity-scoped, so the host activity shares this instance; the factory from
     * createRepository is used only when no instance exists yet.
     */
    private val viewModel: AddLinkFromOutsideViewModel by activityViewModels { createRepository() }

    /**
     * At most one of these is true at a time, because each show method hides the other two panels
     * first.
     */
    private var notePanelVisible = false
    private var categoryPanelVisible = false
    private var tagsPanelVisible = false

    private var linkActionListener: CategoryDialog2? = null

    /**
     * linkAdded stops saveLink from inserting twice; linkDuplicate is set by linkCheckObserver and
     * makes the save button show a toast instead of saving.
     */
    private var linkAdded = false
    private var linkDuplicate = false

    /**
     * linkUrl is cut from sharedText by extractUrl; linkData keeps its default until linkObserver
     * replaces it with fetched data.
     */
    private var linkUrl = ""
    private var sharedText = ""
    private var linkData = FetchedLinkData()

    /**
     * Filled by onCategorySelected; fields stay at their defaults if no category is ever picked.
     */
    private var categoryData = CategoryData()

    /**
     * 0 means not favourite and 1 means favourite; the value goes straight into Link2.isFavourite
     * and, as a boolean, into viewModel.setBusy.
     */
    private var toggleState: Int = 0

    private val EXTRA_LINK_IN_EDITION = "linkInEdition"
    private val EXTRA_CATEGORY_CREATED = "category_created"
    /**
     * onActivityResult compares this value against both the request code and the result code.
     */
    private val REQUEST_CODE = 12345
    private val EXTRA_NAVIGATE_TO_ADD_CATEGORY = "navigate_directly_to_add_category"

    private var selectedCategory: JCategoryParcelable? = null

    /**
     * Created in onCreateView; createLinkDraft and updateNoteState read them, so they must not run
     * before that.
     */
    private lateinit var noteWidgetHandler :NoteWidgetHandler
    private lateinit var selectCategoryWidgetHandler: SelectCategoryWidgetHandler
    private lateinit var tagsWidgetHandler :TagsWidgetHandler

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppPreferences.userFlow.append("n-")
        analytics = FirebaseAnalytics.getInstance(requireContext())
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_link_from_outside,
            container, false
        )
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.presenter = viewModel
        // Each handler gets the view's lifecycle, not the fragment's, so its work follows the view
        // that was just inflated.
        selectCategoryWidgetHandler =  SelectCategoryWidgetHandler(binding?.selectCategoryWidget,requireContext(),viewModel,viewLifecycleOwner.lifecycle)
        noteWidgetHandler = NoteWidgetHandler(binding?.topBar,requireContext(),viewModel,viewLifecycleOwner.lifecycle)
        tagsWidgetHandler = TagsWidgetHandler(binding?.bottomSheet,requireContext(),viewModel,viewLifecycleOwner.lifecycle)
        return  binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        analytics = null
        linkActionListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A click on the outer container closes the whole task. The empty listener makes
        // rootLayout clickable, so taps inside it are consumed there and do not reach the
        // container.
        binding?.container?.setOnClickListener { requireActivity().finishAffinity() }
        binding?.rootLayout?.setOnClickListener { }
        // Loading is switched on before the observers are registered and before any fetch starts.
        viewModel.setLoading(true)
        observeViewModel()
        setupPanelButtons()
        setupListeners()
        setupFavoriteButton()
        setupCategoryButton()
        readSharedText()
        logEvent("K_72_outside_lk_opened")
    }

    /**
     * The analytics instance is taken here and again in onCreateView, because onDestroyView sets
     * it to null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Shows the category name in the title view and copies its id and image into categoryData; a
     * null name, id or image leaves the earlier value in place. It then closes the panel and stops
     * the pulse on backButton.
     */
    override fun onCategorySelected(category: Category) {

        category.name?.let {
            binding?.searchBar?.titleView?.apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        category._id?.let {
            categoryData.id = it
        }

        category.image?.let {
            categoryData.image = it
        }
        hideCategoryPanel()
        resetFavoriteState()
    }


    /**
     * Handles the return from JMainActivity, which observeViewModel starts. A category is applied
     * only when both codes equal REQUEST_CODE and the extras hold a parcelable; it goes through
     * onCategorySelected as if the user had tapped it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            if (data != null) {

                data.extras?.let { bundle ->
                    val categoryParcelable =
                        bundle.getParcelable<JCategoryParcelable>(EXTRA_CATEGORY_CREATED)
                    selectedCategory = categoryParcelable
                    categoryParcelable?.let {
                        val category = categoryParcelable.toCategory()
                        onCategorySelected(category)
                    }
                }
            }
        }
    }

    /**
     * Each click flips toggleState. For example, 0 becomes 1, the search bar icon appears and the
     * fab turns gray_60; the next click sets it back to 0, hides the icon and restores
     * green_brand.
     */
    private fun setupFavoriteButton() {
        binding?.fabButton?.setOnClickListener { view ->
            if (toggleState == 0) {
                binding?.searchBar?.iconView?.visibility = View.VISIBLE
                binding?.fabButton?.setColorFilter(resources.getColor(R.color.gray_60, null), PorterDuff.Mode.SRC_IN)
                toggleState = 1
            } else {
                binding?.searchBar?.iconView?.visibility = View.GONE
                binding?.fabButton?.setColorFilter(resources.getColor(R.color.green_brand, null), PorterDuff.Mode.SRC_IN)
                toggleState = 0
            }
            viewModel.setBusy(toggleState == 1)
            view.hideKeyboard()
        }
    }

    private fun setupPanelButtons() {

        // A duplicate link is never inserted; linkDuplicate stays false until a SUCCESS result
        // with a category id reaches linkCheckObserver.
        binding?.saveButton?.setOnClickListener {
            if (linkDuplicate) {
                showToast(getString(R.string.j_link_duplicated))
            } else {
                saveLink()
            }
        }

        binding?.sortButton?.setOnClickListener { view ->
            if (notePanelVisible) {
                hideNotePanel()
                view.hideKeyboard()
            } else {
                showNotePanel()
            }
        }

        // Both buttons close the note panel and refresh the indicator; logoutButton clears the
        // note first, so updateNoteState finds it empty.
        binding?.topBar?.loginButton?.setOnClickListener {
            hideNotePanel()
            updateNoteState()
        }

        binding?.topBar?.logoutButton?.setOnClickListener {
            noteWidgetHandler.setNote("")
            hideNotePanel()
            updateNoteState()
        }
    }

    private fun setupCategoryButton() {
        // backButton keeps pulsing until resetFavoriteState clears its animation when a category
        // is chosen.
        binding?.backButton?.startPulse()
        binding?.backButton?.setOnClickListener { _ ->
            if (categoryPanelVisible) {
                hideCategoryPanel()
            } else {
                showCategoryPanel()
            }
        }
    }

    private fun setupTagsButton() {
        binding?.shareButton?.setOnClickListener { view ->
            if (tagsPanelVisible) {
                hideTagsPanel()
                view.hideKeyboard()
            } else {
                showTagsPanel()
            }
        }
    }

    /**
     * Typing in the category widget's search view filters the adapter passed in, which
     * categoriesObserver replaces each time a new list arrives.
     */
    private fun setupTagSearch(adapter: CategoryAdapter2) {
        binding?.selectCategoryWidget?.searchView?.setOnQueryTextListener(TagSearchListener(adapter))
    }

    private fun setupListeners() {
        setupTagsButton()
        observeCategories()
        observeTagDeleted()
        observeTags()
    }

    private fun logEvent(message: String) {
        analytics?.logEvent(message, null)
    }

    /**
     * Shows a Snackbar for each tag emitted; requireView throws IllegalStateException when there
     * is no view, and that case is skipped. The tag is deleted only in onDismissed, for swipe,
     * timeout, consecutive and manual dismissals. Tapping undo dismisses with the action event,
     * which falls to the empty branch, so the tag is kept. The empty action exists only to show
     * the undo button.
     */
    private fun observeTagDeleted() {
        viewModel.observeSelectedTag().observe(viewLifecycleOwner, { tagParcelable ->
            var view: View? = null
            try {
                view = requireView()
            } catch (e: IllegalStateException) {
                //no view
            }
            if (view != null) {
                val bar =
                    Snackbar.make(
                        requireView(),
                        getString(R.string.j_delete_tag),
                        Snackbar.LENGTH_SHORT
                    )
                        .addCallback(object : Snackbar.Callback() {
                            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                                when (event) {
                                    DISMISS_EVENT_SWIPE, DISMISS_EVENT_TIMEOUT, DISMISS_EVENT_CONSECUTIVE, DISMISS_EVENT_MANUAL -> {
                                        viewModel.deleteTag(tagParcelable)
                                    }
                                    else -> {

                                    }
                                }
                            }
                        })
                        .setAction(getString(R.string.j_undo)) {

                        }
                bar.setActionTextColor(
                    ContextCompat.getColor(requireContext(), R.color.blue_80)
                )
                bar.show()
            }
        })
    }

    /**
     * Observes observeTags despite its name. Only a SUCCESS result with a non-empty list reaches
     * tagsWidgetHandler; an empty list, an error or a null resource leaves the widget unchanged.
     */
    private fun observeCategories() {
        viewModel.observeTags().observe(viewLifecycleOwner, {
            if (it?.status === Resource.Status.SUCCESS) {
                val tags = it.data
                if (tags != null && tags.isNotEmpty()) {
                    tagsWidgetHandler.setTags(tags.toList())
                }
            }
        })
    }


    /**
     * Text that is not empty is shown highlighted in hintView, and shareButton turns gray_60.
     * Empty text hides hintView and turns shareButton green_brand.
     */
    private fun observeTags() {
        viewModel.observeTagsText().observe(viewLifecycleOwner, { tag ->
            if (tag.isNotEmpty()) {
                binding?.searchBar?.hintView?.visibility = View.VISIBLE
                binding?.searchBar?.hintView?.text = highlightTags(tag)
                binding?.shareButton?.setColorFilter(
                    resources.getColor(R.color.gray_60, null), PorterDuff.Mode.SRC_IN
                )
            } else {
                binding?.searchBar?.hintView?.visibility = View.GONE
                binding?.shareButton?.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.green_brand),
                    PorterDuff.Mode.SRC_IN
                )
            }
        })
    }

    /**
     * A missing EXTRA_TEXT becomes "". With empty text, neither the duplicate check nor the data
     * fetch starts, and linkData stays at its default.
     */
    private fun readSharedText() {
        activity?.let {
            sharedText = it.intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        }
        if (sharedText.isNotEmpty()) {
            linkUrl = extractUrl(sharedText)
            fetchLinkInfo(linkUrl)
            searchLink(linkUrl)
        }
    }


    /**
     * Drops everything before the first "http" and keeps the rest, including any text after the
     * URL. For example, "Read this: " followed by a URL loses its 11-character prefix. Text with
     * no "http" comes back unchanged.
     */
    private fun extractUrl(url: String): String {
        val http = "http"
        val initPos = url.indexOf(http)
        var newUrl = url
        if (initPos != -1) {
            newUrl = url.substring(url.indexOf(http, ignoreCase = true))
        }
        return newUrl
    }

    /**
     * The flag is set right after insertLink, so a second tap returns at once; finishAffinity then
     * closes the task.
     */
    private fun saveLink() {
        if (linkAdded) return
        viewModel.insertLink(createLinkDraft())
        linkAdded = true
        showToast(getString(R.string.j_link_succesfully_added))
        logEvent("K_73_outside_lk_added")
        requireActivity().finishAffinity()
    }

    /**
     * Combines linkData (url, dateSaved, image, body) with the current UI state: the title from
     * linkInput, the category, tags text, note and favourite flag. The url therefore comes from
     * linkData, not from linkUrl. tagId is the current time in milliseconds, and lastModified is
     * left empty.
     */
    private fun createLinkDraft(): Link2 {
        return Link2(
            url = linkData.url,
            title = binding?.searchBar?.linkInput?.text.toString(),
            parentCategoryId = categoryData.id,
            parentCategoryIcon = categoryData.image,
            dateSaved = linkData.dateSaved,
            linkImageUrl = linkData.image,
            lastModified = "",
            tagId = System.currentTimeMillis(),
            tagName = tagsWidgetHandler.getTagsText(),
            body = linkData.body,
            isFavourite = toggleState,
            note = noteWidgetHandler.getNote()
        )
    }

    /**
     * The fetch is requested first and the observer is attached right after, on the view's
     * lifecycle.
     */
    private fun searchLink(url: String) {
        viewModel.fetchUrlData(url)
        viewModel.observeLinkData().observe(viewLifecycleOwner, linkObserver)
    }

    /**
     * Only content returned by getContentIfNotHandled is applied; a null result changes neither
     * the image nor linkData.
     */
    private val linkObserver = Observer<Event<FetchedLinkData>> {
        it.getContentIfNotHandled()?.let { linkData ->
            showLinkImage(linkData.image)
            this.linkData = linkData
        }
    }

    /**
     * The Fresco drawee shows a progress bar in the favicon view while the image at url loads.
     */
    private fun showLinkImage(url: String?) {
        binding?.searchBar?.faviconView?.apply {
            hierarchy.setProgressBarImage(ProgressBarDrawable())
            setImageURI(url)
        }
    }

    /**
     * An empty note hides noteIcon and turns sortButton green_brand; any other note shows noteIcon
     * and turns it gray_60.
     */
    private fun updateNoteState() {
        if (noteWidgetHandler.getNote().isEmpty()) {
            binding?.searchBar?.noteIcon?.visibility = View.GONE
            binding?.sortButton?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.green_brand),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding?.searchBar?.noteIcon?.visibility = View.VISIBLE
            binding?.sortButton?.setColorFilter(
                resources.getColor(R.color.gray_60, null), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Stops the pulse started in setupCategoryButton and grays backButton to mark that a category
     * is chosen.
     */
    private fun resetFavoriteState() {
        binding?.backButton?.clearAnimation()
        binding?.backButton?.setColorFilter(
            resources.getColor(R.color.gray_60, null), PorterDuff.Mode.SRC_IN
        )
    }

    private fun fetchLinkInfo(link: String) {
        viewModel.queryIfLinkIsDuplicated(link)
        viewModel.observeDuplicatedLink().observe(viewLifecycleOwner, linkCheckObserver)
    }

    /**
     * ERROR is read as "not saved yet": the link is not a duplicate, and a non-empty linkUrl is
     * passed to onUrlChanged. SUCCESS with a category that has an id marks the link as a duplicate
     * and passes that category to linkActionListener if it is set. SUCCESS without an id, any
     * other status, or a null resource changes nothing.
     */
    private val linkCheckObserver = Observer<Resource<Category>> {
        when (it?.status) {
            Resource.Status.ERROR -> {
                linkDuplicate = false
                if (linkUrl.isNotEmpty()) {
                    viewModel.onUrlChanged(linkUrl)
                }
            }
            Resource.Status.SUCCESS -> {
                val category = it.data
                if (category != null && category._id != null) {
                    linkDuplicate = true

                    linkActionListener?.bindCategory(category, getString(R.string.j_link_already_saved))
                }
            }
            else -> {
            }
        }
    }

    /**
     * The other panels are hidden first. expand runs only when this panel is closed, so calling it
     * again does not replay the animation, but visibility is set to VISIBLE either way.
     */
    private fun showNotePanel() {
        hideCategoryPanel()
        hideTagsPanel()
        if (!notePanelVisible) {
            binding?.topBar?.layout?.expand()
        }
        binding?.topBar?.layout?.visibility = View.VISIBLE
        notePanelVisible = true
    }

    /**
     * collapse runs only when the panel is open; GONE is set in every case, so the view ends
     * hidden even if the flag was already false.
     */
    private fun hideNotePanel() {
        if (notePanelVisible) {
            binding?.topBar?.layout?.collapse()
        }
        binding?.topBar?.layout?.visibility = View.GONE
        notePanelVisible = false
    }


    private fun showCategoryPanel() {
        hideNotePanel()
        hideTagsPanel()
        if (!categoryPanelVisible) {
            binding?.selectCategoryWidget?.container?.expand()
        }
        binding?.selectCategoryWidget?.container?.visibility = View.VISIBLE
        categoryPanelVisible = true
    }

    private fun hideCategoryPanel() {
        if (categoryPanelVisible) {
            binding?.selectCategoryWidget?.container?.collapse()
        }
        binding?.selectCategoryWidget?.container?.visibility = View.GONE
        categoryPanelVisible = false
    }

    private fun showTagsPanel() {
        hideCategoryPanel()
        hideNotePanel()
        if (!tagsPanelVisible) {
            binding?.bottomSheet?.container?.expand()
        }
        binding?.bottomSheet?.container?.visibility = View.VISIBLE
        tagsPanelVisible = true
    }

    private fun hideTagsPanel() {
        if (tagsPanelVisible) {
            binding?.bottomSheet?.container?.collapse()
        }
        binding?.bottomSheet?.container?.visibility = View.GONE
        tagsPanelVisible = false
    }

    /**
     * Starts the category fetch and registers the observers. Each saved-link event opens
     * JMainActivity for a result, passing the current draft and a flag to go straight to adding a
     * category. sharedText is cleared first. Any exception, for example from requireActivity when
     * the fragment is detached, shows an "ERROR" toast instead.
     */
    private fun observeViewModel() {
        viewModel.fetchCategories()
        viewModel.observeCategories().observe(viewLifecycleOwner, categoriesObserver)
        viewModel.observeLinkSaved().observe(viewLifecycleOwner, {
            it.getContentIfNotHandled()?.let {
                try {
                    val intent = Intent(requireActivity(), JMainActivity::class.java)
                    intent.putExtra(EXTRA_LINK_IN_EDITION,createLinkDraft().toLinkParcelable())
                    intent.putExtra(EXTRA_NAVIGATE_TO_ADD_CATEGORY, true)
                    sharedText = ""
                    startActivityForResult(intent,REQUEST_CODE)
                } catch (e: Exception) {
                    showToast("ERROR")
                }
            }
        })
    }


    /**
     * Each SUCCESS with a non-empty list builds a new adapter with this fragment as listener,
     * gives it a new LinearLayoutManager, and rebinds the search listener so filtering acts on the
     * current list. An empty list keeps the previous adapter.
     */
    private val categoriesObserver = Observer<Resource<List<Category>>> {
        if (it?.status === Resource.Status.SUCCESS) {
            val categories = it.data
            if (categories != null && categories.isNotEmpty()) {
                val adapter = CategoryAdapter2(this)
                adapter.replaceCategories(categories.toMutableList())

                selectCategoryWidgetHandler.setupCategories(adapter,LinearLayoutManager(requireContext()))
                setupTagSearch(adapter)
            }
        }
    }

    /**
     * Implements both the framework and the AppCompat OnQueryTextListener, so one instance fits
     * either kind of SearchView. Returning false leaves default handling in place, and every text
     * change filters the adapter and refreshes it.
     */
    private class TagSearchListener(private val adapter: CategoryAdapter2) :
        SearchView.OnQueryTextListener,
        androidx.appcompat.widget.SearchView.OnQueryTextListener {

        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            adapter.getFilter().filter(newText)
            adapter.notifyDataSetChanged()
            return false
        }

    }

    /**
     * Builds the view model factory. The root id is AppConstants.MAIN_CATEGORIES_ID as a Long,
     * Main is the UI dispatcher and IO the background one, and each sync controller wraps one DAO
     * from the same database instance.
     */
    private fun createRepository(): ViewModelFactory {
        val dao = createDatabase()
        val userRootId = AppConstants.MAIN_CATEGORIES_ID.toLong()
        val uiDispatcher = Dispatchers.Main
        val ioDispatcher = Dispatchers.IO
        val linkSyncController = LinkSyncController(dao.linkDao())
        val categorySyncController = CategorySyncController(dao.categoryDao())
        val tagSyncController = TagSyncController(dao.tagDao())
        return ViewModelFactory(userRootId, uiDispatcher, ioDispatcher,linkSyncController,categorySyncController,tagSyncController)
    }

    companion object {
        fun newInstance() = AddLinkFromOutsideFragment()
    }
}
