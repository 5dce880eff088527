package org.jalrinix.tidylinksv2.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelableModelTest {

    private inline fun <reified T : android.os.Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(T::class.java.classLoader, T::class.java)!!.also { parcel.recycle() }
    }

    @Test
    fun categoryAndLinkSurviveTheNavigationArgumentParcel() {
        val category = JCategoryParcelable("Work", 7L, "true", "Root", "x", "white", "background_3", 3L, "img")
        val link = JLinkParcelable(1L, "https://a.test", "A", "Work", "icon", "2024", "img", "2025",
            tagId = 4L, isFavourite = 1, note = "n", parentCategoryId = 7L)
        assertEquals(category, roundTrip(category))
        assertEquals(link, roundTrip(link))
    }
}
