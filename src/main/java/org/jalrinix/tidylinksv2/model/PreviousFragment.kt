/*
 * Names fragments by constant alone, with no attached string. NO_VALUE and NO_FRAGMENT are
 * separate constants.
 */
package org.jalrinix.tidylinksv2.model

/**
 * Enumeration for fragment name
 */
enum class PreviousFragment {
    LAST_ADDED,
    CATEGORY,
    EDIT_OR_ADD_LINK,
    MAIN_CATEGORIES,
    ADD_CATEGORY,
    SETTINGS,
    NO_VALUE,
    SEARCH,
    NO_FRAGMENT
}
