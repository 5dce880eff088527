/*
 * Imports parsed bookmarks from a file descriptor: it builds its own database, category controller
 * and link controller, parses a map from category name to link list, creates those categories
 * under parentName, and then imports each category's links through LinkMetadataFetcher. The work
 * runs on the IO dispatcher inside importScope, and the progress and importing LiveData are set
 * before the work starts and again after it finishes. Cancelling viewModelJob in onCleared stops
 * an import that is still running.
 */
package ui.viewmodels

import android.os.ParcelFileDescriptor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.AppPreferences
import app.bookmarks.LinkMetadataFetcher
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrinix.tidylinksv2.data.JAppDatabase
import app.bookmarks.BookmarkParser

class JImportLinkViewModel : ViewModel() {

    private val linkImporter = LinkMetadataFetcher()
    private val viewModelJob = Job()
    /**
     * getImportScopeContext reads viewModelJob here, so viewModelJob must stay declared above this
     * line or it would still be null.
     */
    private val importScope = CoroutineScope(getImportScopeContext())


        private val importProgressState = MutableLiveData<Int?>()
        private val importingState = MutableLiveData<Boolean>()

        val importProgress: MutableLiveData<Int?> get() = importProgressState
        val importing: MutableLiveData<Boolean> get() = importingState

        /**
         * Uses importScope, so this property must come after importScope is initialized.
         */
        private val database = JAppDatabase.getDatabase(AppPreferences.context, importScope)

        private val categoryDao = database.categoryDao()
        private val categoriesRepository = CategorySyncController(categoryDao)

        private val linkDao = database.linkDao()
        private val linksRepository = LinkSyncController(linkDao)

        private fun getImportScopeContext(): CoroutineContext = viewModelJob + Dispatchers.Main

        private fun saveLinks(categoryMap: Map<String, List<String>>, defaultLinkTitle: String) {

            for ((key, value) in categoryMap) {
                val category = categoriesRepository.findCategoryByName(key)

                // If no category with this name exists, the !! throws a NullPointerException and
                // ends the import before the final state is set.
                linkImporter.importLinks(defaultLinkTitle, category!!, value, linksRepository)
            }
        }

        override fun onCleared() {
            super.onCleared()
            viewModelJob.cancel()
        }

        fun copyDataFromHtml(
            parcelFileDescriptor: ParcelFileDescriptor,
            parentName: String,
            defaultLinkTitle: String
        ) {


            // Before the import, progress is 0 and importing is false; both values change only
            // after the IO block returns.
            importProgressState.value = 0
            importingState.value = false
            importScope.launch {

                withContext(Dispatchers.IO) {

                    val parser = BookmarkParser(parcelFileDescriptor)
                    val dataMap = parser.parseBookmarks()

                    // Categories must be created before saveLinks, because saveLinks looks each
                    // one up by name.
                    categoriesRepository.importCategories(dataMap.keys.toList(), parentName)

                    saveLinks(dataMap, defaultLinkTitle)

                }
                // Back on the main dispatcher, so setting the LiveData value directly is allowed.
                importProgressState.value = 8

                importingState.value = true

            }
        }

}
