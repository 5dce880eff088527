/*
 * Publishes every link list emitted by observeAllLinks on the main scope as the favourites state,
 * along with loading and empty-list flags. Each fetchLinks call also asks the links repository to
 * show favourites on ioScope, but only for a logged-in user whose favourites place is not already
 * recorded.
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class JFavoritesViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController
) : BaseViewModel(
    mainDispatcher, ioDispatcher, linksRepository,
    categoriesRepository,
) {
    private val favoriteLinksState = MutableLiveData<Resource<List<Link2>>>()

    // Loads favourites through the links repository for logged-in users
    private fun fetchLinksIfPro() {

        // The request is skipped when the user is not logged in or the favourites place is already
        // recorded.
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.FAVOURITES.value)) {
            ioScope.launch {
                linksRepository.showFavourites()
            }
        }
    }

    private fun postLinks(links: List<Link2>) {
        favoriteLinksState.value = Resource.success(links)
        mutableIsLoading.value = false
        // The refreshing flag is true exactly when the emitted list is empty.
        mutableIsRefreshing.value = links.isEmpty()
    }

    fun fetchLinks() {
        favoriteLinksState.value = Resource.loading()
        mutableIsLoading.value = true

        try {
            // There is no guard against repeats, so each call to fetchLinks adds another collector
            // on mainScope.
            linksRepository.observeAllLinks().onEach { links ->
                     postLinks(links)
                }.launchIn(mainScope)
        } catch (ex: Exception) {
            favoriteLinksState.value = Resource.error(ex)
            mutableIsLoading.value = false
            // A setup failure sets the refreshing flag to true, the same as an empty list.
            mutableIsRefreshing.value = true

        } finally {
            // Runs after both success and failure.
            fetchLinksIfPro()
        }
    }

    // Function to observe favorite links
    fun getFavoriteLinks(): LiveData<Resource<List<Link2>>> = favoriteLinksState

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        linksRepository.refreshLinks()
    }
}
