/*
 * Robolectric tests that drive the app's view models against a database from createDatabase and
 * check what they store or publish. Each test seeds rows straight through the DAOs on a one-thread
 * executor. It builds its view model from a fresh ViewModelFactory over that same database.
 * waitFor then polls the main looper and the database or LiveData until the expected state shows.
 * JUnit makes a new instance for each test, so each test gets its own db and executor.
 */
package ui.viewmodels

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.createDatabase
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import org.jalrinix.tidylinksv2.model.CategoryLinksSortOrder
import org.jalrinix.tidylinksv2.model.LinkSortOrder
import org.jalrinix.tidylinksv2.utilities.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val db = createDatabase()
    /**
     * One worker thread runs every direct DAO call, so seeds and checks happen one at a time in
     * submission order and never on the test thread, which Robolectric runs as the main thread.
     */
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit<T>(block).get()

    private inline fun <reified T : ViewModel> viewModel(id: Long = MAIN_CATEGORIES_ID): T =
        ViewModelFactory(id, Dispatchers.Main, Dispatchers.IO, LinkSyncController(db.linkDao()),
            CategorySyncController(db.categoryDao()), TagSyncController(db.tagDao())).create(T::class.java)

    /**
     * Results come from other threads and may be posted to the main looper, so each try first runs
     * the pending main-looper tasks. 250 tries with 20 ms sleeps give about five seconds before
     * fail names the state that never showed.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("never came: $what")
    }

    /**
     * The private flag is the string "false" or "true". The row is inserted before it is returned,
     * so the object handed to a view model matches the stored one.
     */
    private fun category(id: Long, name: String, parent: Long = MAIN_CATEGORIES_ID, private: String = "false") =
        Category(id, name, private, "", "ic_work", parentId = parent).also { onIo { db.categoryDao().insert(it) } }

    private fun link(id: Long, category: Long, url: String = "https://$id.test") =
        Link2(id, url, "title $id", parentCategoryId = category).also { onIo { db.linkDao().insert(it) } }

    private fun storedLinks() = onIo { db.linkDao().getAll().map { it.id } }

    @Test
    fun deletingACategoryTakesItsSubcategoriesAndTheirLinks() {
        val work = category(1, "Work")
        category(2, "Projects", parent = 1)
        category(3, "Old", parent = 2)
        category(4, "Home")
        link(10, 1); link(11, 3); link(12, 4)
        viewModel<LastAddedViewModel>().deleteCategories(mutableListOf(work))
        // Work (1) holds Projects (2), which holds Old (3). Deleting Work must also drop 2 and 3
        // and links 10 and 11, even though 11 sits two levels down, leaving only Home and its link
        // 12.
        waitFor("only Home left") { onIo { db.categoryDao().getAll().map { it._id } } == listOf(4L) && storedLinks() == listOf(12L) }
    }

    @Test
    fun linksWithoutACategoryAndPrivateCategoriesAreListedApart() {
        category(1, "Work")
        category(2, "Diary", private = "true")
        // Link 10 is filed under MAIN_CATEGORIES_ID, so it counts as uncategorized, while 11 in
        // Work does not.
        link(10, MAIN_CATEGORIES_ID); link(11, 1)
        val main = viewModel<MainCategoriesViewModel>()
        main.fetchLinksWithoutCategory()
        waitFor("links without category") { main.uncategorizedLinks.value?.data?.map { it.id } == listOf(10L) }
        assertEquals(true, main.withUncategorizedLinks.value)
        main.fetchPrivateCategoriesIds()
        waitFor("private ids") { main.selectedIds.value?.data == listOf(2L) }
    }

    @Test
    fun aKnownAddressIsNotSavedAgainAndShowsTheCategoryHoldingIt() {
        val work = category(1, "Work")
        link(10, 1, url = "https://known.test")
        val screen = viewModel<JCategoryViewModel>(1)
        screen.insertLink("https://known.test", work, "Untitled")
        waitFor("duplicate reported") { screen.linkCreated.value == Resource.success(false) }
        waitFor("its category") { screen.category.value?.getContentIfNotHandled()?.name == "Work" }
        assertEquals(listOf(10L), storedLinks())
    }

    @Test
    fun movingLinksCarriesEveryLinkOfTheCategory() {
        category(1, "Work"); category(2, "Archive")
        link(10, 1); link(11, 1); link(12, 2)
        val screen = viewModel<JCategoryViewModel>(1)
        screen.fetchLinks()
        waitFor("links loaded") { screen.links.value?.data?.size == 2 }
        screen.moveLinksTo(1, 2)
        waitFor("links moved") { onIo { db.linkDao().getTopicsByParent(2).map { it.id } } == listOf(10L, 11L, 12L) }
    }

    @Test
    fun theClipboardAddressIsPreviewedFromItsPage() {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val html = "<html><head><title>Copied page</title></head><body><p>Text</p></body></html>".toByteArray()
            exchange.sendResponseHeaders(200, html.size.toLong())
            exchange.responseBody.use { it.write(html) }
        }
        server.start()
        try {
            val clipboard = viewModel<ClipboardViewModel>()
            clipboard.extractDataFromUrl("http://127.0.0.1:${server.address.port}/")
            waitFor("preview") { clipboard.getLinkData().value?.getContentIfNotHandled()?.title == "Copied page" }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun eachScreenRemembersItsOwnSortOrder() {
        // The asserts follow without polling, so they expect setSortBy to have stored the value
        // before it returns. The category screen's order is read back through a
        // LastAddedViewModel, and the main screen's order straight from AppPreferences.storage.
        viewModel<JCategoryViewModel>(1).setSortBy(CategoryLinksSortOrder.LAST_ADDED.sortBy)
        viewModel<MainCategoriesViewModel>().setSortBy(LinkSortOrder.FIRST_ADDED.sortBy)
        assertEquals(CategoryLinksSortOrder.LAST_ADDED.sortBy, viewModel<LastAddedViewModel>().getSortBy())
        assertEquals(LinkSortOrder.FIRST_ADDED.sortBy, AppPreferences.storage.sortMainCategoriesBy)
    }
}
