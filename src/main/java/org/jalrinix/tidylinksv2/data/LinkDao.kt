package org.jalrinix.tidylinksv2.data

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Link2
import util.AppConstants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface LinkDao {
    @Query("SELECT * FROM links")
    fun getAll(): List<Link2>

    @Query("SELECT * FROM links ORDER BY orderIndex ASC")
    fun observeAllLinks(): Flow<List<Link2>>

    /**
     * Room flows emit again on any write to links, even when the result is the same.
     * distinctUntilChanged drops those repeat lists.
     */
    fun observeMainCategoryLinks(): Flow<List<Link2>> {
        return observeLinksByTopic(AppConstants.MAIN_CATEGORIES_ID).distinctUntilChanged()
    }

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId ORDER BY orderIndex ASC")
    fun observeLinksByTopic(topicId: Long): Flow<List<Link2>>

    fun observeLinksByTopicDistinct(topicId: Long): Flow<List<Link2>> {
        return observeLinksByTopic(topicId).distinctUntilChanged()
    }

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId")
    fun getLinksByTopic(topicId: Long): List<Link2>

    @Query("SELECT * FROM links WHERE topicToWhichBelong = :topicId ORDER BY dateSaved DESC")
    fun pagedLinksByTopic(topicId: Long): DataSource.Factory<Int, Link2>

    @Query("SELECT * FROM links WHERE id = :id")
    fun getById(id: Long): Link2?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(link: Link2): Long

    @Update
    fun update(link: Link2)

    @Query("DELETE FROM links WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * The query is matched as given. The caller must add any % wildcards, for example "%news%", or
     * only exact titles or urls match.
     */
    @Query("SELECT * FROM links WHERE title LIKE :query OR url LIKE :query")
    fun searchLinks(query: String): List<Link2>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(link: List<Link2>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(link: List<Link2>)

    @Query("UPDATE links SET topicToWhichBelongName = :name WHERE topicToWhichBelong = :topicId")
    fun updateTopicName(topicId: Long, name: String)

    /**
     * Every row with this uniqueId is changed and marked as shared.
     */
    @Query("UPDATE links SET topicToWhichBelongId = :topicId, topicToWhichBelongName = :name, isShared = 1 WHERE uniqueId = :uniqueId")
    fun updateTopicFields(uniqueId: String, topicId: Long, name: String)

    // Updates the entry and renames the topic it belongs to
    fun updateLinkAndTopicName(category: Link2, topicId: Long, parentName: String) {
        // The entry is written first. If it belongs to topicId, the rename that follows also
        // overwrites its topic name.
        update(category)
        updateTopicName(topicId, parentName)
    }

    @Delete
    fun delete(link: Link2 )

    @Query("SELECT id FROM links WHERE uniqueId = :uniqueId")
    fun getIdsByUniqueId(uniqueId: String): List<Long>

    @Query("SELECT id FROM links WHERE topicToWhichBelong = :topicId")
    fun getLinkIdsByTopic(topicId: Long): List<Long>

    @Query("SELECT * FROM links WHERE uniqueId = :uniqueId")
    fun getLinkByUniqueId(uniqueId: String): Link2?

    fun observeAllLinksSorted(): Flow<List<Link2>> {
        return observeAllLinks().distinctUntilChanged()
    }

    /**
     * Only rows with the value 1 are returned. NULL and 0 are both excluded.
     */
    @Query("SELECT * FROM links WHERE isFavourite is 1")
    fun observeFavouriteLinks(): Flow<List<Link2>>

    @Query("DELETE FROM links WHERE topicToWhichBelong = :topicId")
    fun deleteByTopic(topicId: Long)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnoreAll(local: List<Link2>): List<Long>

    fun insertOrUpdateAllLinks(objList: List<Link2>) {
        val result = insertAll(objList)
        
        val objectsToUpdate = ArrayList<Link2>()
        
        // Room returns one id per input, in input order, so index entry maps back to
        // objList[entry]. A -1 marks a row that was not inserted; those rows are sent to updateAll
        // instead.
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
