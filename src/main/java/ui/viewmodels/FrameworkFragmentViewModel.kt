/*
 * Loads the saved links and categories through the sync controllers and exposes each as a LiveData
 * of Resource, with a shared loading flag. Construction starts one-shot loads of both. Each
 * one-shot fetch posts loading, raises the flag, runs the controller call on the IO scope, then
 * posts success or error and clears the flag on the main scope. The flow variants instead push
 * every list the controller emits. onCleared resets selection state on all three controllers, and
 * the sort and empty LiveData are only ever set to true.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Category
import app.model.Link2
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class FrameworkFragmentViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController,
    private val tagsRepository: TagSyncController,
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository) {
  /**
   * Guards restoreDataFromNetworkSource so a second call on the same instance does nothing.
   */
  private var dataRestored = false
  private var linksResult: MutableLiveData<Resource<List<Link2>>> = MutableLiveData()
  private var categoriesResult: MutableLiveData<Resource<List<Category>>> = MutableLiveData()

  /**
   * Kotlin runs initializers in declaration order, so these fetches may use only the two result
   * fields declared above; the properties below are still unset at this point.
   */
  init {
    fetchLinks()
    fetchCategories()
  }

  private var currentFragment: MutableLiveData<String> = MutableLiveData()
  private var tagsEmpty: MutableLiveData<Boolean> = MutableLiveData()
  private var linksEmpty: MutableLiveData<Boolean> = MutableLiveData()
  private var categoriesEmpty: MutableLiveData<Boolean> = MutableLiveData()

  fun fetchCategories() {
    mainScope.launch {
      categoriesResult.value = Resource.loading()
      mutableIsLoading.value = true
      try {
        // The main coroutine suspends here until the IO call finishes; an exception from
        // getAllCategories is rethrown by await and handled by the catch below.
        val data = ioScope.async { categoriesRepository.getAllCategories() }.await()
        categoriesResult.value = Resource.success(data)
      } catch (e: Exception) {
        categoriesResult.value = Resource.error(e)
      } finally {
        mutableIsLoading.value = false
      }
    }
  }

  fun fetchCategoriesFlow() {
    categoriesResult.value = Resource.loading()
    mutableIsLoading.value = true
    // The try covers only building and launching the collection, so the finally clears the loading
    // flag right after launch, before the first list arrives. Errors thrown later inside the flow
    // are not caught here.
    try {
      categoriesRepository.observeAllCategories().onEach { list ->
        categoriesResult.value = Resource.success(list)
      }.launchIn(scope = mainScope)
    } catch (e: Exception) {
      categoriesResult.value = Resource.error(e)
    } finally {
      mutableIsLoading.value = false
    }
  }

  fun fetchCategoriesIfPro() {
    if (isUserLoggedIn()) {
      // Runs only when isUserLoggedIn returns true; the caller gets no result or completion
      // signal.
      ioScope.launch { categoriesRepository.selectFullList() }
    }
  }

  fun fetchLinks() {
    mainScope.launch {
      linksResult.value = Resource.loading()
      mutableIsLoading.value = true
      try {
        val data = ioScope.async { linksRepository.getAllLinks() }.await()
        linksResult.value = Resource.success(data)
      } catch (e: Exception) {
        linksResult.value = Resource.error(e)
      } finally {
        mutableIsLoading.value = false
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Resets controller state when this view model is discarded, so the next screen starts from
    // the same reset state.
    linksRepository.refreshLinks()
    categoriesRepository.clearSelection()
    tagsRepository.refreshTags()
  }

  fun fetchLinksFlow() {
    linksResult.value = Resource.loading()
    mutableIsLoading.value = true
    try {
      // Emits the recent links rather than all links; each emission replaces the previous success
      // value.
      linksRepository.observeRecentLinks().onEach { list ->
        linksResult.value = Resource.success(list)
      }.launchIn(scope = mainScope)
    } catch (e: Exception) {
      linksResult.value = Resource.error(e)
    } finally {
      mutableIsLoading.value = false
    }
  }

  fun fetchLinksIfPro() {
    if (isUserLoggedIn()) {
      ioScope.launch { linksRepository.showAllLinks() }
    }
  }

  fun getCategories(): LiveData<Resource<List<Category>>> = this.categoriesResult

  /** Sort requests for the main categories, from whichever screen asks. */
  private val sortByNameEvent = MutableLiveData<Boolean>()
  private val sortByFirstAddedEvent = MutableLiveData<Boolean>()
  private val sortByLastAddedEvent = MutableLiveData<Boolean>()
  fun getSortByNameEvent(): LiveData<Boolean> = sortByNameEvent
  fun getSortByFirstAddedEvent(): LiveData<Boolean> = sortByFirstAddedEvent
  fun getSortByLastAddedEvent(): LiveData<Boolean> = sortByLastAddedEvent
  fun requestSortByName() { sortByNameEvent.value = true }
  fun requestSortByFirstAdded() { sortByFirstAddedEvent.value = true }
  fun requestSortByLastAdded() { sortByLastAddedEvent.value = true }

  fun getLinks(): LiveData<Resource<List<Link2>>> = this.linksResult

  fun getLinksEmpty(): LiveData<Boolean> = this.linksEmpty

  fun getCategoriesEmpty(): LiveData<Boolean> = this.categoriesEmpty

  fun getTagsEmpty(): LiveData<Boolean> = this.tagsEmpty

  fun restoreDataFromNetworkSource() {
    // Only restore once per view model instance
    if (dataRestored) return
    // The three calls run one after another in a single IO coroutine, in this order.
    ioScope.launch {
      categoriesRepository.selectFullList()
      linksRepository.showAllLinks()
      tagsRepository.selectFullListTags()
    }
    // Set as soon as the work is launched, without waiting for it, so later calls return at once
    // even if that work fails.
    dataRestored = true
  }

  /**
   * With no argument, the current fragment becomes NavigationTarget.DEFAULT.
   */
  fun setCurrentFragment(currentFragment: String = NavigationTarget.DEFAULT.value) {
    this.currentFragment.value = currentFragment
  }

  fun setLinksEmpty() {
    this.linksEmpty.value = true
  }

  fun setCategoriesEmpty() {
    this.categoriesEmpty.value = true
  }

  fun setTagsEmpty() {
    this.tagsEmpty.value = true
  }
}
