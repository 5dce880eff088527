/*
 * Reads a bookmarks HTML export from a file descriptor and groups its URLs by folder name.
 * parseBookmarks reads the file as UTF-8, then parseHtml puts every href in currentLinks and
 * passes each dt to parseDt, which picks a handler from its h3 and dl counts. Handlers file folder
 * links in linksByCategory and remove most of them from currentLinks; the leftovers go under the
 * h1 title.
 */
package app.bookmarks

import android.os.ParcelFileDescriptor
import android.util.Log
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.BufferedReader
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException

class BookmarkParser(private val descriptor: ParcelFileDescriptor) {
    private var content: StringBuilder? = null
    /**
     * Unclaimed URLs, each kept once, in first-seen order.
     */
    private var currentLinks = LinkedHashSet<String>()
    /**
     * Folder name to URLs; a repeated name replaces the earlier list.
     */
    private var linksByCategory = HashMap<String, MutableList<String>>()

    /**
     * Counts include all descendants; a dt with only a link, or mixed counts such as two h3 and
     * one dl, matches no branch.
     */
    private fun parseDt(dt: Element) {
        val dlChildren = dt.select("dl")
        val h3Children = dt.select("h3")
        /* Only a dl, leaf folder

        *   <DT><H3>Folder</H3>
        *   <DL><p>
        *        <DT><A HREF="..."></A>
        *   </DL><p>
        *
        * */

        if (h3Children.size == 1 && dlChildren.size == 1) {
            // The leaf handler receives the dl itself, not the dt.
            parseLeafFolder(dlChildren[0], h3Children[0].text())
        } else if (h3Children.size == 2 && dlChildren.size == 2) {
            /*  2-level - DL
            *   <DT><H3>something</H3>
            *   <DL><p>
            *       <DT><A HREF="x">l1</A>
            *       // cats
            *       <DT><H3>something2</H3>
            *       <DL><p> (links of more depth)
            *    </DL><p>
            *
            * */
            parseTwoLevelFolder(dt, h3Children[0].text())
        } else if (h3Children.size > 2 && dlChildren.size > 2) {
            /*
            *  Nested folders
            *  <DT><H3>Deep learning</H3> (Top)
            *  <DL><p>
            *     <DT><H3>Data wrangling and stuff</H3> -> 1
            *       <DL>
            *       <DT><H3>nested1</H3> -> 2
            *       <DL>
            *           <DT><H3>nested2</H3>
            *           <A..><A..>
            *           <A..><A..>
            *           <DT><H3>nested3</H3>
            *           <A..><A..>
            *           <A..><A..>
            *       </DL>
            *       </DL>
            *    */

            parseNestedFolders(dt, h3Children[0].text())
        }
    }

    private fun getDescriptor(): ParcelFileDescriptor? {
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = this.descriptor
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return descriptor
    }

    /**
     * A LinkedHashSet keeps document order and drops repeated URLs.
     */
    private fun extractLinks(document: Document): LinkedHashSet<String> {
        val links = LinkedHashSet<String>()
        document.select("a[href]").forEach {
            links.add(it.attr("href"))
        }
        return links
    }

    private fun extractLinksOf(element: Element): LinkedHashSet<String> {
        val links = LinkedHashSet<String>()
        element.select("a[href]").forEach {
            links.add(it.attr("href"))
        }
        return links
    }

    private fun parseHtml(toString: String) {
        val doc = Jsoup.parse(toString)
        val name = doc.select("h1")
        // Zero or several h1 elements fall back to the name General.
        val catName = if (name.size == 1) name[0].text() else "General"
        currentLinks = extractLinks(doc)
        // select returns nested dt elements too, so each inner folder is also handled on its own
        // with its own counts.
        doc.select("dt").forEach() {
            parseDt(it)
        }
        // Runs last, so only unclaimed links land here, replacing any folder named like the h1.
        linksByCategory[catName] = ArrayList(currentLinks)
    }

