/*
 * Backs a screen for adding or editing a link. It keeps the form's state (title, URL, note,
 * favourite flag, selected tag, tags input and category name) in LiveData that the UI observes and
 * updates through setters. Inserts, updates and deletes of links and tags are sent to the sync
 * controllers on ioScope. Lookups whose results the UI needs start on mainScope, await work on
 * ioScope, and then write LiveData back on the main dispatcher. When the ViewModel is cleared, the
 * controllers are asked to refresh their links and tags and to clear their category selection.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.config.AppConstants
import app.model.Category
import app.model.FetchedLinkData
import app.model.Link2
import app.model.Tag
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.containsPlace
import app.util.createUncategorizedCategory
import app.util.isUserLoggedIn
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

/**
 * Only the link and category controllers are passed to BaseViewModel, and the tag controller is
 * used only in this class.
 */
class JEditAndAddLinkViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController,
    private val tagRepository: TagSyncController
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository) {

    /**
     * Holds Resource states: loading while fetchCategories starts, then success each time the
     * observed flow emits a list, or error if setting up the flow throws.
     */
    private val categoriesResult = MutableLiveData<Resource<List<Category>>>()
    fun getCategoriesResult(): LiveData<Resource<List<Category>>> = categoriesResult

    private val tagsResult = MutableLiveData<Resource<List<Tag>>>()
    fun getTagsResult(): LiveData<Resource<List<Tag>>> = tagsResult

    private val categoriesLoading = MutableLiveData<Boolean>()
    private val urlData = MutableLiveData<Event<FetchedLinkData>>()
    fun getUrlData(): LiveData<Event<FetchedLinkData>> = urlData

    private val title = MutableLiveData<String>()
    fun getTitle(): LiveData<String> = title

    private val url = MutableLiveData<String>()
    fun getUrl(): LiveData<String> = url

    /**
     * Starts at false so observers of getFavourite get a value before setFavourite is ever called.
     */
    private val favourite = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Starts empty for the same reason, so a new link has a note value even if the user never
     * types one.
     */
    private val note = MutableLiveData<String>().apply { value = "" }
    private val selectedTag = MutableLiveData<Tag?>()
    fun getSelectedTag(): LiveData<Tag?> = selectedTag
    private val tagsInput = MutableLiveData<String>()
    fun getTagsInput(): LiveData<String> = tagsInput
    private val closeEvent = MutableLiveData<Unit>()

    fun requestClose() {
        closeEvent.value = Unit
    }

    /**
     * Returns the Job so a caller can wait for the insert to finish, for example before closing
     * the screen.
     */
    fun insertLink(link: Link2): Job {
        return ioScope.launch {
            linksRepository.insertLink(link)
        }
    }

    fun insertTag(tag: Tag): Job {
        return ioScope.launch {
            tagRepository.addTag(tag)
        }
    }

    /**
     * An error result here means "not a duplicate". It is posted both when no link has this URL
     * and when the lookup throws. On success the value is the category of the existing link.
     */
    fun queryIfLinkIsDuplicated(url: String) {
        mainScope.launch {
            duplicateResult.value = Resource.loading()
            try {
                val duplicateLink =
                    ioScope.async { linksRepository.findLinkByUrl(url) }.await()
                duplicateLink?.let {
                    // An existing link whose parentCategoryId equals MAIN_CATEGORIES_ID has no
                    // real category, so a placeholder uncategorized category is reported instead.
                    if (duplicateLink.parentCategoryId == AppConstants.MAIN_CATEGORIES_ID) {
                        duplicateResult.value = Resource.success(createUncategorizedCategory())
                        // Ends the coroutine early so the category lookup below is skipped.
                        return@launch
                    }
                    val parentCategory = ioScope.async {
                        // A null parentCategoryId throws here. The catch below reports that case
                        // as "no duplicated".
                        categoriesRepository.getCategory(duplicateLink.parentCategoryId!!)
                    }.await()
                    duplicateResult.value = Resource.success(parentCategory)
                } ?: run {
                    duplicateResult.value = Resource.error(Throwable("no duplicated"))
                }
            } catch (e: Exception) {
                duplicateResult.value = Resource.error(Throwable("no duplicated"))
            }
        }
    }
    fun setSelectedTag(tag: Tag) {
        selectedTag.value = tag
    }
    fun setTagsInput(tags: String) {
        tagsInput.value = tags
    }
    fun setCategoryName(name: String) {
        categoryName.value = name
    }

    fun updateLink(link: Link2) {
        ioScope.launch {
            linksRepository.updateLink(link)
        }
    }

    fun setFavourite(value: Boolean) {
        favourite.value = value
    }
    fun getFavourite(): LiveData<Boolean> = favourite

    fun onUrlEntered(url: String) {
        urlHint.value = url
    }

    fun setNote(note: String) {
        this.note.value = note
    }
    fun getNote(): LiveData<String> = note

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun setUrl(url: String) {
        this.url.value = url
    }

    fun updateTag(tag: Tag) {
        ioScope.launch {
            tagRepository.updateTag(tag)
        }
    }

    /**
     * Cancels job before asking the controllers to refresh and clear their selection.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        linksRepository.refreshLinks()
        categoriesRepository.clearSelection()
        tagRepository.refreshTags()
    }
    private val dismissEvent = MutableLiveData<Unit>()

    fun requestDismiss() {
        dismissEvent.value = Unit
    }

    fun deleteTag(tag: Tag) {
        ioScope.launch {
            tagRepository.deleteTag(tag)
        }
    }

    /**
     * The try only covers building the flow and launching its collection in mainScope. launchIn
     * returns at once, so the finally block runs right after launch, not after the first emission.
     */
    fun fetchCategories() {
        categoriesResult.value = Resource.loading()
        categoriesLoading.value = true
        try {
            categoriesRepository.observeCategories()
                .onEach(
                    action = {
                        categoriesResult.value = Resource.success(it)
                        categoriesLoading.value = false
                    }
                ).launchIn(mainScope)
        } catch (exception: Exception) {
            categoriesResult.value = Resource.error(exception)
            categoriesLoading.value = false
        } finally {
            // Runs whether or not setting up the flow failed.
            ensureCategoriesLoaded()
        }
    }

    fun fetchTags() {
        tagsResult.value = Resource.loading()
        try {
            tagRepository.observeTags()
                .onEach(
                    action = {
                        tagsResult.value = Resource.success(it)
                    }
                )
                .catch {
                    exception -> publishError(exception)
                }
                .launchIn(mainScope)
        } catch (exception: Throwable) {
            publishError(exception)
        } finally {
            ensureTagsLoaded()
        }
    }

    /**
     * Errors from both sources end up as the same error Resource on tagsResult.
     */
    private fun publishError(exception: Throwable) {
        tagsResult.value = Resource.error(exception)
    }

    /**
     * The result is always wrapped in an Event and posted, and the url LiveData is always
     * overwritten. The title is copied only when it is not the "error" marker, so a failed fetch
     * keeps the title the user already has.
     */
    fun fetchUrlData(url: String) {
        mainScope.launch {
            val linkDataExtracted =
                ioScope.async { linksRepository.getLinkFromUrl(url) }.await()
            urlData.value = Event(linkDataExtracted)
            if (linkDataExtracted.title != "error") {
                title.value = linkDataExtracted.title
            }
            this@JEditAndAddLinkViewModel.url.value = linkDataExtracted.url
        }
    }

    fun getDuplicateResult(): LiveData<Resource<Category?>> {
        return duplicateResult
    }
    fun getDismissEvent(): LiveData<Unit> {
        return dismissEvent
    }
    fun getCloseEvent(): LiveData<Unit> = closeEvent
    private val urlHint = MutableLiveData<String>()
    fun getUrlHint(): LiveData<String> {
        return urlHint
    }
    private val loading = MutableLiveData<Boolean>()
    init {
        loading.value = false
    }

    private val categoryName: MutableLiveData<String> = MutableLiveData()
    fun getCategoryName(): LiveData<String> {
        return categoryName
    }

    private val duplicateResult: MutableLiveData<Resource<Category?>> = MutableLiveData()

    private val parentCategoryResult = MutableLiveData<Resource<Category>>()
    fun getParentCategoryResult(): LiveData<Resource<Category>> {
        return parentCategoryResult
    }

    /**
     * If the controller returns null, the result is a success holding a placeholder uncategorized
     * category, not an error. Only a thrown exception produces an error.
     */
    fun getParentCategoryById(categoryId: Long) {
        mainScope.launch {
            try {
                parentCategoryResult.value = Resource.loading()
                val category =
                    ioScope.async { categoriesRepository.getCategory(categoryId) }
                        .await()
                if (category != null) {
                    parentCategoryResult.value = Resource.success(category)
                }
                else {
                    parentCategoryResult.value = Resource.success(
                        createUncategorizedCategory()
                    )
                }

            } catch (e: java.lang.Exception) {
                parentCategoryResult.value = Resource.error(e)
            }
        }
    }
    /**
     * Asks the controller to select the full category list only when the user is logged in and
     * containsPlace reports no CATEGORIES_FULL_LIST entry.
     */
    private fun ensureCategoriesLoaded() {
        if (isUserLoggedIn()) {
            if (!containsPlace(NavigationTarget.CATEGORIES_FULL_LIST.value)) {
                categoriesRepository.selectFullList()
            }
        }
    }

    /**
     * Follows the same rule as ensureCategoriesLoaded, but checks TAGS_FULL_LIST and selects the
     * full tag list.
     */
    private fun ensureTagsLoaded() {
        if (isUserLoggedIn()) {
            if (!containsPlace(NavigationTarget.TAGS_FULL_LIST.value)) {
                tagRepository.selectFullListTags()
            }
        }
    }
}
