/*
 * Carries one saved link across Android Parcel boundaries. writeToParcel and
 * CREATOR.createFromParcel use the same field order, with a presence flag ahead of each of the
 * four nullable numeric fields, so the two must be changed together.
 */
package app.solteto.core.data

import android.os.Parcel
import android.os.Parcelable

data class LinkParcelable(
    val id: Long?,
    val url: String?,
    val title: String?,
    val parentCategory: String?,
    val flagged: String?,
    val dateSaved: String?,
    val linkImageUrl: String?,
    val lastModified: String?,
    val tagId: Long?,
    val isFavourite: Int?,
    val customImage: String?,
    val tagName: String?,
    val body: String?,
    val parentCategoryId: Long?,
    val note: String?,
) : Parcelable {


    /**
     * Field order here defines the parcel layout. Any added, removed or reordered field must be
     * mirrored in createFromParcel, or every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(parentCategory)
        parcel.writeString(flagged)
        parcel.writeString(dateSaved)
        parcel.writeString(linkImageUrl)
        parcel.writeString(lastModified)
        if (tagId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tagId)
        }

        // isFavourite uses the same flag scheme with an Int payload: null writes 0 alone, and 3
        // writes 1 then 3.
        if (isFavourite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isFavourite)
        }
        parcel.writeString(customImage)
        parcel.writeString(tagName)
        parcel.writeString(body)

        if (parentCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(parentCategoryId)
        }

        parcel.writeString(note)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkParcelable> {

        override fun createFromParcel(parcel: Parcel): LinkParcelable {
            return LinkParcelable(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                url = parcel.readString(),
                title = parcel.readString(),
                parentCategory = parcel.readString(),
                flagged = parcel.readString(),
                dateSaved = parcel.readString(),
                linkImageUrl = parcel.readString(),
                lastModified = parcel.readString(),
                tagId = if (parcel.readInt() == 0) null else parcel.readLong(),
                isFavourite = if (parcel.readInt() == 0) null else parcel.readInt(),
                customImage = parcel.readString(),
                tagName = parcel.readString(),
                body = parcel.readString(),
                parentCategoryId = if (parcel.readInt() == 0) null else parcel.readLong(),
                note = parcel.readString()
            )
        }

        /**
         * Allocates the typed array Parcel fills when reading arrays of LinkParcelable.
         */
        override fun newArray(size: Int): Array<LinkParcelable?> {
            return arrayOfNulls(size)
        }

    }
}
