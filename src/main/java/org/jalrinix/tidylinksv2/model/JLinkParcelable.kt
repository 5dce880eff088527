/*
 * Holds one saved link's data as a Parcelable, with Parcelize generating the code to write and
 * read it so it can pass between Android components.
 */
package org.jalrinix.tidylinksv2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Fields without defaults, such as url and title, must be passed when constructing, though each
 * accepts null.
 */
@Parcelize
data class JLinkParcelable(
    val id: Long? = null,
    var url: String?,
    var title: String?,
    var parentCategory: String? = "",
    var parentCategoryIcon: String?,
    var dateSaved: String?,
    var linkImageUrl: String?,
    var lastModified: String?,
    var tagId:Long? = null,
    var isFavourite: Int? = 0,
    var customImage: String? = "",
    var tagName: String? = "",
    var body: String? = "",
    var parentCategoryId: Long? = null,
    var note: String? = ""
): Parcelable
