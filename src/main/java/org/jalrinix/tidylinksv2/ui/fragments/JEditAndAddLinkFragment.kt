/*
 * Runs a screen that adds a new link or edits an existing one, filling form sections through six
 * handler objects and sending the result to JEditAndAddLinkViewModel. onCreate builds the
 * back-press callback, onCreateView creates the view model, binding and handlers, and
 * onViewCreated reads the navigation arguments, registers the LiveData observers and then calls
 * initData. initData either copies a passed-in Link2 into the form or derives a URL from shared
 * text or arguments and asks the view model about it. A successful check that returns a category
 * id sets linkDuplicated, which blocks the save button. The url, category, preview and favourite
 * fields are state shared between the observers and the methods that build the saved link.
 */
package org.jalrinix.tidylinksv2.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CustomLinkBaseBinding
import app.category.ui.ChooseCategoryAdapter
import app.dialogs.CategoryDialog2
import app.model.Category
import app.model.FetchedLinkData
import app.model.Link2
import model.SelectedCategory
import app.model.Tag
import app.ui.JEditAndAddLinkFragmentArgs as EditAndAddLinkFragmentArgs
import app.ui.SaveLinkFragmentDirections
import app.util.highlightTags
import app.util.hideKeyboard
import app.util.showToast
import app.util.toCategory
import app.util.toCategoryParcelable
import app.util.toLink
import app.util.toLinkParcelable
import app.config.AppConstants
import app.callbacks.FragmentCallback
import com.google.android.material.snackbar.Snackbar
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.PreviousFragment
import ui.viewmodels.Event
import ui.viewmodels.JEditAndAddLinkViewModel
import org.jalrinix.tidylinksv2.utilities.CategoriesListHandler
import org.jalrinix.tidylinksv2.utilities.LinkNoteHandler
import org.jalrinix.tidylinksv2.utilities.LinkPreviewHandler
import org.jalrinix.tidylinksv2.utilities.LinkTagsHandler
import org.jalrinix.tidylinksv2.utilities.LinkTitleHandler
import org.jalrinix.tidylinksv2.utilities.LinkUrlHandler
import org.jalrinix.tidylinksv2.utilities.Resource

class JEditAndAddLinkFragment : FrameworkFragment(), ChooseCategoryAdapter.OnCategoryChosenListener {
    /**
     * Replaced on each showProgressDialog call, it also receives the matching category through
     * bindCategory when the URL is already saved, and it is dismissed and cleared in
     * onDestroyView.
     */
    private var progressDialog: CategoryDialog2? = null
    // la link sera si es para editar
    private var link: Link2? = null
    /**
     * The URL the screen currently works on. observeUrl compares each hint with it, so an
     * unchanged URL does not start new requests.
     */
    private var url: String = ""
    private var sharedUrl : String = ""
    /**
     * Holds the urlToSave argument. onSaveState uses it unless it equals the literal "no_url".
     */
    private var argumentUrl: String = ""
    /**
     * Replaced whenever a preview event arrives; its image, dateSaved and body are copied into the
     * link that is saved.
     */
    private var preview: FetchedLinkData = FetchedLinkData()
    /**
     * Mutated in place by the category setters. Its id and image go into the saved link.
     */
    private var category: SelectedCategory = SelectedCategory()
    /**
     * Once true, later insert attempts in saveLink return early, so a second tap cannot insert a
     * second copy.
     */
    private var saveRequested: Boolean = false
    /**
     * The category stack from the navigation arguments. Its last element is the starting category,
     * and navigateToCategory does nothing while it is null.
     */
    private var categories4: Array<JCategoryParcelable>? = null
    private var previousFragment: PreviousFragment = PreviousFragment.NO_FRAGMENT
    /**
     * Created in onCreate and registered in onViewCreated. It is disabled before any programmatic
     * navigation so back presses stop routing to navigateBack, and it is removed in onDestroyView.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    private var linkDuplicated: Boolean = false
    private lateinit var viewModel: JEditAndAddLinkViewModel

    /**
     * Holds only 0 or 1; 1 is sent to the view model as setFavourite(true).
     */
    private var favourite = 0
    /**
     * Set only when initData finds a link to edit; saveLink then updates instead of inserting.
     */
    private var editing = false

