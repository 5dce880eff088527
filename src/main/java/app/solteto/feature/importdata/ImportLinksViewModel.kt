/*
 * Imports links grouped by category through importLinks, which scrapes each category's entries
 * into links and stores them. Main and IO scopes share one SupervisorJob, so cancelling it stops
 * work in both.
 */
package app.solteto.feature.importdata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import repository.CategoryRepository
import repository.LinkRepository

import scrapper.DataScrapper

internal class ImportLinksViewModel(
    private val linkStore: LinkRepository,
    private val categoryStore: CategoryRepository
) : ViewModel() {

    lateinit var dataScrapper: DataScrapper

    val progress: v_2<Int> = v_2()
    val importDone: v_2<Boolean> = v_2()

    private val parentJob = SupervisorJob()
    private val scope = CoroutineScope((Dispatchers.Main + parentJob))
    private val ioDispatcher = CoroutineScope((Dispatchers.IO + parentJob))

    override fun onCleared() {
    }

    private suspend fun importLinks(map: HashMap<String, List<Any?>>, from: String) {
        for (category in map) {
            // The category is created before scraping because the scraper needs its ID for every
            // link. An exception stops the loop, and categories already handled are not undone
            // here.
            val categoryID = categoryStore.createCategoryBlocking(category.key)
            val inserted = dataScrapper.scrapLinks(from, categoryID, category.value)
            linkStore.insertLinks(inserted)
        }
    }
}
