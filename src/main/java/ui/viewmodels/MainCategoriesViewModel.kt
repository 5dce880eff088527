/*
 * Exposes state for a screen of top-level categories and links without a category, built from
 * controller flows and one-shot coroutine results. Each action starts on mainScope, runs blocking
 * controller calls in ioScope through async and await, and sets LiveData only after returning, so
 * values are written from the main dispatcher. loadMainCategories collects ordered categories;
 * every emission refreshes the empty, loading and has-categories flags and starts a metadata pass
 * that counts subcategories and links for each category. insertLink looks the URL up before adding
 * it and reports either a new link or the category that already holds it. verifyProVersionStatus
 * registers the view model as an account listener, and onCleared stops sync.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Category
import app.model.CategoryMetadata
import app.model.FetchedLinkData
import app.model.Link2
import app.storage.AppPreferences
import app.sync.AccountSyncController
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.containsPlace
import app.util.createUncategorizedCategory
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

/**
 * The dispatchers and the link and category controllers go to BaseViewModel; the account
 * controller is kept here only for listening, resuming and stopping sync.
 */
class MainCategoriesViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController,
    private val accountRepository: AccountSyncController
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository), AccountSyncController.AccountListener {

    private val mutableCategories = MutableLiveData<Resource<List<Category>>>()
    private val mutableUncategorizedLinks = MutableLiveData<Resource<List<Link2>>>()
    private val mutableCategoriesMetadata = MutableLiveData<Resource<Map<Long, CategoryMetadata>>>()
    private val mutableLinkCreatedEvent = MutableLiveData<Resource<Boolean>>()
    private val mutableParentCategoryEvent = MutableLiveData<Event<Category?>>()
    /**
     * These two start from preference values read once, when the view model is built.
     */
    private val mutableUserIsPremium = MutableLiveData(AppPreferences.storage.isSyncEnabled)
    private val mutableLoadingMainCategories= MutableLiveData(false)
    private val mutableWithUncategorizedLinks = MutableLiveData(false)
    private val mutableEmptyState = MutableLiveData<Boolean>()
    private val mutableHasCategories = MutableLiveData(false)
    private val mutableSyncFinished = MutableLiveData<Event<Boolean>>()
    private val mutableAddMainCategoryEvent = MutableLiveData<Boolean>()
    private val mutableVerticalCategories = MutableLiveData(AppPreferences.storage.isShowMainCategoriesVertically)

    /**
     * Scratch buffer filled by getMetadataForCategory and emptied after each pass; access is
     * locked so overlapping passes from quick successive emissions cannot mix their entries.
     */
    private val mutableCategoriesMetadataMap: MutableMap<Long, CategoryMetadata> = mutableMapOf()

    /**
     * The non-null assertion throws if no account id is stored, so read this only for a logged-in
     * user.
     */
    val userId get() = AppPreferences.storage.userAccountFirebaseId!!

    val categoriesMetadata: LiveData<Resource<Map<Long, CategoryMetadata>>> get() = mutableCategoriesMetadata
    val parentCategoryEvent: LiveData<Event<Category?>> get() = mutableParentCategoryEvent
    val linkCreatedEvent: LiveData<Resource<Boolean>> get() = mutableLinkCreatedEvent

    private val mutableFetchedLinkDataEvent = MutableLiveData<Event<FetchedLinkData?>>()
    val fetchedLinkDataEvent: LiveData<Event<FetchedLinkData?>> get() = mutableFetchedLinkDataEvent
    val syncFinishedEvent: LiveData<Event<Boolean>> get() = mutableSyncFinished


    /**
     * Posts loading, then success(true) for a new link, success(false) plus a parent category
     * event for a URL that already exists, or error if any controller call throws.
     */
    fun insertLink(url: String, category: Category, defaultTitle: String) {
        mainScope.launch {
            mutableLinkCreatedEvent.value = Resource.loading()
            try {
                val existingLink = ioScope.async {
                    linksRepository.findLinkByUrl(url)
                }.await()
                if (existingLink == null) {
                    createLink(category, url, defaultTitle)
                } else {
                    with(mutableLinkCreatedEvent) {
                        value = Resource.success(false)
                    }
                    val existingCategory = ioScope.async {
                        // A link with no parent id yields null, which posts the uncategorized
                        // category.
                        existingLink.parentCategoryId?.let { categoriesRepository.getCategory(it) }
                    }.await()
                    // An id that resolves to no category also ends in the uncategorized category.
                    when {
                        existingCategory != null -> postParentCategory(existingCategory)
                        else -> postParentCategory(null)
                    }
                }
            } catch (e: Exception) {
                mutableLinkCreatedEvent.value = Resource.error(e)
            }
        }
    }

    /**
     * An empty list starts no pass, so the previously posted metadata stays as it was.
     */
    private fun loadMainCategoriesMetadata(categories: List<Category>) {
        if (categories.isNotEmpty()) {
            mainScope.launch {
                mutableCategoriesMetadata.value = Resource.loading()
                try {
                    val categoriesMetadata = ioScope.async {
                        synchronized(mutableCategoriesMetadataMap) {
                            categories.forEach { category ->
                                category._id?.let { getMetadataForCategory(it) }
                            }
                            // The map is copied before it is cleared, so the next pass starts
                            // empty. Categories with neither links nor subcategories never get an
                            // entry.
                            mutableCategoriesMetadataMap.toMap().also { mutableCategoriesMetadataMap.clear() }
                        }
                    }.await()
                    mutableCategoriesMetadata.value = Resource.success(categoriesMetadata)
                } catch (e: Exception) {
                    mutableCategoriesMetadata.value = Resource.error(e)
                }
            }
        }
    }

    private fun postParentCategory(category: Category?) {
        if (category != null) {
            mutableParentCategoryEvent.value = Event(category)
        } else {
            mutableParentCategoryEvent.value = Event(
                createUncategorizedCategory()
            )
        }
    }

    /**
     * Example: category 5 collects ids [5, 8, 9] with link counts 2, 0 and 3, so it is stored as
     * CategoryMetadata(2, 5). The constructor arguments are positional: subcategory count first,
     * link total second.
     */
    private fun getMetadataForCategory(categoryId: Long) {
        // The collected ids include the category itself
        val categoryIds = collectCategoryIds(categoryId)
        val linksInCategory = categoryIds.sumOf {
            linksRepository.countLinksInCategory(it)
        }
        // The minus one relies on the collected ids containing the category itself.
        val subcategoryCount = categoryIds.size - 1
        if (linksInCategory > 0 || subcategoryCount > 0) {
            mutableCategoriesMetadataMap[categoryId] = CategoryMetadata(subcategoryCount, linksInCategory)
        }
    }

    /**
     * Suspends the caller's main-scope coroutine while addLink runs on the IO scope, then reports
     * the result on main.
     */
    private suspend fun createLink(category: Category, urlFromClipboard: String, title: String) {
        val linkId = ioScope.async {
            linksRepository.addLink(category, urlFromClipboard, title)
        }.await()
        postLinkCreated(linkId)
    }

    /**
     * A null id from addLink is posted as an error carrying a NullPointerException.
     */
    private fun postLinkCreated(linkId: Long?) {
        if (linkId != null) {
            with(mutableLinkCreatedEvent) { value = Resource.success(true) }
        } else {
            with(mutableLinkCreatedEvent) {
                value = Resource.error(NullPointerException())
            }
        }
    }

    /**
     * Receiving links also ends the loading state, even though that state is set by the category
     * load.
     */
    private fun postUncategorizedLinks(links: List<Link2>) {
        with(mutableUncategorizedLinks) { value = Resource.success(links) }
        mutableLoadingMainCategories.value = false
        mutableWithUncategorizedLinks.value = links.isNotEmpty()
    }

    private fun postLoading(loading: Boolean) {
        mutableLoadingMainCategories.value = loading
    }

    /**
     * Fire-and-forget request; its results reach the screen only through the observed
     * uncategorized-links flow. It is skipped when logged out or when containsPlace matches this
     * target's value.
     */
    private fun fetchLinksIfPro() {
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.LINKS_WITHOUT_CATEGORY.value)) {
            ioScope.launch {
                linksRepository.showLinksWithoutCategory()
            }
        }
    }

    private fun fetchMainCategoriesIfPro() {
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.MAIN_CATEGORIES.value)) {
            ioScope.launch {
                categoriesRepository.selectMainCategories()
            }
        }
    }

    override fun setSortBy(sortBy: String) {
        AppPreferences.storage.sortMainCategoriesBy = sortBy
    }

    /**
     * Throws if no sort order has been stored.
     */
    override fun getSortBy(): String = AppPreferences.storage.sortMainCategoriesBy!!

    /** The stored layout choice: true for one column, false for the grid. */
    fun getVerticalCategories(): LiveData<Boolean> = mutableVerticalCategories

    /**
     * Only the LiveData changes; the preference that seeded it is not written here.
     */
    fun setVerticalCategories(vertical: Boolean) {
        mutableVerticalCategories.value = vertical
    }

    /** Asks the screen to open a new main category. */
    fun getAddMainCategoryEvent(): LiveData<Boolean> = mutableAddMainCategoryEvent

    /**
     * Only onSyncFinished reacts; this and the other two callbacks do nothing.
     */
    override fun onSyncingChanged(syncing: Boolean) {}

    /**
     * Each finish posts a new Event, so observers can tell repeated finishes apart.
     */
    override fun onSyncFinished() {
        mutableSyncFinished.value = Event(true)
    }

    override fun onLoginChanged(loggedIn: Boolean) {}

    override fun onLastSyncTimeChanged(time: String) {}

    /**
     * The scope job is cancelled before sync is stopped and links are refreshed.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        accountRepository.stopSync()
        linksRepository.refreshLinks()
    }

    /**
     * There is no try block here, so a thrown error reaches the scope rather than the LiveData. A
     * null result is still posted inside an Event.
     */
    fun extractDataFromUrl(urlFromClipboard: String) {
        mainScope.launch{
            val fetchedLinkData = ioScope.async {
                linksRepository.getLinkFromUrl(urlFromClipboard)
            }.await()
            mutableFetchedLinkDataEvent.value = Event(fetchedLinkData)
        }
    }

    val uncategorizedLinks: LiveData<Resource<List<Link2>>> get() = mutableUncategorizedLinks
    val categories: LiveData<Resource<List<Category>>> get() = mutableCategories
    val withUncategorizedLinks: LiveData<Boolean> get() = mutableWithUncategorizedLinks
    val emptyState: LiveData<Boolean> get() = mutableEmptyState
    val userIsPremium: LiveData<Boolean> get() = mutableUserIsPremium
    val hasCategories: LiveData<Boolean> get() = mutableHasCategories

    /**
     * launchIn starts collection in a new coroutine, so the catch sees only errors raised while
     * building or launching the flow, not errors during collection.
     */
    fun loadMainCategories() {
        mutableCategories.value = Resource.loading()
        mutableHasCategories.value = false
        postLoading(true)
        try {
            categoriesRepository.observeCategoriesOrdered()
                .onEach { postCategories(it) }
                .launchIn(mainScope)
        } catch (e: Exception) {
            mutableCategories.value = Resource.error(e)
            mutableEmptyState.value = true
            postLoading(false)
            mutableHasCategories.value = false
        } finally {
            // Loading is cleared here only when the current value holds an empty list. The remote
            // fetch is requested whether the setup succeeded or failed.
            if (mutableCategories.value!!.data?.isEmpty() == true)
                postLoading(false)
            fetchMainCategoriesIfPro()
        }
    }

    /**
     * Runs for every emission of the ordered flow, so each change also recomputes all category
     * metadata.
     */
    private fun postCategories(categories: List<Category>) {
        with (mutableCategories) { value = Resource.success(categories) }
        mutableEmptyState.value = categories.isEmpty()
        postLoading(false)
        mutableHasCategories.value = categories.isNotEmpty()
        loadMainCategoriesMetadata(categories)
    }

    /**
     * The remote request is made before the local flow is observed. On failure only the loading
     * flag is reset, and the uncategorized links stay in their loading value.
     */
    fun fetchLinksWithoutCategory() {
        mutableUncategorizedLinks.value = Resource.loading()
        fetchLinksIfPro()
        try {
            linksRepository.observeLinksWithoutCategory()
                .onEach{ postUncategorizedLinks(it) }
                .launchIn(mainScope)
        } catch (e: Exception) {
            hideLoading()
        }
    }

    /**
     * Updates the observed value and the stored preference together, so both agree after the call.
     */
    fun setSyncEnabled(syncEnabled: Boolean) {
        mutableUserIsPremium.value = syncEnabled
        AppPreferences.storage.isSyncEnabled = syncEnabled
    }

    /**
     * The listener is added before sync resumes, so a finish reported by that sync can reach
     * onSyncFinished.
     */
    fun verifyProVersionStatus() {
        accountRepository.addListener(this)
        ioScope.launch {
            accountRepository.resumeSync()
        }
    }

    /**
     * Does the same as postLoading(false).
     */
    private fun hideLoading() {
        mutableLoadingMainCategories.value = false
    }
}
