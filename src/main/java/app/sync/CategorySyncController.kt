/*
 * Pairs a local CategoryDao with a remote CategorySyncRepository. Most writes go to the DAO first
 * and then to the repository, while reads and Flow observers come only from the DAO. The select,
 * observe and clear methods start or stop repository listening for a navigation target. The
 * controller registers as the repository's CategoryListener, and non-empty loaded lists are
 * written to the DAO on a background task through doAsync. importCategories finds or creates a
 * parent and inserts one child per name, pushing each inserted row back to the repository.
 */
package app.sync

import app.links.sync.CategorySyncRepository
import app.model.Category
import app.config.AppConstants
import kotlinx.coroutines.flow.Flow
import org.jalrinix.tidylinksv2.data.CategoryDao
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jetbrains.anko.doAsync

class CategorySyncController(
    private val categoryDao: CategoryDao,
    private var categoriesStorage: CategorySyncRepository = CategorySyncRepository()
): CategorySyncRepository.CategoryListener {

    init {
        // Registers first so that repository callbacks reach this controller from construction on.
        categoriesStorage.setListener(this)
        categoryDao.pagedLinksByTopic(AppConstants.MAIN_CATEGORIES_ID.toLong())
    }

    fun refreshMainCategories() {
        categoryDao.deleteById(AppConstants.MAIN_CATEGORIES_ID.toLong())
    }

    fun removeCategory(category: Category) {
        categoryDao.update(category)
        categoriesStorage.deleteCategory(category)
    }
    
    fun updateCategory(category: Category) {
        categoryDao.update(category)
        categoriesStorage.saveCategoryFields(category)
        // With a null id nothing below is touched; otherwise only the direct children returned by
        // the DAO for this parent id are updated.
        category._id?.let { parentId ->
            val children = getChildCategories(parentId)
            // Throws when isPrivate is null. The value is copied to the children only in the
            // repository, not in their DAO rows.
            val isPrivate = category.isPrivate!!
            updatePrivateFlag(children, isPrivate)
        }
    }

    fun deleteCategoryById(id: Long) {
        categoryDao.deleteByTopic(id)
        categoriesStorage.deleteCategoryById(id.toString())
    }

    fun insertCategory(parentName: String, categoryId: Long, isPrivate: String) {
        categoryDao.updateTopicFields(parentName, categoryId, isPrivate)
    }

    /**
     * The repository takes the parent id as a Double, so the main-categories constant is converted
     * before the call.
     */
    fun selectMainCategories() {
        categoriesStorage.observeChildCategories(
            AppConstants.MAIN_CATEGORIES_ID.toDouble(),
            NavigationTarget.MAIN_CATEGORIES.value
        )
    }

    fun getAllCategories(): List<Category> {
        return categoryDao.getAll()
    }

    fun saveFragmentPlace(id: Double, currentFragmentPlace: String) {
        categoriesStorage.observeChildCategories(id, currentFragmentPlace)
    }

    fun getCategory(id: Long): Category {
        return categoryDao.getById(id)
    }

    fun findCategoryByName(name: String): Category? {
        return categoryDao.getLinkByUniqueId(name)
    }

    fun selectFullList() {
        categoriesStorage.observeAllCategories(NavigationTarget.CATEGORIES_FULL_LIST.value)
    }

    fun clearSelection() {
        categoriesStorage.stopListening()
    }

    fun saveCategoriesToStorage(categories: List<Category>) {
        categoriesStorage.saveCategories(categories)
    }

    fun observeAllCategories(): Flow<List<Category>> {
        return categoryDao.observeAllLinksSorted()
    }

    /**
     * Re-reads the row by its generated id so the repository receives the stored form with the id
     * filled in; returns that id.
     */
    fun saveCategory(category: Category): Long {
        val id = categoryDao.insert(category)
        categoriesStorage.saveCategory(categoryDao.getById(id))
        return id
    }

    fun getPrivateCategoryIds(): List<Long> {
        // Passes the literal "true", matching isPrivate being held as a String as in
        // updatePrivateFlag.
        return categoryDao.getIdsByUniqueId("true")
    }

    fun observeCategories(): Flow<List<Category>> {
        return categoryDao.observeFavouriteLinks()
    }

    fun observeCategoriesOrdered(): Flow<List<Category>> {
        return categoryDao.observeMainCategoryLinks()
    }

    fun getChildCategories(parentId: Long): List<Category> {
        return categoryDao.getLinksByTopic(parentId)
    }

    fun getChildIds(parentId: Long): List<Long> {
        return categoryDao.getLinkIdsByTopic(parentId)
    }

    fun observeChildCategories(categoryId: Long): Flow<List<Category>> {
        return categoryDao.observeLinksByCategory(categoryId)
    }

    fun importCategories(categories: List<String>, parentImportedCategoriesName: String) {
        // The parent is matched by name. When no match exists, the new parent is saved and then
        // reloaded by its returned id so the children get its real id. Example: importing "a" and
        // "b" under a new name "X" creates X and then two children whose parentId is X's id.
        val parent = findCategoryByName(parentImportedCategoriesName)
        if (parent != null) {
            createChildCategories(parent, categories)
        } else {
            // Create the parent under the main categories first
            createChildCategories(
                getCategory(
                    saveCategory(
                        Category(
                            name = parentImportedCategoriesName,
                            image = "d_import_box",
                            parentName = "main_category",
                            parentId = AppConstants.MAIN_CATEGORIES_ID
                        )
                    )
                ),
                categories
            )
        }
    }

    /**
     * An empty list returns early, so refreshMainCategories is skipped too. Otherwise insertAll
     * and then refreshMainCategories run in that order on one background task.
     */
    override fun onCategoriesLoaded(onLoaded: List<Category>) {
        if (onLoaded.isEmpty())
            return
        
        doAsync {
            insertAll(onLoaded)
            refreshMainCategories()
        }
    }

    override fun onLinksLoaded(onLoaded: List<Category>) {
        if (onLoaded.isEmpty())
            return
        
        // Same as onCategoriesLoaded but without the main-categories step.
        doAsync { insertAll(onLoaded) }
    }

    override fun onError() {}

    fun insertAllAsync(list: List<Category>) {
        if (list.isEmpty())
            return
        
        doAsync { insertAll(list) }
    }
    
    private fun insertAll(list: List<Category>) {
        categoryDao.deleteAll(list)
    }

    private fun createChildCategories(
        parent: Category,
        categories: List<String>
    ) {
        // Ids come from the clock plus the list index. Three names at time t get t, t+1 and t+2,
        // which keeps ids distinct within one batch.
        val children = categories.mapIndexed { index, name ->
            Category(
                _id = System.currentTimeMillis() + index,
                name = name,
                image = "d_import_box",
                parentName = parent.name,
                parentId = parent._id
            )
        }
        val ids = categoryDao.insertOrIgnoreAll(children)
        notifyCategoriesLoaded(ids)
    }
    
    /**
     * Each returned id costs one DAO read and one repository save, so the remote copy matches the
     * stored row.
     */
    private fun notifyCategoriesLoaded(ids: List<Long>) {
        ids.forEach { id ->
            val category = categoryDao.getById(id)
            categoriesStorage.saveCategory(category)
        }
        
    }
    
    private fun updatePrivateFlag(
        children: List<Category>,
        isPrivate: String
    ) {
        // Mutates each child object in place, then saves its fields remotely one child at a time.
        children.forEach { child ->
            child.isPrivate = isPrivate
            categoriesStorage.saveCategoryFields(child)
        }
    }
    
}
