/*
 * Enumerates three link sort orders, each paired with a sortBy key string.
 */
package org.jalrinix.tidylinksv2.model

enum class LinkSortOrder(val sortBy: String){
    NAME("by_name"),
    LAST_ADDED("by_last_added"),
    FIRST_ADDED("by_first_added")
}
