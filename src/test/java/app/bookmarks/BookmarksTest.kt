/*
 * Reads and writes bookmark data through the parser and the exporter. parse writes the HTML to a
 * cache file and hands BookmarkParser a read-only descriptor, which returns each folder name
 * mapped to its URLs in order. One test reads a browser-style export. The other exports links and
 * categories as HTML and as a JSON backup, then reads both back.
 */
package app.bookmarks

import android.os.ParcelFileDescriptor
import app.model.Category
import app.model.Link2
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private fun parse(html: String): Map<String, List<String>> {
        // The same file name is overwritten on every call, so each parse sees only its own input.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "bookmarks.html").apply { writeText(html) }
        return BookmarkParser(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).parseBookmarks()
    }

    /**
     * Fields that no test reads are left empty, and only the id, URL, title and parent category
     * vary.
     */
    private fun link(id: Long, url: String, title: String, category: Long?) =
        Link2(id, url, title, "", "", "", "", lastModified = "", parentCategoryId = category)

    @Test
    fun aBrowserExportIsReadAsFoldersOfLinks() {
        val folders = parse("""
            <!DOCTYPE NETSCAPE-Bookmark-file-1>
            <H1>Bookmarks</H1>
            <DL><p>
                <DT><H3>News</H3>
                <DL><p>
                    <DT><A HREF="https://news.test/a">A</A>
                    <DT><A HREF="https://news.test/b">B</A>
                </DL><p>
                <DT><A HREF="https://loose.test">Loose</A>
            </DL><p>
        """.trimIndent())
        assertEquals(listOf("https://news.test/a", "https://news.test/b"), folders["News"])
        // A link outside any H3 folder is filed under the page's H1 heading, here "Bookmarks".
        assertEquals(listOf("https://loose.test"), folders["Bookmarks"])
    }

    @Test
    fun exportedBookmarksAndBackupReadBackTheSameFoldersAndLinks() {
        // The ampersand in "Work & Co" has to survive HTML escaping on export and unescaping on
        // parse for the folder lookup below to match.
        val categories = listOf(Category(1L, "Work & Co", image = "ic"), Category(2L, "Home", image = "ic"))
        val links = listOf(link(10, "https://a.test", "A", 1), link(11, "https://b.test", "B", 1),
            link(12, "https://c.test", "C", 2))
        val exporter = BookmarkExporter()

        val folders = parse(exporter.toHtml(links, categories))
        assertEquals(listOf("https://a.test", "https://b.test"), folders["Work & Co"])
        assertEquals(listOf("https://c.test"), folders["Home"])

        // The backup is a JSON array of two strings, each itself JSON: index 0 holds the
        // categories and index 1 the links. Equality relies on the data classes comparing field by
        // field.
        val backup = Gson().fromJson(exporter.toJson(links, categories), Array<String>::class.java)
        assertEquals(categories, Gson().fromJson(backup[0], Array<Category>::class.java).toList())
        assertEquals(links, Gson().fromJson(backup[1], Array<Link2>::class.java).toList())
    }
}