    /**
     * All six handlers are created in onCreateView, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleHandler: LinkTitleHandler
    private lateinit var urlHandler: LinkUrlHandler
    private lateinit var noteHandler: LinkNoteHandler
    private lateinit var categoriesHandler: CategoriesListHandler
    private lateinit var previewHandler: LinkPreviewHandler
    private lateinit var tagsHandler: LinkTagsHandler

    /**
     * Cleared in onDestroyView; the ?. calls make the setup steps do nothing while it is null.
     */
    private  var binding : CustomLinkBaseBinding? = null

    /**
     * The observers are kept as fields so each observe call passes the same instance. LiveData
     * ignores re-adding an observer it already holds for the same owner, so repeated URL checks do
     * not stack duplicate callbacks.
     */
    private val existingLinkObserver = Observer<Resource<Category?>> { resource ->
        onLinkCheckResult(resource)
    }
    private val previewObserver = Observer<Event<FetchedLinkData>> { event ->
        onPreviewLoaded(event)
    }
    private val categoriesObserver = Observer<Resource<List<Category>>> { resource ->
        onCategoriesLoaded(resource)
    }

    /**
     * Skipped when there are no arguments. A non-null linkToEdit becomes link, which later puts
     * the screen into edit mode.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            val args = EditAndAddLinkFragmentArgs.fromBundle(bundle)
            categories4 = args.categoriesOnStack
            previousFragment = args.previousFragment
            link = args.linkToEdit?.toLink()
        }
    }

    /**
     * A given parcelable is applied at once. Otherwise the link's parentCategoryId is used: the
     * main-categories id shows the "no category" title locally, and any other id is requested from
     * the view model, with the answer handled in onSelectedCategory. Callers must ensure link is
     * non-null, and a null parent id does nothing.
     */
    private  fun applyCategory(category4: JCategoryParcelable?){
        if (category4 != null){
            setCategoryFromParcelable(category4)
        }else{
            link!!.parentCategoryId?.let { it1 ->
                val idLong = it1
                if(AppConstants.MAIN_CATEGORIES_ID != null &&
                        idLong == AppConstants.MAIN_CATEGORIES_ID){
                    category.name = getString(R.string.j_no_category)
                    categoriesHandler.setTitle(category.name)
                } else {
                    viewModel.getParentCategoryById(idLong)
                }
            }
        }
    }

    /**
     * Shared text takes priority over the argument URL. For shared text "Read: https" plus a path,
     * extractUrl finds "http" at index 6 and keeps everything from there. The first category is
     * applied before the two URL requests start.
     */
    private fun loadInitialData(){
        sharedUrl = getSharedText()
        argumentUrl = getArgumentUrl()

        // detectar si se ha compartido la url
        url = if (sharedUrl.isNotEmpty()) {
            extractUrl(sharedUrl)
        } else argumentUrl
        // si viene con categoria es que se ha partido de una
        applyFirstCategory()
        loadLinkByUrl(url)
        checkLinkExists(url)
    }

    /**
     * Returns an empty string when the hosting activity has no EXTRA_TEXT.
     */
    private fun getSharedText(): String {
        return activity?.intent?.getStringExtra(Intent.EXTRA_TEXT) ?: ""
    }
    private fun getArgumentUrl(): String {
        return arguments?.let {
            EditAndAddLinkFragmentArgs.fromBundle(it).urlToSave
        } ?: ""
    }

