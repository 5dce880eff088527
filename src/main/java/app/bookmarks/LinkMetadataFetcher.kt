/*
 * Fetches web pages with Jsoup to turn a URL into a saved link with a title, a preview image URL
 * and, for logged-in users, a short text extract. fetchPageInfo is the shared core: its result
 * feeds createLink for single and bulk saves, and loadPageInfo returns it with today's date.
 * updateLinkBody refetches only the text and writes it back through the sync controller. Every
 * fetch does blocking network I/O, and failures are swallowed, so callers get partly filled data
 * instead of an exception.
 */
package app.bookmarks

import app.model.Category
import app.model.FetchedLinkData
import app.model.Link2
import app.sync.LinkSyncController
import app.util.isUserLoggedIn
import app.util.truncateText
import com.squareup.okhttp.HttpUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class LinkMetadataFetcher {

    private val defaultImage = ""
    /**
     * Order sets priority: attributes from earlier selectors land earlier in the candidate list,
     * and findImageUrl takes the first one that qualifies.
     */
    private val imageSelectors = arrayOf(
        "meta[property=\"og:image\"]", "meta[name=\"msapplication-TileImage\"]",
        "link[rel=\"image\"]", "link[rel=\"shortcut image\"]", "link[rel=\"apple-touch-image\"]",
        "link[rel=\"apple-touch-image-precomposed\"]", "img[alt=\"Logo\"]", "img[alt=\"logo\"]"
    )

    private val faviconPaths = arrayOf(
        "/favicon.ico", "/apple-touch-image.png", "/apple-touch-image-precomposed.png"
    )

    private fun createLink(fetchedLinkData: FetchedLinkData, parent: Category): Link2 {
        // Notes start empty; every other field is copied from the fetched data or the parent
        // category.
        return Link2().apply {
            url = fetchedLinkData.url
            title = fetchedLinkData.title
            parentCategoryId = parent._id
            parentCategoryIcon = parent.image
            dateSaved = fetchedLinkData.dateSaved
            linkImageUrl = fetchedLinkData.image
            note = ""
            body = fetchedLinkData.body
        }
    }

    private fun fetchTextContent(url: String): String {
        // Rewrites every occurrence of "http:" in the string, not only the scheme, before
        // connecting.
        val httpsUrl = if (url.contains("http:")) url.replace("http:", "https:") else url
        // Any network or parse failure yields an empty string, which updateLinkBody treats as
        // nothing to save.
        return try {
            val document = Jsoup.connect(httpsUrl).get()
            extractTextContent(document)
        } catch (exc: Exception) { "" }
    }

    private fun fetchPageInfo(url: String): FetchedLinkData {
        return FetchedLinkData().apply {
            // The URL is set before the fetch so it survives a failure; an empty page title or an
            // exception leaves title, image and body as FetchedLinkData starts them.
            this.url = url
            try {
                val document = Jsoup.connect(url).get()
                val title = document.title()
                if (title.length > 0) {
                    this.title = title
                }
                this.image = findImageUrl(document)
                // Text extraction runs only for logged-in users; others get an empty body.
                this.body = if(isUserLoggedIn()) extractTextContent(document) else ""
            } catch (exc: Exception) {  }
        }
    }

    private fun todayDateString(): String {
        // save only the day, without the time
        return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()) .format(Date())
    }

    /**
     * Same as fetchPageInfo, plus the current day, formatted day-month-year in the default locale,
     * as dateSaved.
     */
    private fun fetchPageInfoWithDate(url: String): FetchedLinkData {
        return fetchPageInfo(url).apply {
            this.dateSaved = todayDateString()
            this.url = url
        }
    }

    private fun collectImageCandidates(document: Document): List<String> {
        val bestImageUrls = mutableListOf<String>()
        // get list of possible image urls
        // priority of images & favicons
        // 1) best images
        metaImageUrls(document).also { imageUrls -> bestImageUrls.addAll(imageUrls) }
        // 2) favicons
        fallbackIconUrls(document).also { iconUrls -> bestImageUrls.addAll(iconUrls) }
        // 3) other img with a src attribute
        srcImageUrls(document).also { otherImageUrls -> bestImageUrls.addAll(otherImageUrls) }
        return bestImageUrls
    }

    private fun extractTextContent(document: Document): String {
        // Re-parses the page's HTML into a new document, then takes the h1, h2, h3 and p elements
        // inside body in document order.
        val contentBodySelectors = Jsoup.parse(document.html())
        return contentBodySelectors.getElementsByTag("body").select("h1,h2,h3,p")
            .let { element -> buildFormattedText(element) }
    }

    private fun fallbackIconUrls(document: Document): List<String> {
        // Each path is joined to https and the host of the page's base URI, dropping its original
        // scheme, port and path.
        return faviconPaths.map { fallbackPath ->
            "https://${HttpUrl.parse(document.baseUri()).host()}$fallbackPath"
                .let { uri -> HttpUrl.parse(uri).toString() }
        }
    }

    private fun metaImageUrls(document: Document): List<String> {
        val imageUrls = mutableListOf<String>()
        imageSelectors.forEach { selector ->
            document.select(selector).forEach { element ->
                if (element.hasAttr("href")) {
                    element.attr("href").also { imageUrls.add(it) }
                }
                if (element.hasAttr("content")) {
                    element.attr("content").also { imageUrls.add(it) }
                }
                if (element.hasAttr("src")) {
                    element.attr("src").also { imageUrls.add(it) }
                }
            }
        }
        return imageUrls
    }

    private fun buildFormattedText(element: Elements): String {
        var h1Text = java.lang.StringBuilder()
        var h2Text = java.lang.StringBuilder()
        var h3Text = java.lang.StringBuilder()
        var pText = java.lang.StringBuilder()
        for (i in element.indices) {
            val elementChildI = element[i].text().trim { it <= ' ' }
            // Whitespace-only elements are skipped; each kept text ends with a newline in its
            // tag's buffer.
            if (elementChildI.isEmpty()) continue
            if (element[i].tag().toString() == "h1") { h1Text.append(elementChildI).append("\n") }
            else if (element[i].tag().toString() == "h2") { h2Text.append(elementChildI).append("\n") }
            else if (element[i].tag().toString() == "h3") { h3Text.append(elementChildI).append("\n") }
            else { pText.append(elementChildI).append("\n") }

        }
        val h1 = h1Text.toString()
        val h2 = h2Text.toString()
        val h3 = h3Text.toString()
        val p = pText.toString()
        return pickBestText(h1, h2, h3, p)
    }

    private fun srcImageUrls(document: Document): List<String> {
        return document.select("[src]")
            .map { src -> src.attr("abs:src") }
    }

    private fun pickBestText(h1: String, h2: String, h3: String, p: String): String {
        // Paragraph text wins; headings are used only when there is no p text, smallest heading
        // level first.
        return when {
            p.isNotEmpty() -> p.truncateText()
            h3.isNotEmpty() -> h3.truncateText()
            h2.isNotEmpty() -> h2.truncateText()
            h1.isNotEmpty() -> h1.truncateText()
            else -> ""
        }
    }

    private fun findImageUrl(document: Document): String {
        collectImageCandidates(document)
            .let { imageUrls ->
                if (imageUrls.isEmpty()) {
                    return defaultImage
                }
                // The first candidate that passes both checks wins, so a URL ending in .jpg?w=200
                // fails because of its query string.
                imageUrls.forEach { imageUrl ->
                    if (isHttps(imageUrl) && isImageFile(imageUrl)) { return imageUrl }
                }
            }
        return defaultImage
    }

    private fun isHttps(imageUrl: String): Boolean {
        return imageUrl.startsWith("https")
    }

    /**
     * A case-sensitive suffix check, so PNG, gif or ico URLs are rejected; of the favicon guesses,
     * only the two png paths can pass.
     */
    private fun isImageFile(imageUrl: String): Boolean {
        return imageUrl.endsWith("png")
                || imageUrl.endsWith("jpg")
                || imageUrl.endsWith("jpeg")
    }

    fun createLinkFromUrl(parent: Category, url: String, defaultTitle: String): Link2 {
        val data = fetchPageInfo(url)
        // A title equal to "error" is replaced with the caller's fallback title.
        if (data.title == "error") {
            data.title = defaultTitle
        }
        return createLink(data, parent)
    }

    fun loadPageInfo(url: String): FetchedLinkData {
        return fetchPageInfoWithDate(url)
    }

    fun updateLinkBody(link: Link2, repository: LinkSyncController) {
        val bodyTxt = link.url?.let { fetchTextContent(it) }
        // A null URL or an empty extract leaves both the link and the repository untouched.
        if(bodyTxt.isNullOrEmpty()) return //do nothing
        link.body = bodyTxt
        repository.updateLink(link)
    }

    fun importLinks(defaultTitle: String, parent: Category, urls: List<String>, repository: LinkSyncController) {
        // Pages are fetched one after another, and each URL is inserted even when its fetch
        // failed, with whatever fields were filled.
        urls.forEach { url ->
            val data = fetchPageInfo(url)
            if (data.title == "error") {
                data.title = defaultTitle
            }
            val link = createLink(data, parent)
            repository.insertLink(link)
        }
    }

}
