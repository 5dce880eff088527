/*
 * Backs the main categories screen: it holds observable state for lists, selection, edit and
 * search modes, and it runs link insertion and a pro-limit check. Each action starts in the
 * main-thread scope and hands repository and database work to the IO scope through async and
 * await. Progress is reported through LiveData holders, chiefly insertResult and selectedCategory.
 * Both scopes share one Job, so onCleared cancels all their work before clearing the repositories
 * and the sync manager.
 */
package app.solteto.feature.maincategories

import af.ProAccess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import d6.FeatureKey

import e6.AppContext

import f7.CategoryItem

import g6.FeatureLimits

import h6.Event
import h6.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import p6.CategoryDefaults

import r6.CategoryRepository
import r6.LinkRepository
import r6.SyncManager

import s5.Setting

import u5.Category
import u5.Link

class MainCategoriesViewModel(
    val linkRepository: LinkRepository,
    val categoryRepository: CategoryRepository,
    val syncManager: SyncManager
) : ViewModel(), SyncManager.SyncListener {

    val categories = MutableLiveData<Resource<List<Category>>>()

    val categoriesById = MutableLiveData<Resource<Map<Long, CategoryItem>>>()

    init {
        MutableLiveData<Any?>().k(AppContext.settings().displayMode())
    }

    val showProPrompt = MutableLiveData<Boolean>().apply {
        k(false)
    }

    val syncing = MutableLiveData<Boolean>()

    val navigateToPro = MutableLiveData<Event<Boolean>>()

    val settingChanged = MutableLiveData<Event<Setting>>()

    val showLoading = MutableLiveData<Boolean>().apply { k(false) }

    init {
        MutableLiveData<Boolean>().k(false)
    }

    val expandedCategories = mutableMapOf<Long, Boolean>()

    val isEditing = MutableLiveData<Boolean>()

    val isSelecting = MutableLiveData<Boolean>()

    val isSearching = MutableLiveData<Boolean>()

    val selectedCategory = MutableLiveData<Category>()

    // Resource status codes: 1 success, 2 loading, 3 error.
    val insertResult = MutableLiveData<Resource<Boolean>>()

    /**
     * This is the parent of both scopes below, so cancelling it stops every coroutine they
     * launched.
     */
    val viewModelJob = Job()

    val mainScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    val backgroundScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    override fun onCleared() {
        viewModelJob.cancel()
        syncManager.clear()
        linkRepository.clear()
        categoryRepository.clear()
    }

    /**
     * Sync manager callback; each call wraps true in a new Event for navigateToPro.
     */
    override fun onProRequired() = navigateToPro.k(Event(true))

    /**
     * Acts only when the user is pro but the feature is not yet unlimited. It sets the prompt flag
     * at once, then writes the new limit in the IO scope without waiting.
     */
    fun fetchMainCategoriesIfPro() {
        if (ProAccess.isPro()
            && FeatureLimits.isUnlimited(FeatureKey.MAIN_CATEGORIES.value).not()
        ) {
            showProPrompt.k(true)
            // Store the raised limit for this feature in the background.
            backgroundScope.launch {
                categoryRepository.limitStore.setLimit(
                    FeatureKey.MAIN_CATEGORIES.value, 999999.0
                )
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. Example: root 1 has children 2 and 3, and 2 has
     * child 4; the walk reads 1, 2, 3, 4 and returns [1, 2, 3, 4].
     */
    fun collectCategoryIds(rootId: Long): List<Long> {
        // Breadth-first walk over the category tree: collects the root id and all descendant ids.
        val ids = mutableListOf<Long>()
        val queue = mutableListOf<Long>()
        ids.add(rootId)

        var currentId = rootId

        // The queue holds ids whose children are still unread; -1 means nothing is left.
        do {
            val children = categoryRepository.categoryDao.getChildIds(currentId)
            if (children.isNotEmpty()) {
                ids.addAll(children)
                queue.addAll(children)
                // Children join the back of the queue and the next id comes from the front, so the
                // tree is read level by level.
                currentId = queue.removeAt(0)
            } else if (queue.isNotEmpty()) {
                currentId = queue.removeAt(0)
            } else {
                currentId = -1
            }
        } while (currentId != -1L)

        return ids
    }

    /**
     * A new URL is saved. An existing URL ends with status 1 and false, and it selects that link's
     * category, or the default root category if the lookup returns null.
     */
    fun insertLink(url: String, category: Category?, pageTitle: String?) {
        mainScope.launch {
            insertResult.k(Resource(2))

            try {
                val existingLink = backgroundScope.async {
                    linkRepository.findByUrl(url)
                }.await()
                if (existingLink == null) {
                    saveLink(
                        category, url, pageTitle
                    )
                } else {
                    insertResult.k(Resource(1, false))
                    val existingLinkCategory = backgroundScope.async {
                        // A stored link without a parent id makes the !! throw, which the catch
                        // reports as status 3.
                        categoryRepository.getCategory(existingLink.parentCategoryId!!)
                    }.await()
                    if (existingLinkCategory != null) {
                        selectedCategory.k(existingLinkCategory)
                    } else {
                        selectedCategory.k(CategoryDefaults.rootCategory())
                    }
                }
            } catch (e: Exception) {
                insertResult.k(Resource(3, null, e))
            }
        }
    }

    /**
     * Reports status 1 with true when insert returns an id, or status 3 when it returns null.
     */
    private suspend fun saveLink(
        category: Category?,
        url: String,
        titleFromPage: String?
    ) {
        val linkTitle = titleFromPage ?: ""
        val id = backgroundScope.async {
            // A null category files the link under parent id 0.
            val parentCategoryId = when {
                category != null -> category.id
                else -> 0L
            }
            val link = Link(
                0,
                linkTitle,
                "",
                "",
                "",
                url,
                "",
                false,
                false,
                false,
                parentCategoryId,
                0,
                false,
                "none"
            )
            linkRepository.insert(
                link, AppContext.settings().currentUserId
            )
        }.await()

        if (id != null) {
            insertResult.k(Resource(1, true))
        } else {
            insertResult.k(
                Resource(
                    3,
                    null,
                    NullPointerException()
                )
            )
        }
    }

    override fun onDownloadRunning(
        running: Boolean
    ) {
    }

    override fun onUploadRunning(
        running: Boolean
    ) {
    }

    companion object {
        /**
         * The !! throws if preferences is null.
         */
        fun saveSortBy(
            sortBy: String
        ) {
            val settings = AppContext.settings()
            val preferences = settings.preferences
            preferences!!.edit().putString(settings.sortByKey, sortBy).apply()
        }
    }
}