    private fun openReader(descriptor: FileDescriptor?): Reader? {
        val inputStream = FileInputStream(descriptor)
        var reader: Reader? = null
        try {
            reader = BufferedReader(InputStreamReader(inputStream, "UTF8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return reader
    }

    /**
     * A fresh builder replaces the passed one before reading; on error the text read so far is
     * returned.
     */
    private fun readAll(content: StringBuilder?, reader: Reader?): StringBuilder? {
        var length = 0
        var builder = content

        try {
            val inputBuffer = CharArray(1024)
            builder = StringBuilder()
            do {
                // read gives -1 at end of stream, which ends the loop; a 0 result appends nothing
                // and reads again.
                length = reader!!.read(inputBuffer, 0, 1024)
                if (length > 0) {
                    builder.append(inputBuffer, 0, length)
                }
            } while (length >= 0)
        } catch (t: Throwable) {
            t.printStackTrace();
            return builder
        }

        return builder
    }

    private fun removeFromCurrent(links: List<String>) {
        links.forEach {
            currentLinks.remove(it)
        }
    }

    private fun removeAllFrom(links: LinkedHashSet<String>, target: LinkedHashSet<String>) {
        links.forEach {
            target.remove(it)
        }
    }

    /**
     * Walks direct children: a child with exactly one link adds it to this folder; a child with
     * one fewer h3 and one fewer dl is the next level and is recursed, named by its first h3.
     * Counts of 4 and 4 recurse into a child with 3 and 3.
     */
    private fun parseNestedFolders(dt: Element, catName: String) {
        var foldersNo = dt.select("h3").size
        val dlNo = dt.select("dl").size
        val elements = dt.children()
        val links = mutableListOf<String>()

        if (foldersNo > 2 && dlNo > 2) {
            for (element in elements) {
                if (element.select("a[href]").size == 1) {
                    val link = element.select("a[href]")
                    if (!link.isEmpty()) {
                        links.add(link[0].attr("href"))
                    }
                } else {
                    val nestedFoldersCount = element.select("h3").size
                    val dCount = element.select("dl").size

                    if (nestedFoldersCount == foldersNo - 1 && dCount == dlNo - 1) {
                        // The list is stored by reference, so loose links met after the recursing
                        // child still join it; they are not removed from currentLinks.
                        linksByCategory[catName] = links

                        val name = element.select("h3")[0].text()
                        parseNestedFolders(element, name)
                    }
                }
            }
        }

        // At two h3 and two dl the recursion stops and the two-level handler splits outer and
        // inner links.
        if (dt.select("h3").size <= 2 && dt.select("dl").size <= 2) {
            // links at deeper level, we break the recursion here

            val nameOfLeafFolder = dt.select("h3")[0].text()
            parseTwoLevelFolder(dt, nameOfLeafFolder)
        }
    }

    /**
     * Takes the first href of each direct child of the dl; an empty folder stores nothing.
     */
    private fun parseLeafFolder(dt: Element, catName: String) {
        val children = dt.children()
        val links = mutableListOf<String>()
        children.forEach {
            val aTags = it.select("a[href]")
            if (!aTags.isEmpty()) {
                links.add(aTags[0].attr("href"))
            }
        }
        if (!links.isEmpty()) {
            linksByCategory[catName] = links
            removeFromCurrent(links)
        }
    }

    private fun parseTwoLevelFolder(dt: Element, catName: String) {
        // All links under this dt, including those of the inner folder.
        val links0 = extractLinksOf(dt)

        val children = dt.select("h3")
        val dChildren = dt.select("dl")
        if (children.size >= 2 && dChildren.size >= 2) {
            val name1 = children[1].text()
            val links1 = extractLinksOf(dChildren[1])

            if (!links0.isEmpty() && !links1.isEmpty()) {
                // Leaves the outer folder only its own links: outer x and y plus inner folder z
                // give outer [x, y] and inner [z].
                removeAllFrom(links1, links0)
            }

            val rootLinks = ArrayList<String>(links0)
            linksByCategory[catName] = rootLinks
            removeFromCurrent(rootLinks)

            val folderLinks = ArrayList<String>(links1)
            linksByCategory[name1] = folderLinks
            removeFromCurrent(folderLinks)
        }
    }

    fun getContent(): StringBuilder? {
        return content
    }

    fun parseBookmarks(): HashMap<String, MutableList<String>> {
        val desc = getDescriptor()
        content = readAll(content, openReader(desc?.fileDescriptor))
        if (content != null) {
            Log.i("Links", getContent().toString());
            parseHtml(getContent().toString());
        }

        return linksByCategory
    }
}
