/*
 * Room access object for Link2 entities stored in the topics table, plus two link streams read
 * from the links table. Topics form a tree through categoryToWhichBelong and are queried by
 * parent, by root, by exclusion and as unlinked, with distinctUntilChanged wrappers on the Flow
 * queries. insertOrUpdateAllTopics writes a batch by combining the IGNORE insert with a REPLACE
 * update.
 */
package org.jalrinix.tidylinksv2.data

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Link2
import app.config.AppConstants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface LinkDao {

    // ---------------------------
    // Insert / update
    // ---------------------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(topic: Link2): Long

    /**
     * IGNORE leaves a row whose key already exists unchanged and returns -1 at its index, which
     * insertOrUpdateAllTopics relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(links: List<Link2>): List<Long>

    @Update
    fun update(topic: Link2)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(topic: List<Link2>)


    @Delete
    fun delete(topic: Link2 )

    @Query("SELECT * FROM topics ORDER BY orderIndex ASC")
    fun observeAllTopicsFlow(): Flow<List<Link2>>


    fun observeTopicsWithoutParent(): Flow<List<Link2>> {
       // This matches the MAIN_CATEGORIES_ID value only. Topics whose parent is NULL never match
       // and are not included.
       return observeTopicsByParentId(AppConstants.MAIN_CATEGORIES_ID).distinctUntilChanged()
    }

    @Query(
        "SELECT * FROM topics " +
                "WHERE categoryToWhichBelong = :parentId " +
                "ORDER BY orderIndex ASC"
    )
    /**
     * SQL = never matches NULL, so topics with no parent are excluded.
     */
    fun observeTopicsByParentId(parentId: Long): Flow<List<Link2>>

    // Used for paged lists in the UI
    @Query(
        "SELECT * FROM topics " +
                "WHERE categoryToWhichBelong = :parentId " +
                "ORDER BY orderIndex ASC"
    )
    fun pagedTopicsByParent(parentId: Long): DataSource.Factory<Int, Link2>
    fun observeAllTopicsOrdered(): Flow<List<Link2>> {
        return observeAllTopicsFlow().distinctUntilChanged()
    }
    // ---------------------------
    // Get topics
    // ---------------------------

    @Query(
        "SELECT * FROM topics " +
                "WHERE categoryToWhichBelong = :parentId " +
                "AND topicType != 'FOLDER'" +
                "ORDER BY orderIndex ASC"
    )
    /**
     * != is also false for NULL, so rows with no topicType are left out along with folders.
     */
    fun getTopicsByParent(parentId: Long): List<Link2>

    @Query(
        "SELECT * FROM topics WHERE id = :id"
    )
    fun getById(id: Long): Link2

    @Query(
        "SELECT * FROM topics WHERE uniqueId = :uniqueId"
    )
    fun getByUniqueId(uniqueId: String): Link2?

    fun observeRootTopics(): Flow<List<Link2>> {
        return observeRootTopicsFlow().distinctUntilChanged()
    }

    @Query(
        """
    SELECT * FROM topics
    WHERE uniqueId = categoryToWhichBelong
  """
    )
    /**
     * A root is a topic whose own uniqueId is stored as its parent, that is, a row that points to
     * itself.
     */
    fun observeRootTopicsFlow(): Flow<List<Link2>>

    @Query("SELECT * FROM topics")
    fun getAll(): List<Link2>
    @Query(
        """
    SELECT * FROM topics
    WHERE categoryToWhichBelong != :rootCategoryId
       OR categoryToWhichBelong IS NULL
    ORDER BY orderIndex ASC
"""
    )
    /**
     * Returns every topic not directly under rootCategoryId: with 0, rows whose parent is 5 or
     * NULL are included and rows whose parent is 0 are not.
     */
    fun observeChildTopics(rootCategoryId:Long): Flow<List<Link2>>

    // ---------------------------
    // Update metadata
    // ---------------------------

    @Query(
        "UPDATE topics SET name = :name WHERE id = :id"
    )
    fun updateName(id: Long, name: String)

    @Query(
        """
  UPDATE topics 
  SET name = :name ,parentId = :parentId
  WHERE uniqueId = :uniqueId
  """
    )
    /**
     * Changes every row that shares this uniqueId, if there are several.
     */
    fun updateTopicByUniqueId(uniqueId: String,name : String,parentId: Long)


    /**
     * Pairs result[i] with objList[i]: for [A, B] where only B's key already exists, insertAll
     * returns [n, -1] and only B goes to updateAll. The method is not wrapped in a transaction, so
     * the insert and the update commit separately.
     */
    fun insertOrUpdateAllTopics(objList: List<Link2>) {
        val result: List<Long> = insertAll(objList)

        val objectsToUpdate = ArrayList<Link2>()

        for (entry in result.indices) {
            if (result[entry] == -1L) {
                objectsToUpdate.add(objList[entry])
            }
        }
        if (objectsToUpdate.isNotEmpty()) {
            updateAll(objectsToUpdate)
        }
    }

    @Query(
        """
    UPDATE topics 
SET name = :name, description = :description
WHERE id = :id
"""
    )
    fun updateTopicDetails(name: String, description: String, id: Long)

    /**
     * Changes only categoryToWhichBelong; countChildren counts by parentId, which this leaves as
     * it was.
     */
    @Query("UPDATE topics SET categoryToWhichBelong = :parentId WHERE id = :topicId")
    fun moveTopic(topicId: Long, parentId: Long)

    @Query("DELETE FROM topics WHERE id = :id")
    fun deleteTopicById(id: Long)

    @Query("SELECT COUNT(*) FROM topics WHERE parentId = :parentId")
    fun countChildren(parentId: Long): Int

    fun observeChildTopics2(parentId: Long): Flow<List<Link2>> {
        return observeChildTopics(parentId).distinctUntilChanged()
    }

    fun observeUnlinkedTopics2(): Flow<List<Link2>> {
        return observeUnlinkedTopics1().distinctUntilChanged()
    }

    /**
     * Treats both NULL and an empty string as having no parent.
     */
    @Query("SELECT * FROM topics WHERE categoryToWhichBelong IS NULL OR categoryToWhichBelong = ''")
    fun observeUnlinkedTopics1(): Flow<List<Link2>>

    /**
     * These two read the links table while mapping its rows to Link2, so columns are matched to
     * Link2 by name.
     */
    @Query("SELECT * FROM links WHERE isFavourite is 1")
    fun observeFavouriteLinks(): Flow<List<Link2>>

    /**
     * Returns the 25 rows with the highest id, in descending order.
     */
    @Query("SELECT * FROM links ORDER BY id DESC LIMIT 25")
    fun observeLastAddedLinks(): Flow<List<Link2>>

}
