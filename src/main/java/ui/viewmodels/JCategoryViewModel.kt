/*
 * Backs a screen for the single category given by categoryId, exposing its links, all categories,
 * child categories, per-child link counts and link-creation results as LiveData. Each fetch method
 * posts a loading Resource, collects a repository Flow on mainScope and posts success on every
 * emission. Afterwards it asks the repository for a refresh only when the user is logged in and
 * the matching place has not been recorded yet. insertLink looks up the URL on ioScope first and,
 * on a match, posts the existing link's parent category instead of creating a new link. onCleared
 * resets repository selection state and cancels job.
 */
package ui.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Category
import app.model.Link2
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.containsPlace
import app.util.createUncategorizedCategory
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class JCategoryViewModel(
    private val categoryId: Long,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository) {

    val visibility: MutableLiveData<Int> = MutableLiveData()

    private val linksPaged = MutableLiveData<Resource<List<Link2>>>().also {
        linksRepository.pagedLinksByCategory(categoryId)
    }

    private val _links = MutableLiveData<Resource<List<Link2>>>()
    val links: LiveData<Resource<List<Link2>>> get() = _links

    private val _categories = MutableLiveData<Resource<List<Category>>>()
    val categories: LiveData<Resource<List<Category>>> get() = _categories

    private val _linksCounts = MutableLiveData<Resource<Map<Long, Int>>>()
    val linksCounts: LiveData<Resource<Map<Long, Int>>> get() = _linksCounts

    private val _linkCreated = MutableLiveData<Resource<Boolean>>()
    val linkCreated: LiveData<Resource<Boolean>> get() = _linkCreated

    private val _category = MutableLiveData<Event<Category>>()
    val category: LiveData<Event<Category>> get() = _category

    private val _finishEvent2 = MutableLiveData<Event<Unit>>()
    val finishEvent2: LiveData<Event<Unit>> get() = _finishEvent2

    private val _linkSaving = MutableLiveData<Boolean>()
    val linkSaving: LiveData<Boolean> get() = _linkSaving

    private val _categoryLoading = MutableLiveData<Boolean>()
    val categoryLoading: LiveData<Boolean> get() = _categoryLoading

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> get() = _dataLoading

    private val _hasLinks = MutableLiveData<Boolean>()
    val hasLinks: LiveData<Boolean> get() = _hasLinks

    private val _moveDialogVisible = MutableLiveData<Boolean>()
    val moveDialogVisible: LiveData<Boolean> get() = _moveDialogVisible

    private val _subcategoriesState = MutableLiveData<Resource<List<Category>>>()
    val subcategoriesState: LiveData<Resource<List<Category>>> get() = _subcategoriesState

    /**
     * Hides the view through visibility and posts the category as a one-shot Event; a null
     * category is replaced by a freshly built uncategorized category.
     */
    private fun postCategory(category: Category?) {
        visibility.value = View.GONE
        if (category == null) {
            _category.value = Event(createUncategorizedCategory())
        } else {
            _category.value = Event(category)
        }
    }

    /**
     * A null id from addLink counts as a failure and is posted as an error wrapping a
     * NullPointerException rather than as success(false), which insertLink reserves for
     * duplicates.
     */
    private fun postLinkCreated(linkId: Long?) {
        if (linkId != null) {
            _linkCreated.value = Resource.success(true)
        } else {
            _linkCreated.value = Resource.error(NullPointerException())
        }
        visibility.value = View.GONE
    }

    /**
     * Runs on every emission of the links flow, so hasLinks follows the latest list: an empty list
     * posts false and a list of three links posts true.
     */
    private fun postLinks(data: List<Link2>) {
        _links.value = Resource.success(data)
        _hasLinks.value = data.isNotEmpty()
        mutableIsLoading.value = false
    }

    /**
     * Only the repository insert runs on ioScope; awaiting it brings the result back to the
     * caller's coroutine, which is on mainScope when called from insertLink, before the LiveData
     * values are set.
     */
    private suspend fun createLink(category: Category, url: String, title: String) {
        val linkId = ioScope.async {
            linksRepository.addLink(category, url, title)
        }.await()
        postLinkCreated(linkId)
    }

    private fun postLinksError(e: Exception) {
        _links.value = Resource.error(e)
        mutableIsLoading.value = false
    }

    /**
     * The refresh is skipped when logged out or when the full-list place is already recorded.
     */
    private fun refreshCategoriesIfStale() {
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.CATEGORIES_FULL_LIST.value)
        ) {
            categoriesRepository.selectFullList()
        }
    }

    private fun refreshLinksIfStale() {
        // The place key combines the target value with categoryId, so every category gets its own
        // key and is refreshed independently.
        val fragmentId = NavigationTarget.CATEGORY_LINKS.value + categoryId
        if (isUserLoggedIn() && !containsPlace(fragmentId)) {
            linksRepository.saveLinkPlace(categoryId, fragmentId)
        }
    }

    private fun refreshSubcategoriesIfStale() {
        val fragmentId = NavigationTarget.CATEGORY_SUBCATEGORIES.value + categoryId
        if (isUserLoggedIn() && !containsPlace(fragmentId)) {
            // The repository takes the category id as a Double here, while the links refresh
            // passes it as a Long.
            categoriesRepository.saveFragmentPlace(categoryId.toDouble(), fragmentId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Resets repository-side link and category state after super.onCleared and before job is
        // cancelled.
        linksRepository.refreshLinks()
        categoriesRepository.clearSelection()
        job.cancel()
    }

    fun requestFinish() {
        _finishEvent2.value = Event(Unit)
    }

    fun fetchCategories() {
        // The catch only sees exceptions thrown while building and launching the collection;
        // errors raised later inside the flow are not routed to it.
        _categories.value = Resource.loading()
        try {
            categoriesRepository
                .observeCategories()
                .onEach {
                    _categories.value = Resource.success(it)
                }
                .launchIn(mainScope)
        } catch (e: Exception) {
            _categories.value = Resource.error(e)
        } finally {
            // Runs whether or not setting up the collection threw, so the stale-data refresh is
            // requested in both cases.
            refreshCategoriesIfStale()
        }
    }

    fun fetchLinks() {
        // Clears the loading flags, hasLinks and the move dialog before a new collection starts,
        // so the UI does not show state left from an earlier fetch.
        _links.value = Resource.loading()
        mutableIsLoading.value = true
        _hasLinks.value = false
        _moveDialogVisible.value = false
        try {
            linksRepository
                .observeLinksByCategory(categoryId)
                .onEach { postLinks(it) }
                .launchIn(mainScope)
        } catch (e: Exception) {
            postLinksError(e)
        } finally {
            refreshLinksIfStale()
        }
    }

    fun fetchSubcategories() {
        _subcategoriesState.value = Resource.loading()
        mutableIsLoading.value = true
        try {
            categoriesRepository.observeChildCategories(categoryId)
                .onEach {
                    _subcategoriesState.value = Resource.success(it)
                    // mutableIsFetching becomes true only when at least one child category exists.
                    mutableIsFetching.value = it.isNotEmpty()
                    mutableIsLoading.value = false
                }
                .launchIn(mainScope)
        } catch (e: Exception) {
            _subcategoriesState.value = Resource.error(e)
            mutableIsLoading.value = false
            mutableIsFetching.value = false
        } finally {
            refreshSubcategoriesIfStale()
        }
    }

    fun getSubcategoriesLinksCount(subcategories: List<Category>) {
        // With an empty list nothing is posted and linksCounts keeps its previous value.
        if (subcategories.isEmpty()) return
        mainScope.launch {
            _linksCounts.value = Resource.loading()
            try {
                val result = ioScope.async {
                    // Builds a map from category id to link count. For children with ids 3 and 5
                    // holding 2 and 0 links the result is {3=2, 5=0}. A category without an id
                    // throws at the !! step, and the whole result becomes an error Resource.
                    subcategories.associate { category ->
                        val categoryId = category._id!!
                        categoryId to linksRepository.countLinksInCategory(categoryId)
                    }
                }.await()
                _linksCounts.value = Resource.success(result)
            } catch (e: Exception) {
                _linksCounts.value = Resource.error(e)
            }
        }
    }

    /**
     * The argument is inverted, because hasLinks means "not empty".
     */
    fun setEmpty(empty: Boolean) { _hasLinks.value = !empty }

    fun hideMoveDialog() {
        _moveDialogVisible.value = false
    }

    fun insertLink(url: String, category: Category, defaultTitle: String) {
        mainScope.launch {
            _linkCreated.value = Resource.loading()
            try {
                // A non-null result means the URL is already stored, so no new link is created.
                val duplicateLink = ioScope.async { linksRepository.findLinkByUrl(url) }.await()
                if (duplicateLink == null) {
                    createLink(category, url, defaultTitle)
                } else {
                    // success(false) marks a duplicate, as distinct from success(true) for a new
                    // link and error for a failure.
                    _linkCreated.value = Resource.success(false)
                    // A link with no parent id yields null, which posts the uncategorized category.
                    val parentCategory =
                        ioScope.async { duplicateLink.parentCategoryId?.let { categoriesRepository.getCategory(it) } }
                            .await()
                    postCategory(parentCategory)
                }
            } catch (e: Exception) {
                visibility.value = View.GONE
                _linkCreated.value = Resource.error(e)
            }
        }
    }

    fun moveLinksTo(sourceId: Long, targetId: Long) {
        ioScope.launch {
            // Moves the links currently held in links, which is an empty list when nothing has
            // loaded yet, from sourceId to targetId on ioScope.
            linksRepository.moveLinks(sourceId, targetId, links.value?.data ?: emptyList())
        }
    }

    fun showMoveDialog() {
        _moveDialogVisible.value = true
    }
}
