/*
 * Shared ViewModel state and repository actions for link and category screens. Views read LiveData
 * getters, and subclasses write through the protected mutable accessors. Repository work runs in
 * ioScope launches, and ioScope shares one job with mainScope, so onCleared cancels both before
 * refreshing links and clearing the category selection. Deleting a category removes it, then walks
 * its descendant ids breadth first and deletes each id's category and links. Link bodies are
 * fetched when the user is logged in and blanked when logged out.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bookmarks.LinkMetadataFetcher
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.isUserLoggedIn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.utilities.Resource

abstract class BaseViewModel(
  mainDispatcher: CoroutineDispatcher,
  ioDispatcher: CoroutineDispatcher,
  private val linksRepository: LinkSyncController,
  private val categoriesRepository: CategorySyncController
) : ViewModel() {

  val selectedIds = MutableLiveData<Resource<List<Long>>>()
  val dialogEvent = MutableLiveData<Event<Boolean>>()
  /**
   * Starts as not loading, not refreshing and selectable.
   */
  private val isLoading = MutableLiveData<Boolean>().apply { value = false }
  private val reloadTrigger = MutableLiveData<Boolean>()
  private val isRefreshing = MutableLiveData<Boolean>().apply { value = false }
  private val finishEvent = MutableLiveData<Event<Unit>>()
  private val isSelectable = MutableLiveData<Boolean>().apply { value = true }
  private val linksState = MutableLiveData<Resource<List<Category>>>()
  private val isFetching = MutableLiveData<Boolean>()
  /**
   * As a SupervisorJob, one failed launch does not cancel its siblings.
   */
  protected val job: CompletableJob = SupervisorJob()
  protected val mainScope = CoroutineScope(mainDispatcher + job)
  protected val ioScope = CoroutineScope(ioDispatcher + job)


  open fun setSortBy(sortBy: String) {
    AppPreferences.storage.sortCategoryLinksBy = sortBy
  }

  fun getIsLoading(): LiveData<Boolean> = isLoading

  fun getIsSelectable(): LiveData<Boolean> = isSelectable
  fun getIsRefreshing(): LiveData<Boolean> = isRefreshing
  fun getIsFetching(): LiveData<Boolean> = isFetching


  /**
   * Removes the category first; a null _id skips the tree walk.
   */
  private fun deleteCategoryData(category: Category) = ioScope.launch {
    categoriesRepository.removeCategory(category)
    category._id?.let { id -> deleteCategoryTree(id) }
  }

  /**
   * Runs inside the caller's IO coroutine; the collected list includes the root id, so the root's
   * links are deleted too.
   */
  private fun deleteCategoryTree(categoryId: Long) {
    val idsToDelete = collectCategoryIds(categoryId)
    if (idsToDelete.isEmpty()) return
    idsToDelete.forEach { id ->
      categoriesRepository.deleteCategoryById(id)
      linksRepository.deleteLinksByCategory(id)
    }
  }

  // Collects the given category id and the ids of all its descendants, breadth first; -1 ends the walk.
  fun collectCategoryIds(categoryId: Long): List<Long> {
    val result = mutableListOf<Long>()
    val queue = mutableListOf<Long>()
    result.add(categoryId)
    var currentId = categoryId
    // Example: root 1 has children [2,3] and 2 has [4]. The result becomes [1,2,3], then
    // [1,2,3,4], while ids 3 and 4 are dequeued with no children, so the walk ends with [1,2,3,4].
    do {
      val children = categoriesRepository.getChildIds(currentId)
      if (children.isNotEmpty()) {
        result.addAll(children)
        queue.addAll(children)
        currentId = queue.removeAt(0)
      } else if (queue.isNotEmpty()) {
        currentId = queue.removeAt(0)
      } else {
        currentId = -1L
      }
    } while (currentId != -1L)
    return result
  }

  protected val mutableLinksState: MutableLiveData<Resource<List<Category>>> get() = linksState
  protected val mutableIsLoading: MutableLiveData<Boolean> get() = isLoading
  protected val mutableIsSelectable: MutableLiveData<Boolean> get() = isSelectable
  protected val mutableIsRefreshing: MutableLiveData<Boolean> get() = isRefreshing
  protected val mutableIsFetching: MutableLiveData<Boolean> get() = isFetching

  /**
   * Throws NullPointerException if the stored sort preference is null.
   */
  open fun getSortBy(): String = AppPreferences.storage.sortCategoryLinksBy!!
  open fun reload() {
    reloadTrigger.value = isUserLoggedIn()
  }

  fun saveLinkBody(
    links: List<Link2>,
    extractDataScrapperHelper: LinkMetadataFetcher
  ) {
    // The filtered list is built on the caller's thread before the launch.
    val urls = links
      .filter { it.body.isNullOrEmpty() }
      .filter { it.body!="error" }

    ioScope.launch {
      // Bodies are fetched one after another in a single coroutine.
      urls.forEach { link ->
        extractDataScrapperHelper.updateLinkBody(link, linksRepository)
      }
    }

  }

  fun setFavourite(link: Link2, favourite: Int) {
    ioScope.launch {
      // The link object passed in is changed before it is saved.
      link.isFavourite = favourite
      linksRepository.updateLink(link)
    }
  }

  fun setSelectable(selectable: Boolean) {
    mutableIsSelectable.value = selectable
  }

  fun setRefreshing(refreshing: Boolean) {
    mutableIsRefreshing.value = refreshing
  }

  fun setLoading(loading: Boolean) {
    mutableIsLoading.value = loading
  }

  fun updateCategory(category: Category) = ioScope.launch {
    categoriesRepository.updateCategory(category)
  }

  fun updateLinkNote(link: Link2) = ioScope.launch {
    linksRepository.updateLink(link)
  }


  /**
   * Builds a new default fetcher on each call unless one is passed.
   */
  fun updateLinks(
    linksList: List<Link2>,
    extractDataScrapperHelper: LinkMetadataFetcher = LinkMetadataFetcher()
  ) {
    if (!isUserLoggedIn())
      deleteLinkBody(linksList)
    else
      saveLinkBody(linksList, extractDataScrapperHelper)
  }

  override fun onCleared() {
    super.onCleared()
    // Cancels pending work before the repository cleanup calls.
    job.cancel()
    linksRepository.refreshLinks()
    categoriesRepository.clearSelection()
  }

  fun showDialog() {
    dialogEvent.value = Event(true)
  }


  fun getLinksState(): LiveData<Resource<List<Category>>> = linksState

  fun finish() {
    finishEvent.value = Event(Unit)
  }

  fun getFinishEvent(): LiveData<Event<Unit>> = finishEvent

  fun deleteCategories(multiSelectedCategories: MutableList<Category>) {
    // Each category gets its own IO launch, so deletions are not ordered.
    multiSelectedCategories.forEach {
      deleteCategoryData(it)
    }
  }

  fun deleteLink(link: Link2) = ioScope.launch {
    linksRepository.deleteLink(link)
  }

  fun deleteLinkBody(links: List<Link2>) {
    // Only links that hold a non-empty body are blanked and saved.
    val urls = links.filter { it.body != null }
      .filter { it.body.orEmpty().isNotEmpty() }

    ioScope.launch {
      urls.forEach { link ->
        link.body = ""
        linksRepository.updateLink(link)
      }
    }

  }

  fun fetchPrivateCategoriesIds() = mainScope.launch {
      // Loading is published on the main thread, and the ids are read on ioScope and awaited. Both
      // outcomes clear isLoading, but this method never sets it to true.
      selectedIds.value = Resource.loading()
      try {
        val ids = ioScope.async {
          categoriesRepository.getPrivateCategoryIds()
        }.await()
        selectedIds.value = Resource.success(ids)
        mutableIsLoading.value = false
      } catch (error: Exception) {
        selectedIds.value = Resource.error(error)
        mutableIsLoading.value = false
      }
    }


}
