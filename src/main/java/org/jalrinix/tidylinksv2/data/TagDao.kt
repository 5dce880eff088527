/*
 * Room access object for the tags table, offering the same rows as LiveData, a plain list or a
 * Flow, plus single and batch writes; insertOrUpdateAllTags chains the batch insert and the batch
 * update.
 */
package org.jalrinix.tidylinksv2.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Tag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface TagDao {
    /**
     * Room re-queries this LiveData when the tags table changes, while observers are active.
     */
    @Query("SELECT * FROM tags")
    fun getAll(): LiveData<List<Tag>>

    @Query("SELECT * FROM tags")
    fun getAllTags(): List<Tag>

    @Query("SELECT * FROM tags")
    fun observeTags(): Flow<List<Tag>>

    fun observeAllTags(): Flow<List<Tag>> {
        return observeTags().distinctUntilChanged()
    }

    @Query("SELECT * FROM tags WHERE id = :id")
    fun getById(id: Long): Tag

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tag: Tag?): Long

    @Update
    fun update(tag: Tag?)

    @Delete
    fun delete(tag: Tag?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tag: List<Tag>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(tag: List<Tag>)

    /**
     * Indices whose insert result is -1 select the elements sent to one updateAll call, which is
     * skipped when no index holds -1.
     */
    fun insertOrUpdateAllTags(objList: List<Tag>) {
        val result = insertAll(objList)
        val objectsToUpdate = ArrayList<Tag>()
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
