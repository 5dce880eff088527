/*
 * Enumerates four sort orders for a category's links, each carrying its sortBy key string.
 */
package org.jalrinix.tidylinksv2.model

enum class CategoryLinksSortOrder(val sortBy: String){
    TITLE("category_links_by_name"),
    LAST_MODIFIED("category_links_by_last_modified"),
    LAST_ADDED("category_links_by_last_added"),
    FIRST_ADDED("category_links_by_first_added")
}
