/*
 * Room entity for one category row, with string defaults for the privacy flag, color and
 * background.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key defaults to the current epoch milliseconds, and two fields map to differently named
 * columns.
 */
@Entity(tableName = "topics")
data class Category
(
    @PrimaryKey val _id: Long? = System.currentTimeMillis(),
    var name: String?,
    @ColumnInfo(name = "uniqueId") var isPrivate: String? = "false",
    @ColumnInfo(name = "categoryToWhichBelong") var parentName: String? = "",
    var image: String?,
    var emoji: String? = "",
    var color: String?= "white",
    var background: String? = "background_0",
    var parentId: Long? = null
)
