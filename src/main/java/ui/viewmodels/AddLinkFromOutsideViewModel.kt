/*
 * A view model for adding a link that arrives from elsewhere. It fetches page data for a URL,
 * checks whether that URL is already saved, loads categories and tags, and sends link and tag
 * inserts, updates and deletes to the sync controllers. Reads run in ioScope through async. Their
 * results are then written to private MutableLiveData fields on mainScope, and callers see those
 * fields read-only through the observe methods. fetchCategories and fetchTags start flow
 * collections on mainScope, and onCleared cancels job and resets repository state.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Category
import app.model.FetchedLinkData
import app.model.Link2
import app.model.Tag
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.config.AppConstants
import app.util.containsPlace
import app.util.createUncategorizedCategory
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class AddLinkFromOutsideViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController,
    private val tagsRepository: TagSyncController,
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository) {

    private val categoriesResult = MutableLiveData<Resource<List<Category>>>()
    private val tagsResult = MutableLiveData<Resource<List<Tag>>>()
    private val categoriesLoading = MutableLiveData<Boolean>()
    private val linkData = MutableLiveData<Event<FetchedLinkData>>()
    private val title = MutableLiveData<String>()
    private val url = MutableLiveData<String>()
    /**
     * Starts as false and is written only through setBusy.
     */
    private val busy = MutableLiveData(false)
    private val selectedTag = MutableLiveData<Tag>()
    private val tagsText = MutableLiveData<String>()
    private val linkSaved = MutableLiveData<Event<Unit>>()
    /**
     * Holds loading while a duplicate query runs. It then holds success with the category of the
     * existing link, or error when no link is found or the lookup throws.
     */
    private val duplicatedLink = MutableLiveData<Resource<Category>>()

    // OBSERVERS
    fun observeDuplicatedLink(): LiveData<Resource<Category>> = duplicatedLink
    fun observeLinkSaved(): LiveData<Event<Unit>> = linkSaved
    fun observeCategories(): LiveData<Resource<List<Category>>> = categoriesResult
    fun observeTitle(): LiveData<String> = title
    fun observeUrl(): LiveData<String> = url
    fun observeSelectedTag(): LiveData<Tag> = selectedTag
    fun observeTagsText(): LiveData<String> = tagsText
    fun observeTags(): LiveData<Resource<List<Tag>>> = tagsResult
    fun observeLinkData(): LiveData<Event<FetchedLinkData>> = linkData

    // --- TAGS INTERFACE ---
    fun selectTag(tag: Tag) {
        selectedTag.value = tag
    }

    fun setTagsText(tags: String) {
        tagsText.value = tags
    }

    fun setBusy(b: Boolean) {
        busy.value = b
    }

    // --- LINKS INTERFACE ---
    fun fetchUrlData(url: String) {
        // The repository call runs on ioScope and is awaited here, so all LiveData writes happen
        // inside mainScope.
        mainScope.launch {
            try {
                val linkDataExtracted = ioScope.async {
                    linksRepository.getLinkFromUrl(url)
                }.await()
                linkData.value = Event(linkDataExtracted)
                // When the fetched title equals "error", the title field keeps its previous value.
                // The URL is still updated, and linkData is posted either way.
                if (linkDataExtracted.title != "error") { // in case of error in fetching link data
                    this@AddLinkFromOutsideViewModel.title.value = linkDataExtracted.title
                }
                this@AddLinkFromOutsideViewModel.url.value = linkDataExtracted.url
            } catch (e: Exception) {
                // a failed fetch is ignored
            } finally {
                // Runs in finally, so loading is cleared whether the fetch returned or threw.
                setLoading(false)
            }
        }
    }

    fun onUrlChanged(url: String) {
        // nothing to do
    }

    /**
     * Returns the launched Job, as insertTag does, while updateTag and deleteTag return nothing.
     */
    fun insertLink(link: Link2) = ioScope.launch {
        linksRepository.insertLink(link)
    }

    fun insertTag(tag: Tag) = ioScope.launch {
        tagsRepository.addTag(tag)
    }

    fun queryIfLinkIsDuplicated(url: String) {
        mainScope.launch {
            // Loading is posted before the IO lookup starts, so observers can show progress.
            this@AddLinkFromOutsideViewModel.duplicatedLink.value = Resource.loading()
            try {
                val duplicateLink = ioScope.async {
                    linksRepository.findLinkByUrl(url)
                }.await()
                if (duplicateLink != null) {
                    // A link stored under MAIN_CATEGORIES_ID is reported with a category built by
                    // createUncategorizedCategory, with no repository lookup.
                    if (duplicateLink.parentCategoryId == AppConstants.MAIN_CATEGORIES_ID) {
                        this@AddLinkFromOutsideViewModel.duplicatedLink.value =
                            Resource.success(createUncategorizedCategory())
                    } else {
                        val parentCategory = ioScope.async {
                            // If parentCategoryId is null here, the !! throws a
                            // NullPointerException. The catch below then reports it as "no
                            // duplicated".
                            categoriesRepository.getCategory(duplicateLink.parentCategoryId!!)
                        }.await()
                        this@AddLinkFromOutsideViewModel.duplicatedLink.value =
                            Resource.success(parentCategory)
                    }
                } else {
                    // A missing duplicate is reported as an error with the same message as a
                    // failed lookup, so observers see both cases the same way.
                    this@AddLinkFromOutsideViewModel.duplicatedLink.value =
                        Resource.error(Throwable("no duplicated"))
                }
            } catch (e: Exception) {
                this@AddLinkFromOutsideViewModel.duplicatedLink.value =
                    Resource.error(Throwable("no duplicated"))
            }
        }
    }

    fun updateTag(tag2: Tag) {
        ioScope.launch {
            tagsRepository.updateTag(tag2)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared. The links and tags are then refreshed and the category
        // selection is cleared before the view model goes away.
        job.cancel()
        linksRepository.refreshLinks()
        categoriesRepository.clearSelection()
        tagsRepository.refreshTags()
    }

    fun notifyLinkSaved2() {
        linkSaved.value = Event(Unit)
    }

    fun deleteTag(tag2: Tag) {
        ioScope.launch {
            tagsRepository.deleteTag(tag2)
        }
    }

    // -- CATEGORIES INTERFACE
    private fun postError(e: Throwable) {
        // Writes to tagsResult. Only fetchTags calls it.
        tagsResult.value = Resource.error(e)
    }

    fun fetchCategories() {
        categoriesResult.value = Resource.loading()
        categoriesLoading.value = true
        try {
            // The try covers only building and launching the collection. Exceptions the flow
            // raises later while collecting do not reach this catch.
            categoriesRepository.observeCategories()
                .onEach { it ->
                    categoriesResult.value = Resource.success(it)
                    // Each emission replaces the list and clears the loading flag.
                    categoriesLoading.value = false
                }.launchIn(mainScope)
        } catch (e: Exception) {
            categoriesResult.value = Resource.error(e)
            categoriesLoading.value = false
        } finally {
            // launchIn returns without waiting for emissions, so refreshCategories runs right
            // after the collector starts.
            refreshCategories()
        }
    }

    fun fetchTags() {
        tagsResult.value = Resource.loading()
        try {
            // The catch operator below sends collection errors to postError, while the surrounding
            // try handles errors thrown while setting up.
            tagsRepository.observeTags()
                .onEach {
                    tagsResult.value = Resource.success(it)
                }
                .catch { postError(it) }
                .launchIn(mainScope)
        } catch (e: Throwable) {
            postError(e)
        }
        finally {
            refreshTags()
        }
    }

    private fun refreshCategories() {
        // Asks for the full category list only when the user is logged in and containsPlace
        // returns false for the full-list target.
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.CATEGORIES_FULL_LIST.value)) {
            categoriesRepository.selectFullList()
        }
    }

    private fun refreshTags() {
        // Follows the same rule as refreshCategories, using the tags full-list target.
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.TAGS_FULL_LIST.value))
            tagsRepository.selectFullListTags()
    }
}
