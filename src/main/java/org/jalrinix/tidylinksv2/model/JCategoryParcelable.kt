package org.jalrinix.tidylinksv2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Category model
 *
 *  JCategoryParcelable is a model that holds the basic information about the category.
 */

@Parcelize
data class JCategoryParcelable(
    var name: String? = null,
    val _id: Long? = null,
    val uniqueId: String? = "",
    val parentName: String? = "",
    val emoji: String? = "",
    val color: String? = "",
    val background: String? = "",
    var parentId: Long? = null,
    var image: String? = null
) : Parcelable
