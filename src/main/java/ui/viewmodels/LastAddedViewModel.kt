/*
 * Observes the last-added links flow from LinkSyncController and publishes each emission as a
 * Resource in linksLiveData, along with the shared loading and refreshing flags. fetchLinks sets a
 * loading state, starts collecting on mainScope and then calls fetchLinksIfPro. That call launches
 * showLastAdded on the IO scope only for a logged-in user who is not already in the last added
 * place.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Link2
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.containsPlace
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class LastAddedViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController
) : BaseViewModel(
    mainDispatcher,
    ioDispatcher,
    linksRepository,
    categoriesRepository
) {


    private val linksLiveData = MutableLiveData<Resource<List<Link2>>>()

    /**
     * Asks the repository for the last added links, unless the current place is already the last added section.
     */
    private fun fetchLinksIfPro() {
        // Both checks must pass, so a logged-out user never triggers the request.
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.LAST_ADDED.value))
            ioScope.launch {
                linksRepository.showLastAdded()
            }
    }

    private fun publishLinks(links: List<Link2>) {
        linksLiveData.value = Resource.success(links)
        mutableIsLoading.value = false
        // An empty list keeps refreshing on: an emission of zero links sets isRefreshing true,
        // while three links set it false.
        mutableIsRefreshing.value = links.isEmpty()
    }

    fun fetchLinks() {
        linksLiveData.value = Resource.loading()
        mutableIsLoading.value = true

        try {
            // launchIn returns at once, so the catch sees only exceptions thrown while building or
            // launching the flow; errors raised later during collection happen inside mainScope
            // and bypass it.
            linksRepository.observeLastAdded().onEach {
                publishLinks(it)
            }.launchIn(mainScope)
        } catch (e: Exception) {
            linksLiveData.value = Resource.error(e)
            mutableIsLoading.value = false
            mutableIsRefreshing.value = true
        } finally {
            // Runs after both success and failure, so the repository request is issued even when
            // observing failed.
            fetchLinksIfPro()
        }
    }

    fun getLinksLiveData(): LiveData<Resource<List<Link2>>> {
        return linksLiveData
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        // refreshLinks is called on the shared controller after this model's job has been
        // cancelled.
        linksRepository.refreshLinks()
    }
}
