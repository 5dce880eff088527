/*
 * Shows the child categories of one parent on a delete-category screen, counts how many descendant
 * categories and links each child has, and deletes a category together with its whole subtree and
 * links. fetchCategoriesByParentId starts observing the parent's children once and publishes each
 * list through the inherited links state. The screen then passes those categories to
 * getChildrenData, which refills childCounts under childCountsMutex and publishes a copy.
 * Deletions run on ioScope, and place recording for logged-in users happens after the observation
 * is set up.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppConstants
import app.model.Category
import app.model.CategoryMetadata
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.containsPlace
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class JDeleteCategoryViewModel(
    private val parentId: Long,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController
) : BaseViewModel(
    mainDispatcher,
    ioDispatcher,
    linksRepository,
    categoriesRepository
) {
    /**
     * Holds the published copy of childCounts, so observers never see the map while it is being
     * cleared or refilled.
     */
    private val childCountsState = MutableLiveData<Resource<Map<Long, CategoryMetadata>>>()
    private val canDelete = MutableLiveData<Boolean>()
    /**
     * Written by loadChildCounts with no lock of its own; getChildrenData clears and refills it
     * while holding childCountsMutex.
     */
    private val childCounts: MutableMap<Long, CategoryMetadata> = mutableMapOf()
    private val childCountsMutex = Mutex()

    private fun syncCategoryTree() {

        // For the main-categories ID this is the main value; otherwise it is the subcategory
        // prefix followed by the ID, so parent 42 gives that prefix plus "42".
        val place: String = when {
            AppConstants.MAIN_CATEGORIES_ID == parentId -> {
                NavigationTarget.MAIN_CATEGORIES.value
            }
            else -> {
                "${NavigationTarget.CATEGORY_SUBCATEGORIES.value}${parentId}"
            }
        }

        // The place is saved only for a logged-in user and only if it is not already recorded,
        // with parentId passed as a Double.
        if (isUserLoggedIn() && !containsPlace(place)) {
            categoriesRepository.saveFragmentPlace(parentId.toDouble(), place)
        }
    }

    /**
     * Deletes all categories collected under the given parent together with their links.
     *
     * @param parentId The ID of the parent category whose children should be deleted.
     */
    private fun deleteCategoryTree(parentId: Long) {

        // Collect all descendant category IDs, including the parent itself
        val childrenIds = collectCategoryIds(parentId)

        if (childrenIds.isNotEmpty()) {
            // Iterate over all child category IDs and delete their categories and links
            childrenIds.forEach { id ->
                categoriesRepository.deleteCategoryById(id.toLong())
                // Each ID has its category deleted first and then its links, one ID at a time.
                linksRepository.deleteLinksByCategory(id.toLong())
            }
        }
    }


    /**
     * Adds up link counts over the category and every collected ID, then stores (descendant count,
     * link count). For example, IDs [5, 8, 9] holding 2, 0 and 3 links give CategoryMetadata(2,
     * 5). A category with no descendants and no links gets no entry. It runs synchronously on the
     * caller's thread.
     */
    fun loadChildCounts(categoryId: Long) {

        val childrenIds = collectCategoryIds(categoryId)
        var count = 0

        childrenIds.forEach {
            count += linksRepository.countLinksInCategory(it)
        }

        // The collected IDs include the category itself
        val size = childrenIds.size - 1

        if (count > 0 || size > 0) {
            childCounts[categoryId] = CategoryMetadata(size, count)
        }
    }


    /**
     * Remembers which parent is already being observed, so repeated calls do not start a second
     * collector.
     */
    private var loadedParentId: Long? = null

    fun fetchCategoriesByParentId() {

        if (parentId != loadedParentId) {
            loadedParentId = parentId

            mutableLinksState.value = Resource.loading()
            mutableIsLoading.value = true

            // This catch only sees exceptions thrown while building or launching the flow;
            // failures during later collection are not handled here.
            try {
                categoriesRepository.observeChildCategories(parentId).onEach { categories ->
                    mutableLinksState.value = Resource.success(categories)
                    // The fetching flag is true exactly when the parent has at least one child.
                    mutableIsFetching.value = categories.isNotEmpty()
                    mutableIsLoading.value = false

                }.launchIn(mainScope)
            } catch (e: Exception) {
                mutableLinksState.value = Resource.error(e)
                mutableIsLoading.value = false
                mutableIsFetching.value = false
            } finally {
                // Runs whether or not the setup threw.
                syncCategoryTree()
            }
        }
    }

    /**
     * Returns the live mutable map itself, which a running getChildrenData may be clearing or
     * refilling.
     */
    fun getCategoryChildCounts(): Map<Long, CategoryMetadata> {
        return childCounts
    }

    fun getChildCountsLiveData(): LiveData<Resource<Map<Long, CategoryMetadata>>> =
        childCountsState

    fun getChildrenData(categories: List<Category>) {

        // Nothing to load for an empty list
        if (categories.isEmpty()) {
            return
        }

        // Launch a coroutine within the main scope
        mainScope.launch {
            try {
                // The lock keeps overlapping calls apart, so one call's clear cannot wipe another
                // call's half-built results.
                childCountsMutex.withLock {
                    childCounts.clear()
                    // Perform the data loading on the I/O dispatcher
                    withContext(ioScope.coroutineContext) {
                        // Iterate over each category and load its descendant category and link counts
                        for (category in categories) {
                            // Get the category ID, skipping if it's null
                            val dbId = category._id ?: continue

                            loadChildCounts(dbId)
                        }
                    }

                    // Publishes a copy, so a later clear does not change a value observers already
                    // hold.
                    childCountsState.value = Resource.success(childCounts.toMap())
                    mutableIsLoading.value = false
                }

            } catch (e: Exception) {

                // On failure, childCounts may still hold the entries loaded before the exception.
                childCountsState.value = Resource.error(e)
                mutableIsLoading.value = false
            }
        }
    }

    fun getCanDelete(): LiveData<Boolean> {
        return canDelete
    }

    fun setCanDelete(boolean: Boolean) {
        canDelete.value = boolean
    }

    /**
     * Returns the launched Job; a category with a null _id is removed but its subtree is not
     * walked.
     */
    fun deleteCategoryData(category: Category) = ioScope.launch {
        categoriesRepository.removeCategory(category)
        category._id?.let { deleteCategoryTree(it) }
    }

    /**
     * Cancels the inherited job and then resets the shared selection and link state in the
     * repositories.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        categoriesRepository.clearSelection()
        linksRepository.refreshLinks()
    }
}
