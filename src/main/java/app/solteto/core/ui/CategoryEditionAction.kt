package app.solteto.core.ui

/** Whether a category is being created or updated. */
enum class CategoryEditionAction {
    /** A new category is being created. */
    ADD,

    /** An existing category is being modified. */
    EDIT
}
