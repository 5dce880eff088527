/*
 * Points at the signed-in user's node under users in the Firebase Realtime Database and writes a
 * day-month-year last-update date there; the public labels are child keys for subclasses.
 */
package app.bookmarks

import app.storage.AppPreferences.Companion.cloudDatabaseReference
import app.storage.AppPreferences.Companion.storage as sharedPreferences
import com.google.firebase.database.DatabaseReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class AbstractCloudNodes {
    val devicesLabel = "Devices"
        get
    val lastUpdateLabel = "Last update"
        get
    val proLabel = "Pro"
        get
    val tagsLabel = "Tags"
        get
    private val usersNode = "users"

    private fun currentDate(): String {
        val pattern = "dd-MM-yyyy"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }

    fun getUserReference(): DatabaseReference {
        // Throws when no Firebase user id is stored in preferences.
        return cloudDatabaseReference.child(usersNode).child(sharedPreferences.userAccountFirebaseId!!)
    }

    fun updateLastUpdated() {
        getUserReference().child(lastUpdateLabel).setValue(currentDate())
    }
}
