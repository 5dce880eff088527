package app.config

/**
 * Ids shared by the database, the cloud copy and the screens.
 */
object AppConstants {
    /**
     * The parent id of the main categories, and of the links that have no category.
     */
    const val MAIN_CATEGORIES_ID = 999999L
}
