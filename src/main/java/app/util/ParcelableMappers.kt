/*
 * Converts categories and links between the app models and their parcelable forms, copying one
 * field at a time.
 */
package app.util

import app.model.Category
import app.model.Link2
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable

fun JCategoryParcelable.toCategory(): Category {
    // Arguments are positional, so their order must follow the Category constructor, with _id
    // first and name second.
    return Category(_id, name, uniqueId, parentName, image, emoji, color, background, parentId)
}

fun JLinkParcelable.toLink(): Link2 {
    // Only the first four arguments go by position; the rest are named, so only id, url, title and
    // parentCategory depend on constructor order.
    return Link2(
        id, url, title, parentCategory, parentCategoryIcon = parentCategoryIcon, dateSaved = dateSaved,
        linkImageUrl = linkImageUrl, customImage = customImage, lastModified = lastModified,
        tagId = tagId, tagName = tagName, body = body, isFavourite = isFavourite,
        parentCategoryId = parentCategoryId, note = note
    )
}

fun Category.toCategoryParcelable(): JCategoryParcelable {
    // Also positional, but here name comes before _id, and isPrivate and image sit where this
    // constructor expects them. Each argument list must be checked against its own constructor.
    return JCategoryParcelable(
        name,
        _id,
        isPrivate,
        parentName,
        emoji,
        color,
        background,
        parentId, image
    )
}

fun Link2.toLinkParcelable(): JLinkParcelable {
    return JLinkParcelable(
        id, url, title, parentCategory, parentCategoryIcon = parentCategoryIcon, dateSaved = dateSaved,
        linkImageUrl = linkImageUrl, lastModified = lastModified, tagId = tagId, isFavourite = isFavourite,
        customImage = customImage, tagName = tagName, body = body, parentCategoryId = parentCategoryId, note = note
    )
}