    /**
     * Like the other navigate helpers, this gets the NavController from the view and silently
     * skips navigation when the view is gone.
     */
    private fun navigateToCategory() {
        val navController = this.view?.let { Navigation.findNavController(it) }
        if (categories4 == null) return
        val action = SaveLinkFragmentDirections.
            toCategory(null,
                  categories4!!
                    )
        navController?.navigate(action)
    }
    private fun navigateToLastAdded() {
        val navController = this.view?.let { Navigation.findNavController(it) }
        val action = SaveLinkFragmentDirections.toLastAdded()
        navController?.navigate(action)
    }

    private fun navigateToMainCategories() {
        val navController = this.view?.let { Navigation.findNavController(it) }
        val action = SaveLinkFragmentDirections.toMainCategories()
        navController?.navigate(action)
    }
    private fun navigateToSearch() {
        val navController = this.view?.let { Navigation.findNavController(it) }
        val action = SaveLinkFragmentDirections.toSearchListDialog()
        navController?.navigate(action)
    }

    /**
     * This check is case-sensitive, while extractUrl's search ignores case, so text containing
     * only "HTTP" is returned unchanged by extractUrl.
     */
    private fun containsHttp(textTocheck: String) : Boolean {
        return textTocheck.indexOf("http") != -1
    }

    /**
     * On ERROR the link counts as new, and a non-empty url is passed to onUrlEntered. On SUCCESS
     * with a non-null _id the link counts as duplicated and its category is shown in the progress
     * dialog. A SUCCESS with null data or a null id leaves linkDuplicated as it was, and other
     * statuses are ignored.
     */
    private fun onLinkCheckResult(resource: Resource<Category?>?) {
        when (resource?.status) {
            Resource.Status.ERROR -> {
                linkDuplicated = false
                if(url.isNotEmpty()) viewModel.onUrlEntered(url)
            }
            Resource.Status.SUCCESS -> {
                val data = resource.data
                if(data?._id != null) {
                    linkDuplicated = true
                    progressDialog?.bindCategory(data, getString(R.string.j_link_already_saved))
                }
            }
            else -> {}
        }
    }

    private fun observeSelectedCategory() {
       viewModel.getParentCategoryResult().observe(viewLifecycleOwner) { resource ->
            onSelectedCategory(resource)
        }
    }

