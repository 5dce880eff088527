package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Class which defines the tag
 */
@Entity(tableName = "tags")
data class Tag(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var name: String? = "",
    var color: String? = ""
)
