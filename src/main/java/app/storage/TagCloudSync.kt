/*
 * Mirrors tag changes to a Firebase Realtime Database under users/<id>/Tags, keyed by tag id.
 * After each change it stamps users/<id>/Last update with the current date. Every public call
 * returns without writing unless a stored user id exists.
 */
package app.storage

import com.google.firebase.database.DatabaseReference
import app.storage.AppPreferences
import app.model.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TagCloudSync {

    private val usersNode = "users"
    private val tagsNode = "Tags"
    private val lastUpdateNode = "Last update"

    // Resolved once, for the user signed in when this instance is created
    private val userReference: DatabaseReference = AppPreferences.cloudDatabaseReference.child(usersNode)
            .child(AppPreferences.storage.userAccountFirebaseId!!)

    private val currentDate: String
        get() {
            // The format is a two-digit day and month with a four-digit year, separated by dashes.
            // The date is taken fresh on every read.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            return dateFormat.format(Date())
        }

    private val hasUserId: Boolean
        get() = AppPreferences.storage.userAccountFirebaseId != "no user _id"

    private val hasUserIdCopy: Boolean
        get() = AppPreferences.storage.userAccountFirebaseId != "no user _id"

    private val isUserLoggedIn: Boolean
        get() {
            // Both checks test the same condition, so the result is true exactly when the stored
            // id differs from that default.
            if (!hasUserIdCopy) {
                return false
            }

            return if (!hasUserId) {
                false
            } else true

        }

    private fun updateLastUpdate() {
        userReference.child(lastUpdateNode).setValue(currentDate)
    }

    fun saveTag(tag: Tag) {
        if (!isUserLoggedIn) {
            return
        }
        // setValue replaces the whole node at Tags/<id> with the tag object. The date stamp is
        // issued right after, without waiting for this write to finish.
        userReference.child(tagsNode + "/" + tag.id).setValue(tag)
        updateLastUpdate()
    }

    fun deleteTag(tag: Tag) {
        if (!isUserLoggedIn) {
            return
        }
        // Writing null removes the tag's node from the database.
        userReference.child(tagsNode + "/" + tag.id).setValue(null)
        updateLastUpdate()
    }

    fun updateTag(tag: Tag) {
        if (!isUserLoggedIn) {
            return
        }
        // Only name and color are rewritten, so other fields under the tag node keep their values.
        // These are two separate writes.
        userReference.child(tagsNode + "/" + tag.id).child("name").setValue(tag.name)
        userReference.child(tagsNode + "/" + tag.id).child("color").setValue(tag.color)
        updateLastUpdate()
    }

}
