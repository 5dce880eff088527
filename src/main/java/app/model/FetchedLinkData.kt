/*
 * Holds a link's url, title, image, body and save date as strings and makes them Parcelable so
 * they can be passed through a Bundle or Intent.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class FetchedLinkData(
    var url: String = "",
    var title: String = "error",
    var image: String = "",
    var body: String = "",
    var dateSaved: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the five strings in declaration order; createFromParcel reads them back by position, so
   * both orders must stay the same.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(url)
    out.writeString(title)
    out.writeString(image)
    out.writeString(body)
    out.writeString(dateSaved)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FetchedLinkData> =
        object : Parcelable.Creator<FetchedLinkData> {
          // Every field is a non-null String, so readString only returns null if the parcel was
          // written some other way; the !! then throws.
          override fun createFromParcel(parcel: Parcel): FetchedLinkData =
              FetchedLinkData(
                  parcel.readString()!!,
                  parcel.readString()!!,
                  parcel.readString()!!,
                  parcel.readString()!!,
                  parcel.readString()!!)

          override fun newArray(size: Int): Array<FetchedLinkData?> {
            return arrayOfNulls(size)
          }
        }
  }
}
