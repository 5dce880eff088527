/*
 * Adds nothing to BaseViewModel beyond passing its dispatchers and controllers through, and it
 * cancels job when cleared.
 */
package ui.viewmodels

import app.sync.CategorySyncController
import app.sync.LinkSyncController
import kotlinx.coroutines.CoroutineDispatcher

class DefaultViewModel(
    mainDispacher: CoroutineDispatcher,
    ioDispacher: CoroutineDispatcher,
    linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController
) : BaseViewModel(
    mainDispacher,
    ioDispacher,
    linksRepository,
    categoriesRepository
) {

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
