package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Class which defines the link
 */
@Entity(tableName = "links")
data class Link2 (
    @PrimaryKey val id: Long? = System.currentTimeMillis(),
    var url: String? = "",
    var title: String? = "",
    @ColumnInfo(name = "topicToWhichBelong") var parentCategory: String? = "",
    @ColumnInfo(name = "topicToWhichBelongIcon") var parentCategoryIcon: String? = "",
    var dateSaved: String? = "",
    @ColumnInfo(name = "webPageIconUrl") var linkImageUrl: String? = "",
    @ColumnInfo(name = "uniqueId") var customImage: String? = "",
    @ColumnInfo(name = "dateWhenLinkExpires") var lastModified: String? = "",
    var tagId: Long? = null,
    var tagName: String? = "",
    @ColumnInfo(name = "tagColor") var body: String? = "",
    var isFavourite: Int? = 0,
    var parentCategoryId: Long? = null,
    var note: String? = ""

)
