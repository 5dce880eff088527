/*
 * Background style entry with id, tag, type defaulting to "enable", and a mutable selection flag.
 */
package app.model

data class CategoryBackgroundStyle(
    val id: Int,
    val tag: String,
    val type: String = "enable",
    var selected: Boolean = false
)
