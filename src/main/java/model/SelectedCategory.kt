package model

import app.config.AppConstants

/**
 * The category a link form has chosen for its link. Until one is chosen, the link has no
 * category (MAIN_CATEGORIES_ID).
 */
class SelectedCategory(
    var name: String = "",
    var image: String = "",
    var id: Long = AppConstants.MAIN_CATEGORIES_ID
)
