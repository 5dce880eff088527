/*
 * Room access object for rows of the links table, mapped to Category. The generated queries give
 * one-shot lists, Flow streams, a paged source, inserts, updates and deletes. The default methods
 * build on them: Flow queries are wrapped in distinctUntilChanged so collectors skip repeated
 * equal lists, and writes are composed in insertOrUpdateAllLinks and moveLinkToTopic.
 */
package org.jalrinix.tidylinksv2.data

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.model.Category
import app.config.AppConstants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface CategoryDao {
    @Query("SELECT * FROM links")
    fun getAll(): List<Category>

    @Query("SELECT * FROM links ORDER BY orderIndex ASC")
    fun observeLinksOrdered(): Flow<List<Category>>

    fun observeAllLinks(): Flow<List<Category>> = observeLinksOrdered()

    fun observeMainCategoryLinks(): Flow<List<Category>> {
        // Room re-emits after any write to the table, so equal lists produced by unrelated writes
        // are dropped here and collectors only see changes to this topic's rows.
        return observeLinksByTopic(AppConstants.MAIN_CATEGORIES_ID).distinctUntilChanged()
    }

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId ORDER BY orderIndex ASC")
    fun observeLinksByTopic(topicId: Long): Flow<List<Category>>

    fun observeLinksByCategory(topicId: Long): Flow<List<Category>> {
        return observeLinksByTopic(topicId).distinctUntilChanged()
    }

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId")
    fun getLinksByTopic(topicId: Long): List<Category>

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId ORDER BY dateSaved DESC")
    fun pagedLinksByTopic(topicId: Long): DataSource.Factory<Int, Category>

    @Query("SELECT * FROM links WHERE id = :id")
    fun getById(id: Long): Category

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(link: Category): Long

    @Update
    fun update(link: Category)

    @Query("DELETE FROM links WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * The query is bound as given, so callers supply the wildcards: "%kot%" matches any title or
     * url containing kot, while "kot" matches only that exact value.
     */
    @Query("SELECT * FROM links WHERE title LIKE :query OR url LIKE :query")
    fun searchLinks(query: String): List<Category>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(link: List<Category>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(link: List<Category>)

    /**
     * Renames the stored topic name on every link in the topic, not only on one row.
     */
    @Query("UPDATE links SET topicToWhichBelongName = :name WHERE topicToWhichBelong = :topicId")
    fun updateTopicName(topicId: Long, name: String)

    @Query("UPDATE links SET topicToWhichBelongId = :topicId, topicToWhichBelongName = :name, isShared = 1 WHERE uniqueId = :uniqueId")
    fun updateTopicFields(uniqueId: String, topicId: Long, name: String)

    // Updates the entry and renames the topic it belongs to
    fun saveLinkToTopic(category: Category, topicId: Long, parentName: String) {
        // The two writes run separately here; moveLinkToTopic wraps this call so that both commit
        // or roll back together.
        update(category)
        updateTopicName(topicId, parentName)
    }

    @Transaction
    fun moveLinkToTopic(category: Category, topicId: Long, parentName: String) {
        saveLinkToTopic(category, topicId, parentName)
    }

    /** Inserts the new rows and updates the stored ones, in one transaction. */
    @Transaction
    fun deleteAll(objList: List<Category>) {
        // Delegates to the insert-then-update routine; no rows are deleted.
        insertOrUpdateAllLinks(objList)
    }

    @Delete
    fun delete(link: Category )

    @Query("SELECT id FROM links WHERE uniqueId = :uniqueId")
    fun getIdsByUniqueId(uniqueId: String): List<Long>

    @Query("SELECT id FROM links WHERE topicToWhichBelong = :topicId")
    fun getLinkIdsByTopic(topicId: Long): List<Long>

    @Query("SELECT * FROM links WHERE uniqueId = :uniqueId")
    fun getLinkByUniqueId(uniqueId: String): Category?

    fun observeAllLinksSorted(): Flow<List<Category>> {
        return observeAllLinks().distinctUntilChanged()
    }

    /**
     * The condition "is 1" matches only the value 1, so rows with 0 or NULL in isFavourite are
     * left out.
     */
    @Query("SELECT * FROM links WHERE isFavourite is 1")
    fun observeFavouriteLinks(): Flow<List<Category>>

    @Query("DELETE FROM links WHERE topicToWhichBelong = :topicId")
    fun deleteByTopic(topicId: Long)

    /**
     * Conflicting rows are left untouched and reported as -1 in the returned list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnoreAll(local: List<Category>): List<Long>

    /**
     * result[i] is the outcome for objList[i]; each index holding -1 has its element passed to a
     * single updateAll call, which is skipped when no index holds -1.
     */
    fun insertOrUpdateAllLinks(objList: List<Category>) {
        val result = insertAll(objList)
        
        val objectsToUpdate = ArrayList<Category>()
        
        for (entry in result.indices) {
            if (result[entry] == -1L) {
                objectsToUpdate.add(objList[entry])
            }
        }
        
        if (objectsToUpdate.isNotEmpty()) {
            updateAll(objectsToUpdate)
        }
    }
}
