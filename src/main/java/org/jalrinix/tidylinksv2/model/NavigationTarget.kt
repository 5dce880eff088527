/*
 * Lists the destinations the app can navigate to, each with a fixed string key in value. Unlike
 * the color and message enums, value here is read-only.
 */
package org.jalrinix.tidylinksv2.model

enum class NavigationTarget(val value: String) {
    ADD_CATEGORY("add_category"),
    EDIT_CATEGORY("edit_category"),
    DELETE_CATEGORY("delete_category"),
    CATEGORY_SUBCATEGORIES("category_subcategories"),
    CATEGORY_LINKS("category_links"),
    MAIN_CATEGORIES("main_categories"),
    LINKS_WITHOUT_CATEGORY("links_without_category"),
    CATEGORIES_FULL_LIST("categories_full_list"),
    LINKS_FULL_LIST("links_full_list"),
    TAGS_FULL_LIST("links_full_list"),
    IMPORT("import"),
    FAVOURITES("favourites"),
    HELP("help"),
    LAST_ADDED("last_added"),
    DEFAULT("default")
}
