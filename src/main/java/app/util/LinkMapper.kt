/*
 * Converts cloud and stored model objects into the app's Category and Link2 models, copying each
 * field across one by one.
 */
package app.util

import app.model.Category
import app.model.FirebaseCategory
import app.model.Link
import app.model.Link2

fun FirebaseCategory.toCategoryModel(
): Category {
    // FirebaseCategory.private is stored as isPrivate, and every other passed field is copied
    // under the same name.
    return Category(
            _id = this._id,
            name = this.name,
            isPrivate = this.private,
            parentName = this.parentName,
            image = this.image,
            emoji = this.emoji,
            color = this.color,
            background = this.background,
            parentId = this.parentId
    )
}

/**
 * Each call builds a new Link2, and the source Link is left unchanged.
 */
fun Link.toLinkModel(
): Link2 {
    // Link.id becomes Link2.id, and favourite is converted with toInt(), a null favourite staying
    // null. Every other field keeps its name.
    return Link2(
            id = this.id,
            url = this.url,
            title = this.title,
            parentCategory = this.parentCategory,
            parentCategoryIcon = this.parentCategoryIcon,
            dateSaved = this.dateSaved,
            linkImageUrl = this.linkImageUrl,
            customImage = this.customImage,
            lastModified = this.lastModified,
            tagId = this.tagId,
            tagName = this.tagName,
            body = this.body,
            isFavourite = this.favourite?.toInt(),
            parentCategoryId = this.parentCategoryId,
            note = this.note
    )
}
