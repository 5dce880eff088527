/*
 * Fetches link data for a clipboard URL on the IO scope, then publishes it on the main scope as a
 * one-shot Event that observers read through getLinkData.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.FetchedLinkData
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ClipboardViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository) {

    /**
     * Wrapping each result in Event lets observers consume it only once, through
     * getContentIfNotHandled.
     */
    private val extractedLinkData = MutableLiveData<Event<FetchedLinkData>>()

    fun extractDataFromUrl(urlFromClipboard: String) {
        mainScope.launch {
            // await suspends the main-scope coroutine, so the value below is set on the main
            // thread, as LiveData.value requires.
            val linkDataExtracted = ioScope.async {
                linksRepository.getLinkFromUrl(urlFromClipboard)
            }.await()
            extractedLinkData.value = Event(linkDataExtracted)
        }
    }

    fun getLinkData(): LiveData<Event<FetchedLinkData>> {
        return extractedLinkData
    }

    //region ViewModel
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
    //endregion
}
