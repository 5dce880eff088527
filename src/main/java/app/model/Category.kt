package app.model

/**
 * Default _id is construction time in milliseconds; same-millisecond objects share it.
 */
data class Category
(
    val _id: Long? = System.currentTimeMillis(),
    var name: String?,
    var isPrivate: String? = "false",
    var parentName: String? = "",
    var image: String?,
    var emoji: String? = "",
    var color: String?= "white",
    var background: String? = "background_0",
    var parentId: Long? = null
)
