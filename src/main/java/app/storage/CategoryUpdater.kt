/*
 * Makes two passes over categories loaded once at construction. One pass writes each category's
 * name into links by category id. The other sets each main category's parent to
 * AppConstants.MAIN_CATEGORIES_ID and saves it through moveLinkToTopic.
 */
package app.storage

import app.model.Category
import org.jalrinix.tidylinksv2.data.LinkDao
import org.jalrinix.tidylinksv2.data.CategoryDao
import app.config.AppConstants

/**
 * This class updates:
 *
 * - the names of all categories in the links table
 * - the parentId of all main categories
 */
class CategoryUpdater(categoriesDAO: CategoryDao, linksDAO: LinkDao) {

    private val categoryDao: CategoryDao = categoriesDAO
    private val linkDao: LinkDao = linksDAO

    /**
     * Both lists are read when the object is built, so rows changed afterwards are not seen by
     * either pass.
     */
    private var mainCategories: List<Category> = categoriesDAO.searchLinks("main_category")
    private var allCategories: List<Category> = categoriesDAO.getAll()

    fun updateCategoryNames() {
        for (category in allCategories) {
            // Categories missing an id or a name are skipped instead of stopping the loop.
            val categoryId = category._id?.toLong() ?: continue
            val categoryName = category.name ?: continue
            linkDao.updateName(categoryId, categoryName)
        }
    }

    fun updateMainCategoryParents() {
        for (mainCategory in mainCategories) {
            // The parent is set on the in-memory object before the name check, so a nameless main
            // category gets the new parent locally but is never saved.
            mainCategory.parentId = AppConstants.MAIN_CATEGORIES_ID
            val categoryName = mainCategory.name ?: continue
            categoryDao.moveLinkToTopic(mainCategory, mainCategory._id!!, categoryName)
        }

    }

}
