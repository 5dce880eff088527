/*
 * Holds one saved link's category, tag, image, note and timestamp fields, with the timestamps kept
 * as plain strings.
 */
package app.model

/**
 * Only id is read-only; the text fields default to empty strings and the Long fields default to
 * null.
 */
data class Link(
    val id: Long? = null,
    var url: String? = "",
    var title: String? = "",
    var parentCategory: String? = "",
    var parentCategoryIcon: String? = "",
    var dateSaved: String? = "",
    var linkImageUrl: String? = "",
    var customImage: String? = "",
    var lastModified: String? = "",
    var tagId: Long? = null,
    var tagName: String? = "",
    var body: String? = "",
    var favourite: Long? = null,
    var parentCategoryId: Long? = null,
    var note: String? = ""
)
