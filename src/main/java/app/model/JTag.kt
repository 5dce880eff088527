package app.model

/**
 * Class which defines the tag
 */
data class JTag(
    var id: Long? = null,
    var name: String? = "",
    var color: String? = ""
)