    /**
     * Only a successful result with data is applied. It goes through setCategoryFromParcelable,
     * which requires a non-null _id.
     */
    private fun onSelectedCategory(resource: Resource<Category>?) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> {
                resource.data?.let {
                   setCategoryFromParcelable(it.toCategoryParcelable())
                }
            }
            else -> {}
        }
    }

    private fun observeSaveState() {
        viewModel.getDismissEvent().observe(viewLifecycleOwner) {
           onSaveState(it)
        }
    }

    /**
     * Runs only while the view exists. The URL passed on is argumentUrl unless that is "no_url",
     * in which case it comes from the shared text. The edited link is passed as a parcelable, or
     * null when adding.
     */
    private fun onSaveState(it: Unit?) {
        if (this.view != null) {
            backPressedCallback?.isEnabled = false
            val destination = AppConstants.MAIN_CATEGORIES_ID
            url =  if (argumentUrl != "no_url") argumentUrl else extractUrl(sharedUrl)
            val categoriesOnStack = categories4
            val isFirstCategory = false
            val previousFragment2 = PreviousFragment.EDIT_OR_ADD_LINK // guardo donde estoy
            val fragmentToVisitOnSave = previousFragment
            val action = if (link == null) {
                SaveLinkFragmentDirections.toAddCategory(destination, null, previousFragment2, null, url,
                    fragmentToVisitOnSave, categoriesOnStack, isFirstCategory)
            } else {
                SaveLinkFragmentDirections.toAddCategory(destination, null, previousFragment2, link!!.toLinkParcelable(), url,
                    fragmentToVisitOnSave, categoriesOnStack, isFirstCategory)
            }
            navigateWithDirections(action)
        }
    }

    private fun observeUrl() {
        viewModel.getUrlHint().observe(viewLifecycleOwner) { url ->
            if (url.isNullOrEmpty() || !url.startsWith("https://")){
                showToast(getString(R.string.j_invalid_url))
                urlHandler.setUrl(this.url)
            }else{
                if (this.url == url) return@observe
                this.url = url
                urlHandler.setUrl(url)
                loadLinkByUrl(url)
                checkLinkExists(url)
            }
        }
    }

    private fun observeHideKeyboard() {
        viewModel.getCloseEvent().observe(viewLifecycleOwner) {
            onHideKeyboard(it)
        }
    }

    private fun onHideKeyboard(it: Unit?) {
        hideKeyboard()
    }

    private fun observeTagDeletion() {
        viewModel.getSelectedTag().observe(viewLifecycleOwner) { tag ->
            tag?.let { onTagDeleteRequested(it) }
        }
    }

    /**
     * requireView throws IllegalStateException when there is no view, and the catch turns that
     * into skipping the snackbar.
     */
    private fun onTagDeleteRequested(it: Tag) {
        var rootView: View? = null
        try {
            rootView = requireView()
        } catch (e: IllegalStateException) {
        }
        if (rootView != null) {
            Snackbar.make(
                requireView(),
                getString(R.string.j_delete_tag),
                Snackbar.LENGTH_SHORT
            )
                .addCallback(object : Snackbar.Callback() {
                    // Deletion happens on swipe, timeout, manual and consecutive dismissals.
                    // DISMISS_EVENT_ACTION, which Snackbar reports when the undo action is tapped,
                    // is not listed, so tapping undo keeps the tag.
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        when (event) {
                            Snackbar.Callback.DISMISS_EVENT_SWIPE -> {
                                viewModel.deleteTag(it)
                            }
                            Snackbar.Callback.DISMISS_EVENT_TIMEOUT -> {
                                viewModel.deleteTag(it)
                            }
                            Snackbar.Callback.DISMISS_EVENT_MANUAL -> {
                                viewModel.deleteTag(it)
                            }
                            Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE -> {
                                viewModel.deleteTag(it)
                            }
                        }
                    }
                })
                .setAction(getString(R.string.j_undo)){
                    onUndoClicked(it)
                }
                .setActionTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue_80
                    )
                )
                .show()
        }
    }
    // deshacer: el borrado solo se hace si no se pulsa la accion
    private fun onUndoClicked(view: View) {
    }

    private fun observeNote() {
        viewModel.getNote().observe(viewLifecycleOwner) { note ->
            onNoteChanged(note)
        }
    }

    private fun onNoteChanged(it: String) {
        previewHandler.updateNotesIcon(it)
    }

    private fun observeTags() {
        viewModel.getTagsResult().observe(viewLifecycleOwner) { resource ->
            onTagsLoaded(resource)
        }
    }

    /**
     * Only a non-empty successful list is applied. restoreSelectedTags runs after setAllTags and
     * receives link, which is null when adding.
     */
    private fun onTagsLoaded(resource: Resource<List<Tag>>?) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> {
                resource.data?.toMutableList()?.let {
                    if(it.isNotEmpty()){
                        tagsHandler.setAllTags(it)
                        tagsHandler.restoreSelectedTags(link)
                    }
                }
            }
            else -> {}
        }
    }

    private fun observeTagsText() {
        viewModel.getTagsInput().observe(viewLifecycleOwner) { tagsText ->
            onTagsTextChanged(tagsText)
        }
    }

    /**
     * An empty text leaves the preview tags as they were instead of hiding them.
     */
    private fun onTagsTextChanged(it: String) {
        if(it.length > 0) previewHandler.setTags(View.VISIBLE, highlightTags(it))
    }

    /**
     * The callback is disabled first so the navigation is not sent back here. NO_FRAGMENT finishes
     * this activity and those below it in the task, and any other unlisted value goes to main
     * categories.
     */
    private fun navigateBack() {
        backPressedCallback?.isEnabled = false

        when (previousFragment) {
            PreviousFragment.CATEGORY -> {
                navigateToCategory()
            }
            PreviousFragment.MAIN_CATEGORIES -> {
                navigateToMainCategories()
            }
            PreviousFragment.SEARCH -> {
                navigateToSearch()
            }
            PreviousFragment.LAST_ADDED -> {
                navigateToLastAdded()
            }
            PreviousFragment.NO_FRAGMENT -> {
                activity?.finishAffinity()
            }
            else -> navigateToMainCategories()
        }

    }

    /**
     * Text without a lowercase "http" is returned whole. Otherwise the branch always finds an
     * index of at least 0, and everything before the first case-insensitive "http" is dropped.
     */
    private fun extractUrl(text: String) : String {
         if (!containsHttp(text)) return text
         val index = text.indexOf("http", ignoreCase = true)
         return text.substring(index)
    }

    /**
     * When adding and a save was already requested, it returns without navigating. Otherwise both
     * paths navigate back right after handing the link to the view model.
     */
    private fun saveLink() {
        if (!editing) {
            if(saveRequested) return
            viewModel.insertLink(buildLinkFromForm())
            saveRequested = true
        } else {
            fillLinkFromForm()
            link?.let { viewModel.updateLink(it) }
        }
        navigateBack()
    }
    /**
     * Only non-null fields are copied, so a null name, image or id keeps the previous value of
     * category.
     */
    private fun setCategory(categoryViewModel: Category){
        categoryViewModel.name?.let {
            category.name = it
        }
        categoryViewModel.image?.let {
            category.image = it
        }

        categoryViewModel._id?.let {
            category.id = it
        }
        categoriesHandler.setTitle(category.name)
        categoriesHandler.collapseList()
    }
    /**
     * The last element of the stack is the category the user came from. last() throws
     * NoSuchElementException on an empty array.
     */
    private fun applyFirstCategory(){
        categories4?.let { it ->
            val category = it.last()
            category._id?.let {
                this.category.id = it
            }
            setCategory(category.toCategory())
        }
    }

    /**
     * _id!! throws on a null id. If image or name is null, toString() stores the text "null".
     */
    private fun setCategoryFromParcelable(it: JCategoryParcelable) {
        category.image = it.image.toString()
        category.id = it._id!!
        category.name = it.name.toString()
        categoriesHandler.setTitle(category.name)
    }

    /**
     * While the link is marked duplicated, a toast is shown instead of saving.
     */
    private fun setupSaveButton() {
        binding?.titleField?.filledButton?.text = getString(R.string.j_save)
        binding?.titleField?.filledButton?.setOnClickListener {
            if(!linkDuplicated) saveLink() else {
                showToast(getString(R.string.j_link_duplicated))
            }
        }
    }

    /**
     * Flips favourite between 0 and 1 and tells the view model the new state.
     */
    private fun setupFavouriteButton(){
        binding?.categoryField?.icon?.setOnClickListener {
            favourite = if (favourite == 0) 1 else 0
            viewModel.setFavourite(favourite == 1)
        }
    }

    private fun setupSearch(adapter: ChooseCategoryAdapter){
        binding?.urlField?.icon?.searchWidget?.searchView?.setOnQueryTextListener(SearchListener(adapter))
    }
    private fun observeLists() {
        observeTags()
        observeTagDeletion()
        observeTagsText()
    }


    /**
     * Navigates back only when getContentIfNotHandled yields non-null content.
     */
    private fun setupHeader() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { navigateBack() }
        }
        binding?.toolbarTitle?.text = getText(R.string.j_edit_and_save)
    }

    /**
     * Any earlier dialog is dismissed before the field is overwritten, so no dialog is left
     * showing without a reference.
     */
    private fun showProgressDialog() {
     progressDialog?.dismiss()
     progressDialog = CategoryDialog2(
            requireContext()
        )
        progressDialog?.show()

    }
    /**
     * The category id is set from the link first. The category title then comes from the last
     * stack entry if there is a stack, or from the parent id otherwise. An empty note is not
     * written to the note field.
     */
    private fun populateFromLink() {
        link?.let {
            it.parentCategoryId?.let {
                this.category.id = it
            }
            it.linkImageUrl?.let {
                previewHandler.loadImage(it)
                preview.image = it
            }
            it.dateSaved?.let { preview.dateSaved = it }
            it.title?.let {
                titleHandler.setTitle(it)
            }
            it.url?.let{
                url = it
                urlHandler.setUrl(it)
            }
            categories4?.let {listParc ->
                applyCategory(listParc.last())
            } ?: applyCategory(null)

            it.note?.let {note ->
               if (note.isNotEmpty()) noteHandler.setNote(note)
            }
            // Stores the opposite value, then the click toggles it back and updates the icon and
            // view model. A stored value of 1 becomes 0, and the click makes it 1 again with
            // setFavourite(true).
            it.isFavourite?.let {fav ->
                favourite = if (fav == 0) 1 else 0
                binding?.categoryField?.icon?.performClick()
            } // para que cambie tambien el icono
        }
    }
    /**
     * Starts the category fetch and routes results to onCategoriesLoaded.
     */
    private fun observeLinkCheck() {
        viewModel.fetchCategories()
        viewModel.getCategoriesResult().observe(viewLifecycleOwner, categoriesObserver)
    }

    /**
     * A new adapter is built for each non-empty result with this fragment as its listener, so
     * picks arrive in onCategoryChosen. The search box filters that same adapter.
     */
    private fun onCategoriesLoaded(resource: Resource<List<Category>>?) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> {
                resource.data?.toMutableList()?.let {
                    if(it.isNotEmpty()){
                        val categories4Adapter = ChooseCategoryAdapter(this)
                        categories4Adapter.updateCategories(it)
                        categoriesHandler.setupRecycler(categories4Adapter, LinearLayoutManager(requireContext()))
                        setupSearch(categories4Adapter)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Runs last in onViewCreated, after all observers are registered, so the results of the
     * requests it starts are delivered to them.
     */
    private fun initData() {
        if (link != null) {
            editing = true
            populateFromLink()
        } else {
            loadInitialData()
        }
    }

    /**
     * Requires link to be non-null, which holds in edit mode. Each save clears lastModified to an
     * empty string and sets tagId to the current time in milliseconds.
     */
    private fun fillLinkFromForm() {
        link!!.url = urlHandler.getUrl()
        link!!.title = titleHandler.getTitle()
        link!!.parentCategoryId = category.id
        link!!.parentCategoryIcon = category.image
        link!!.dateSaved = preview.dateSaved
        link!!.linkImageUrl = preview.image
        link!!.lastModified = ""
        link!!.tagId = System.currentTimeMillis()
        link!!.tagName = tagsHandler.getTagsText()
        link!!.isFavourite = favourite
        link!!.note = noteHandler.getNote()
    }

    /**
     * Results arrive in onLinkCheckResult through existingLinkObserver.
     */
    private fun loadLinkByUrl(url: String){
        viewModel.queryIfLinkIsDuplicated(url)
        viewModel.getDuplicateResult().observe(viewLifecycleOwner, existingLinkObserver)
    }
    /**
     * The preview replaces the old one only once per event. The progress dialog closes only if its
     * content is hidden.
     */
    private fun onPreviewLoaded(it: Event<FetchedLinkData>) {
        it.getContentIfNotHandled()?.let {fetchedData ->
            dismissProgressDialog()
            previewHandler.loadImage(fetchedData.image)
            preview = fetchedData
        }
    }

    /**
     * The values are passed to Link2 positionally, so their order must match its constructor. A
     * new timestamp is taken on each call.
     */
    private fun buildLinkFromForm(): Link2 {
        val url = urlHandler.getUrl()
        val title = titleHandler.getTitle()
        val category2Id = category.id
        val category2Image = category.image
        val dateSaved = preview.dateSaved
        val previewImage = preview.image
        val timeStamp = System.currentTimeMillis()
        val tagsText = tagsHandler.getTagsText()
        val favourite2 = favourite
        val preview2 = preview.body
        val note = noteHandler.getNote()

        val link2 = Link2(
            null,
            url,
            title,
            null,
            category2Image,
            dateSaved,
            previewImage,
            null,
            "",
            timeStamp,
            tagsText,
            preview2,
            favourite2,
            category2Id,
            note

        )
        return link2
    }


    /**
     * Closes the dialog and notifies the activity listener only when the dialog content is GONE.
     * Otherwise the dialog stays, as after a duplicate has been bound into it.
     */
    private fun dismissProgressDialog() {
        if (progressDialog?.getContentVisibility() == View.GONE){
            progressDialog?.dismiss()
            listener.onPreviewCollapsed()
        }
    }

    /**
     * Shows the progress dialog before requesting the URL data. onPreviewLoaded receives the
     * result through previewObserver.
     */
    private fun checkLinkExists(url: String) {
        showProgressDialog()
        viewModel.fetchUrlData(url)
        viewModel.getUrlData().observe(viewLifecycleOwner, previewObserver)
    }

    /**
     * Both callbacks return false, so the SearchView keeps its default handling. Each text change
     * refilters the adapter and then tells it to redraw.
     */
    class SearchListener(val adapter: ChooseCategoryAdapter): SearchView.OnQueryTextListener{
        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            adapter.getFilter().filter(newText)
            adapter.notifyDataSetChanged()
            return false
        }
    }
    override fun onCategoryChosen(category: Category) {
        setCategory(category)
        categoriesHandler.collapseList()
    }

    /**
     * The view model is created with the factory from createMainCategoryViewModel. Each handler
     * receives one binding section, the view model and the view lifecycle, so it is tied to this
     * view instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this, createMainCategoryViewModel()).get(JEditAndAddLinkViewModel::class.java)
        binding = DataBindingUtil.inflate<CustomLinkBaseBinding>(inflater, R.layout.j_fragment_custom_link, container, false)
        binding?.lifecycleOwner  = viewLifecycleOwner
        binding?.viewModel = viewModel

        titleHandler = LinkTitleHandler(binding?.favouriteField, requireContext(), viewModel,viewLifecycleOwner.lifecycle)
        urlHandler =  LinkUrlHandler(binding?.saveButtonBinding, requireContext(), viewModel,viewLifecycleOwner.lifecycle)
        noteHandler = LinkNoteHandler(binding?.tagField, requireContext(),viewModel,viewLifecycleOwner.lifecycle)
        categoriesHandler = CategoriesListHandler(binding?.urlField, requireContext(), viewModel,viewLifecycleOwner.lifecycle)
        previewHandler = LinkPreviewHandler(binding?.previewItem, viewModel,viewLifecycleOwner.lifecycle)
        tagsHandler = LinkTagsHandler(binding?.noteField, requireContext(),viewModel,viewLifecycleOwner.lifecycle)

        hideKeyboard()
        return binding?.root
    }

    /**
     * The dialog is dismissed so its window does not outlive the view. The binding is cleared
     * because the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        backPressedCallback?.remove()
        binding = null
    }

    /**
     * readArguments must run before setupHeader and initData, because they rely on link,
     * categories4 and previousFragment. The callback is added with viewLifecycleOwner, so the
     * dispatcher drops it when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backPressedCallback?.let {
            it.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
        readArguments()
        setupHeader()
        observeLinkCheck()
        setupFavouriteButton()
        setupSaveButton()
        observeHideKeyboard()
        observeUrl()
        observeNote()
        observeSaveState()
        observeSelectedCategory()
        observeLists()
        initData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting activity does not implement
        // FragmentCallback.
        listener = activity as FragmentCallback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordFragmentVisit("m")
        // Created enabled, so back presses go through navigateBack until it is disabled before
        // navigation.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
    }

    companion object
}
