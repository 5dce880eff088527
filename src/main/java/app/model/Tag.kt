package app.model

/**
 * Class which defines the tag
 */
data class Tag(
    var id: Long? = null,
    var name: String? = "",
    var color: String? = ""
)
