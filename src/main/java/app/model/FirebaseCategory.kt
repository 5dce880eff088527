/*
 * Mirrors the category fields with a string privacy flag, and adds link and subcategory counts;
 * every field has a default, so Kotlin also generates a no-argument constructor.
 */
package app.model

data class FirebaseCategory(
    val _id: Long? = null,
    var name: String? = "",
    var `private`: String? = "",
    var emoji: String? = "",
    var parentName: String? = "",
    var image: String? = "",
    var parentId: Long? = null,
    var color: String? = "",
    var background: String? = "",
    var numberOfLinks: Long = 0,
    var numberOfSubcategories: Long = 0

)
