/*
 * Holds the state of a screen that lists links by page type, backed by Room-style flows from the
 * link repository and published through LiveData. fetchMoreItemLinks cancels the previous
 * collector, starts one for the chosen page, and then calls fetchMoreItemLinksIfPro to store a
 * feature key for pro users. Both coroutine scopes share one SupervisorJob, so onCleared stops the
 * link collector, body scraping and category loading together. isLoading is shared by the link and
 * private-category loads, and whichever finishes clears it.
 */
package app.solteto.feature.more

import af.ProChecker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import d6.FeatureKey
import eh.ResourceStates
import g6.FeatureGate
import h6.Event
import h6.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import r6.CategoryRepository
import r6.LinkRepository
import u5.Link
import v5.DataScraper

internal class MoreViewModel(
        private val linkRepository: LinkRepository,
        private val categoryRepository: CategoryRepository,
) : ViewModel() {
    init {
        MutableLiveData<List<Link>>()
    }

    /**
     * Must be assigned before fetchLinksBodyIfNeeded runs its coroutine, or reading it there
     * throws.
     */
    lateinit var dataScrapper: DataScraper

    /** Links of the current page. */
    val linksState = MutableLiveData<Resource<List<Link>>>()

    /**
     * Starts as false so observers get a value as soon as they attach.
     */
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Set to true when a page fetch starts and back to false on data or error, including by
     * fetchPrivateCategoriesIds.
     */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    /** True when the current page has no links. */
    val isEmpty = MutableLiveData<Boolean>().apply { value = false }

    /** Set to true whenever the default page delivers its links. */
    val hasLoaded = MutableLiveData<Boolean>().apply { value = false }

    val privateCategoryIdsState = MutableLiveData<Resource<List<Long>>>()

    val fetchPageState = MutableLiveData<Event<Int>>()

    val hasPrivateCategories = MutableLiveData<Event<Boolean?>>()

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling its siblings in either
     * scope.
     */
    private val job = SupervisorJob()
    private val mainScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Holds the collector of the current page so the next fetch can cancel it.
     */
    private var linksJob: Job? = null

    /** Publishes a failed link query as the error state. */
    private fun publishLinksError(e: Throwable) {
        // Throwables that are not Exceptions, such as Errors, are rethrown instead of being shown
        // as a page error.
        if (e !is Exception) throw e
        linksState.value = Resource(3, null, e)
        isLoading.value = false
        isEmpty.value = true
    }

    /** Publishes the given links and updates the loading and empty flags. */
    private fun updateLinks(link: List<Link>) {
        linksState.value = Resource(1, link)
        isLoading.value = false
        isEmpty.value = link.isEmpty()
    }

    /** Cancels running coroutines and releases the link repository. */
    override fun onCleared() {
        job.cancel()
        linkRepository.clear()
    }

    /** Fetches and stores a body for every link that has none yet. */
    fun fetchLinksBodyIfNeeded(linkArray: List<Link>) {
        val srcArray = mutableListOf<Link>()

        // A link is selected when its body is null or empty; for bodies null, "" and "text", the
        // first two are selected.
        linkArray.forEach { link ->
            if (link.body == null || link.body!!.isEmpty()) {
                srcArray.add(link)
            }
        }

        val newSrc = mutableListOf<Link>()
        srcArray.forEach { link -> if ("error"!=link.body) newSrc.add(link) }

        // Links are scraped one after another on the IO dispatcher; each body is set on the same
        // Link object before it is written back. If one scrape throws, the rest of that list is
        // not processed.
        ioScope.launch {
            newSrc.forEach { link ->
                val linkBody = dataScrapper.scrapeBody(link)
                link.body = linkBody
                linkRepository.updateLink(link)
            }
        }
    }

    /** Observes the links of the given page type; any other type shows the default page. */
    fun fetchMoreItemLinks(pageType: Int) {
        // Cancelling first keeps a former page's flow from overwriting linksState after the page
        // changes.
        linksJob?.cancel()
        ResourceStates.set(2, null, 6, linksState)
        isLoading.value = true

        // This catch only sees exceptions thrown while the flow is being built; errors emitted by
        // a flow go to its own catch operator.
        try {
            linksJob = when (pageType) {
                // Each call launches a new collector; the previous page's collector is cancelled
                // first.
                1 -> linkRepository.linkDao.getLastAdded()
                        .onEach { updateLinks(it) }
                        .catch { publishLinksError(it) }
                        .launchIn(mainScope)
                3 -> linkRepository.linkDao.getLinksWithoutCategory()
                        .onEach { updateLinks(it) }
                        .catch { publishLinksError(it) }
                        .launchIn(mainScope)
                4 -> linkRepository.linkDao.getFavourites()
                        .onEach { updateLinks(it) }
                        .catch { publishLinksError(it) }
                        .launchIn(mainScope)
                5 -> linkRepository.linkDao.getFlagged()
                        .onEach { updateLinks(it) }
                        .catch { publishLinksError(it) }
                        .launchIn(mainScope)
                else -> linkRepository.linkDao.getDeletedLinks()
                        .onEach { updateLinks(it)
                            // Only the fallback branch sets hasLoaded, on every emission.
                            hasLoaded.value = true
                        }
                        .catch { publishLinksError(it) }
                        .launchIn(mainScope)
            }
        } catch (e: Exception) {
            linksState.value = Resource(3, null, e)
            isLoading.value = false
            isEmpty.value = true
        } finally {
            // Runs whether or not starting the collector succeeded. Page type 2 loads deleted
            // links through the else branch and also saves LINKS_DELETED here; type 0 loads the
            // same links but saves no key.
            fetchMoreItemLinksIfPro(pageType)
        }
    }

    /** For pro users, hands the page's feature key to the repository while it is not unlocked yet. */
    fun fetchMoreItemLinksIfPro(pageType: Int) {
        // Non-pro users store nothing, and page types outside 1 to 5 match no branch.
        if (!ProChecker.isPro()) return
        when (pageType) {
            1 -> {
                if (!FeatureGate.isUnlocked(FeatureKey.LAST_ADDED.value)) {
                    ioScope.launch {
                        linkRepository.featureStore.save(FeatureKey.LAST_ADDED.value, null)
                    }
                }
            }

            2 -> {
                if (!FeatureGate.isUnlocked(FeatureKey.LINKS_DELETED.value)) {
                    ioScope.launch {
                        linkRepository.featureStore.save(FeatureKey.LINKS_DELETED.value, null)
                    }
                }
            }

            3 -> {
                if (!FeatureGate.isUnlocked(FeatureKey.LINKS_WITHOUT_CATEGORY.value)) {
                    ioScope.launch {
                        linkRepository.featureStore.save(FeatureKey.LINKS_WITHOUT_CATEGORY.value, null)
                    }
                }
            }

            4 -> {
                if (!FeatureGate.isUnlocked(FeatureKey.FAVOURITES.value)) {
                    ioScope.launch {
                        linkRepository.featureStore.save(FeatureKey.FAVOURITES.value, null)
                    }
                }
            }

            5 -> {
                if (!FeatureGate.isUnlocked(FeatureKey.FLAGGED.value)) {
                    ioScope.launch {
                        linkRepository.featureStore.save(FeatureKey.FLAGGED.value, null)
                    }
                }
            }
        }
    }

    /** Loads the ids of the private categories into [privateCategoryIdsState]. */
    fun fetchPrivateCategoriesIds(): Job = mainScope.launch {
        ResourceStates.set(2, null, 6, privateCategoryIdsState)
        try {
            // The DAO call runs on IO while the await resumes on Main, so the LiveData values are
            // set on the main thread.
            val ids = ioScope.async { categoryRepository.categoryDao.getPrivateCategoryIds() } .await()
            privateCategoryIdsState.value = Resource(1, ids)
            isLoading.value = false
        } catch (e: Exception) {
            // Any Exception from the DAO is kept in the state instead of escaping the coroutine;
            // the returned Job still completes normally.
            privateCategoryIdsState.value = Resource(3, null, e)
            isLoading.value = false
        }
    }
}
