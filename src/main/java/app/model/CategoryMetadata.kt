/*
 * Holds counts of subcategories and links, both starting at zero.
 */
package app.model

data class CategoryMetadata (var subcategoriesSum: Int = 0, var linksSum: Int = 0)
