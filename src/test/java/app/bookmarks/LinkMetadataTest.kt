/*
 * Serves one fixed HTML page from a local JDK HttpServer and checks what LinkMetadataFetcher reads
 * from it. The fetcher takes the page title and og:image, stamps a save date, and builds a Link2
 * placed in a given category. The server starts before each test and stops after it, so page is
 * only valid between those two calls.
 */
package app.bookmarks

import app.model.Category
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class LinkMetadataTest {
    private lateinit var server: HttpServer
    private val page get() = "http://127.0.0.1:${server.address.port}/article"

    @Before
    fun serve() {
        // Port 0 lets the system choose a free port, and page reads the chosen one back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/article") { exchange ->
            val html = """<html><head><title>Tidy article</title>
                <meta property="og:image" content="https://img.example.org/cover.png">
                </head><body><h1>Heading</h1><p>First paragraph.</p></body></html>""".toByteArray()
            // The declared length matches the bytes written, so the client reads the whole body
            // and the exchange completes.
            exchange.sendResponseHeaders(200, html.size.toLong())
            exchange.responseBody.use { it.write(html) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun aPageGivesItsTitleImageAndDateAndANewLinkInTheCategory() {
        val info = LinkMetadataFetcher().loadPageInfo(page)
        assertEquals("Tidy article", info.title)
        assertEquals("https://img.example.org/cover.png", info.image)
        // The date depends on the day the test runs, so only its shape of two digits, two digits
        // and four digits is checked.
        assertTrue(info.dateSaved.matches(Regex("\\d{2}-\\d{2}-\\d{4}")))

        // The title comes from the page, not from the string passed in. The category supplies the
        // icon and the parent id of the new link.
        val link = LinkMetadataFetcher().createLinkFromUrl(Category(5L, "Reading", image = "ic_book"), page, "Untitled")
        assertEquals(listOf(page, "Tidy article", "https://img.example.org/cover.png", "ic_book"),
            listOf(link.url, link.title, link.linkImageUrl, link.parentCategoryIcon))
        assertEquals(5L, link.parentCategoryId)
    }
}
