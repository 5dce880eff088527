/*
 * Carries one category's fields across Android Parcel boundaries, writing and reading them in a
 * single fixed order.
 */
package app.solteto.core.data

import android.os.Parcel
import android.os.Parcelable

data class CategoryParcelable(
    val name: String?,
    val _id: Long?,
    val uniqueId: String?,
    val parentName: String?,
    val emoji: String?,
    val color: String?,
    val background: String?,
    val parentId: Long?,
    val image: String?
) : Parcelable {

    /**
     * In the no-argument form, name, both ids and image are null, and the other String fields are
     * empty.
     */
    constructor() : this(null,null,"","","","","",null,null)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A nullable Long is written as a presence flag followed by the value. _id = 5 writes 1
        // then 5, while null writes just 0. createFromParcel must read in exactly this order.
        if (_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(_id)
        }
        parcel.writeString(uniqueId)
        parcel.writeString(parentName)
        parcel.writeString(emoji)
        parcel.writeString(color)
        parcel.writeString(background)
        if (parentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(parentId)
        }
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field Android uses to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<CategoryParcelable> {

        override fun createFromParcel(parcel: Parcel): CategoryParcelable {
            // Named arguments are evaluated in source order, so each flag read comes before its
            // value read, mirroring writeToParcel.
            return CategoryParcelable(
                name = parcel.readString(),
                _id = if (parcel.readInt() == 0) null else parcel.readLong(),
                uniqueId = parcel.readString(),
                parentName = parcel.readString(),
                emoji = parcel.readString(),
                color = parcel.readString(),
                background = parcel.readString(),
                parentId = if (parcel.readInt() == 0) null else parcel.readLong(),
                image = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryParcelable?> {
            return arrayOfNulls(size)
        }

    }

}
