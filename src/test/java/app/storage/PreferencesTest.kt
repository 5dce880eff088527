/*
 * Exercises the app's preference stores on Robolectric's SharedPreferences. AppPreferences holds
 * settings and account data, SecurePreferences holds purchase flags, and the visited-places
 * helpers build on placeWhereUserHasBeen. Each test writes through one instance and reads through
 * a new one, so a value only passes if it was stored rather than kept in fields of the writing
 * instance.
 */
package app.storage

import app.util.addPlace
import app.util.containsPlace
import org.jalrinix.tidylinksv2.model.CategoryLinksSortOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun settingsAndAccountDataOutliveTheInstanceThatWroteThem() {
        val fresh = AppPreferences(context)
        // These are the defaults before anything has been written.
        assertTrue(fresh.isFirstTimeUsingApp)
        assertEquals("no_password", fresh.privateCategorySetPasswordDialog)
        assertEquals("no user _id", fresh.userAccountFirebaseId)
        assertEquals(CategoryLinksSortOrder.TITLE.sortBy, fresh.sortCategoryLinksBy)

        fresh.isFirstTimeUsingApp = false
        fresh.privateCategorySetPasswordDialog = "1234"
        fresh.userAccountFirebaseId = "uid-1"
        fresh.sortCategoryLinksBy = CategoryLinksSortOrder.LAST_ADDED.sortBy

        val reopened = AppPreferences(context)
        assertFalse(reopened.isFirstTimeUsingApp)
        assertEquals("1234", reopened.privateCategorySetPasswordDialog)
        assertEquals("uid-1", reopened.userAccountFirebaseId)
        assertEquals(CategoryLinksSortOrder.LAST_ADDED.sortBy, reopened.sortCategoryLinksBy)
    }

    @Test
    fun purchasesAreKeptEncryptedAndReadBack() {
        SecurePreferences(context).apply {
            isLollipopSet = true
            lollipopFreeIconsUsed = 2
        }
        val reopened = SecurePreferences(context)
        assertTrue(reopened.isLollipopSet)
        assertFalse(reopened.isAntiHeroSet)
        assertEquals(2, reopened.lollipopFreeIconsUsed)
        // Reads the raw preferences file by its name. No key containing "lollipop" shows that the
        // purchase keys are not stored under readable names.
        val stored = context.getSharedPreferences("org.example.tidylinksv2.secret_shared_prefs", 0).all
        assertFalse(stored.keys.any { it.contains("lollipop") })
    }

    @Test
    fun theAppWideAccessorServesWhatTheApplicationSetUp() {
        // The accessor returns the same object on every access.
        assertSame(AppPreferences.storage, AppPreferences.storage)
        // AppPreferences.context is the same object as the application that Robolectric created.
        assertSame(context, AppPreferences.context)
        AppPreferences.storage.isNightMode = true
        // A write through the shared accessor is seen by a fresh instance, so both go through the
        // same backing store.
        assertTrue(AppPreferences(context).isNightMode)
    }

    @Test
    fun visitedPlacesAreRememberedUntilTheListIsCleared() {
        assertFalse(containsPlace("main_categories"))
        addPlace("main_categories")
        addPlace("category_subcategories42")
        assertTrue(containsPlace("main_categories"))
        assertTrue(containsPlace("category_subcategories42"))
        // "category_subcategories4" is a prefix of a stored entry but is not found, so matching is
        // by whole entry.
        assertFalse(containsPlace("category_subcategories4"))
        // Setting the list to an empty string clears every remembered place.
        AppPreferences.storage.placeWhereUserHasBeen = ""
        assertFalse(containsPlace("main_categories"))
    }
}
