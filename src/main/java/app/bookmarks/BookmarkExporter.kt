package app.bookmarks

import app.model.Category
import app.model.CategoryToExport
import app.model.Link2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BookmarkExporter {
    private val footer = "</DL><p>"
    private val categoryEnd = "</H3>"
    private val header = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
            "<!-- This is an automatically generated file.\n" +
            "     It will be read and overwritten.\n" +
            "     DO NOT EDIT! -->\n" +
            "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n" +
            "<TITLE>Bookmarks</TITLE>\n" +
            "<H1>Bookmarks</H1>\n" +
            "<DL><p>"
    private val categoryStart = "<DT><H3>"
    private val linksEnd = "</DL><p>"
    private val linksStart = "<DL><p>"
    private val linkStart = "<DT><A HREF=\""
    private val linkMiddle = "\">"
    private val linkEnd = "</A>"

    private fun groupLinksByCategory(links: List<Link2>, categories: List<Category>): List<CategoryToExport> {
        val res = mutableListOf<CategoryToExport>()

        var currentLinks: MutableList<Link2> = mutableListOf<Link2>().apply {
            addAll(links)
        }

        categories.toList().forEach {
            val (catLinks, rest) = currentLinks.partition { link ->
                link.parentCategoryId!! == it._id!!
            }

            currentLinks.clear()
            currentLinks.addAll(rest)

            res.add(CategoryToExport(it.name!!, catLinks))
        }

        // Links whose category was not found end up in a catch-all folder
        if (!currentLinks.isEmpty()) {
            res.add(CategoryToExport("*********", currentLinks))
        }

        return res.toList()
    }

    private fun escapeHtml(value: Any?): String {
        return value.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }

    private fun formatCategory(cat: CategoryToExport): String {
        val catString = categoryStart +
            escapeHtml(cat.name) +
            categoryEnd +
            "\n" +
            formatLinks(cat.links)
        return catString
    }

    private fun formatLinks(links: List<Link2>): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("$linksStart\n")
        links.forEach {
            val linkString = linkStart +
                escapeHtml(it.url) +
                linkMiddle +
                escapeHtml(it.title) +
                linkEnd +
                "\n"
            stringBuilder.append(linkString)
        }

        stringBuilder.append("$linksEnd\n")

        return stringBuilder.toString()
    }

    fun toHtml(links: List<Link2>, categories: List<Category>): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("$header\n")
        groupLinksByCategory(links, categories).forEach {
            stringBuilder.append(formatCategory(it))
        }
        stringBuilder.append("$footer\n")

        return stringBuilder.toString()
    }

    fun toJson(links: List<Link2>, categories: List<Category>): String {
        val gson = Gson()

        val type1 = object : TypeToken<List<String>>() {
        }.type
        val type2 = object : TypeToken<List<Link2>>() {
        }.type
        val type3 = object : TypeToken<List<Category>>() {
        }.type

        return gson.toJson(listOf(
            gson.toJson(categories.toList(), type3),
            gson.toJson(links.toList(), type2)),
            type1)
    }
}
