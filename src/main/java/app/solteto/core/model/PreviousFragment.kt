/*
 * Fixed set of screen identifiers, including the NO_VALUE and NO_FRAGMENT entries.
 */
package app.solteto.core.model

enum class PreviousFragment {
    MORE, CATEGORY, MAIN_CATEGORIES, ADD_CATEGORY, EDIT_CATEGORY, DELETED_LINKS, SETTINGS, NO_VALUE, SEARCH, NO_FRAGMENT, OFFLINE_READER
}
