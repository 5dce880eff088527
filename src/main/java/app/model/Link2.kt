package app.model

/**
 * Class which defines the link
 */
data class Link2 (
    val id: Long? = System.currentTimeMillis(),
    var url: String?,
    var title: String?,
    var parentCategory: String? = "",
    var parentCategoryIcon: String?,
    var dateSaved: String?,
    var linkImageUrl: String?,
    var customImage: String? = "",
    var lastModified: String?,
    var tagId: Long? = null,
    var tagName: String? = "",
    var body: String? = "",
    var isFavourite: Int? = 0,
    var parentCategoryId: Long? = null,
    var note: String? = ""

)
