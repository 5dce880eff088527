/*
 * Exposes category and link lists to the UI as LiveData: each list is fed by a repository flow
 * collected on the main-thread scope, and pro users also get a one-off background fetch of the
 * full list. Each fetch*Flow call first publishes Resource(2) and then starts collecting the
 * repository's observe flow. Every emission replaces the state with Resource(1, data), and a flow
 * error replaces it with Resource(3, ...). The call then runs the matching *IfPro method. Both
 * scopes share viewModelJob, so onCleared stops both kinds of work before the repositories are
 * disposed.
 */
package app.solteto.feature.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.ProStatus
import entity.Category
import entity.Link
import filter.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.FeatureKey
import repository.CategoryRepository
import repository.LinkRepository
import state.Resource
import storage.FeatureStore

class SearchViewModel constructor(
    val linkRepository: LinkRepository,
    val categoryRepository: CategoryRepository
) : ViewModel() {

    lateinit var searchFilter: SearchFilter
    val categoriesResult = MutableLiveData<Resource<List<Long>>>()

    val isLoading = MutableLiveData(false)
    val categoriesState = MutableLiveData<Resource<List<Category>>>()
    val linksState = MutableLiveData<Resource<List<Link>>>()
    val isSyncing = MutableLiveData(false)

    val viewModelJob = Job()
    /**
     * Main is used so that flow emissions can set LiveData.value directly, since setValue must run
     * on the main thread.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * The IO scope only runs repository fetches, and it is cancelled together with uiScope through
     * the shared job.
     */
    val backgroundScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    override fun onCleared() {
        // Cancelling first stops the collectors and fetches started by both scopes before the
        // repositories they use are disposed.
        viewModelJob.cancel()
        linkRepository.dispose()
        categoryRepository.dispose()
    }

    fun fetchCategoriesFlow() {
        categoriesState.value = Resource(2)
        isLoading.value = true

        // Only failures thrown while setting up the collection reach this catch; errors raised
        // later inside the flow are handled by the flow's catch operator.
        try {
            categoryRepository.dataSource.observeCategories()
                .onEach { categoriesState.value = Resource(1, it) }
                .catch { e -> categoriesState.value = Resource(3, null, e as? Exception ?: Exception(e)) }
                .launchIn(uiScope)
        } catch (e: Exception) {
            categoriesState.value = Resource(3, null, e)
        } finally {
            // This runs as soon as collection is launched and not after the first emission,
            // because launchIn returns immediately.
            isLoading.value = false

            fetchCategoriesIfPro()
        }
    }

    fun fetchCategoriesIfPro() {
        val featureKey = FeatureKey.CATEGORIES_FULL_LIST.value
        // A pro user whose FeatureStore lacks the key triggers fetchCategories on IO; non-pro
        // users and users whose FeatureStore already has the key skip it.
        if (ProStatus.isPro() && !FeatureStore.contains(featureKey)) {
            backgroundScope.launch {
                categoryRepository.fetchCategories()
            }
        }
    }

    fun fetchLinksFlow() {
        linksState.value = Resource(2)
        isLoading.value = true

        try {
            linkRepository.dataSource.observeLinks()
                .onEach { linksState.value = Resource(1, it) }
                .catch { e -> linksState.value = Resource(3, null, e as? Exception ?: Exception(e)) }
                .launchIn(uiScope)
        } catch (e: Exception) {
            linksState.value = Resource(3, null, e)
        } finally {
            isLoading.value = false

            fetchLinksIfPro()
        }
    }

    fun fetchLinksIfPro() {
        val featureKey = FeatureKey.LINKS_FULL_LIST.value
        // Same gate as for categories, keyed on LINKS_FULL_LIST instead.
        if (ProStatus.isPro() && !FeatureStore.contains(featureKey)) {
            backgroundScope.launch {
                linkRepository.fetchLinks()
            }
        }
    }
}
