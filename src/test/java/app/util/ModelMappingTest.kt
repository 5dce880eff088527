/*
 * Checks the conversions between model types: Category and Link2 to their parcelables and back
 * through a real Parcel, and cloud FirebaseCategory and Link records into local models. It also
 * checks appendCategory on a category stack array, and colorFromValue and getCategoryBackground
 * for stored colour names. The fixtures fill every constructor argument by position, so any field
 * a mapping drops or swaps breaks equality.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import app.model.Category
import app.model.FirebaseCategory
import app.model.Link
import app.model.Link2
import org.jalrinix.tidylinksv2.model.BackgroundColor
import org.jalrinix.tidylinksv2.model.JCategoryParcelable
import org.jalrinix.tidylinksv2.model.JLinkParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelMappingTest {
    private val category = Category(7L, "Work", "true", "Root", "ic_work", "", "violet", "background_3", 3L)
    private val link = Link2(1L, "https://a.test", "A", "Work", "ic_work", "2024-01-01", "https://a.test/i.png",
        "", "2024-02-01", 4L, "news", "body", 1, 7L, "note")

    /**
     * Writes the value, rewinds to position 0 so the read starts at the written data, and reads it
     * back with T's class loader. The parcel is then returned to the pool.
     */
    private inline fun <reified T : Parcelable> parcelled(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(T::class.java.classLoader, T::class.java)!!.also { parcel.recycle() }
    }

    @Test
    fun categoriesAndLinksTravelAsNavigationArgumentsUnchanged() {
        assertEquals(category, parcelled(category.toCategoryParcelable()).toCategory())
        assertEquals(link, parcelled(link.toLinkParcelable()).toLink())
    }

    @Test
    fun cloudRecordsBecomeLocalModels() {
        // The constructor arguments come in a different order from Category's, so the mapping must
        // place each one. The expected model carries an empty emoji.
        val cloudCategory = FirebaseCategory(7L, "Work", "true", "", "Root", "ic_work", 3L, "violet", "background_3")
        assertEquals(category.copy(emoji = ""), cloudCategory.toCategoryModel())
        val cloudLink = Link(1L, "https://a.test", "A", "Work", "ic_work", "2024-01-01", "https://a.test/i.png",
            "", "2024-02-01", 4L, "news", "body", 1L, 7L, "note")
        assertEquals(link, cloudLink.toLinkModel())
        // A missing favourite stays null rather than turning into 0.
        assertNull(cloudLink.copy(favourite = null).toLinkModel().isFavourite)
    }

    @Test
    fun appendingToTheCategoryStackNeedsAStartedStack() {
        val root = JCategoryParcelable("Root", 3L)
        val child = JCategoryParcelable("Work", 7L)
        // A null or empty stack gives null instead of a one-element array. Only a started stack
        // has the child appended at its end.
        assertNull(appendCategory(null, child))
        assertNull(appendCategory(emptyArray(), child))
        assertEquals(listOf(root, child), appendCategory(arrayOf(root), child)!!.toList())
    }

    @Test
    fun storedColourNamesMapToThemeColours() {
        assertEquals(BackgroundColor.VIOLET, colorFromValue("violet"))
        // Matching is case-sensitive: "Violet" falls back to BLACK, as null does.
        assertEquals(BackgroundColor.BLACK, colorFromValue("Violet"))
        assertEquals(BackgroundColor.BLACK, colorFromValue(null))
        // The second argument changes the background for the same colour, and different colours
        // give different backgrounds.
        assertNotEquals(getCategoryBackground(BackgroundColor.VIOLET, false),
            getCategoryBackground(BackgroundColor.VIOLET, true))
        assertNotEquals(getCategoryBackground(BackgroundColor.VIOLET, false),
            getCategoryBackground(BackgroundColor.LIME_GREEN, false))
    }
}
