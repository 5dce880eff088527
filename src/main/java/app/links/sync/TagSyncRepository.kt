/*
 * Keeps one persistent listener on the tags node and delivers the full tag list to a single
 * TagSyncListener on every snapshot, not just the first. addPlace runs once per startListening,
 * before the first delivery. saveTags writes each tag under the user reference and then calls
 * updateLastUpdated.
 */
package app.links.sync

import app.bookmarks.AbstractCloudNodes
import app.storage.AppPreferences
import app.model.Tag
import app.util.addPlace
import app.util.getTagsReference
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

class TagSyncRepository : AbstractCloudNodes() {

    private var listener: TagSyncListener? = null
    private var query: Query? = null
    private var initialDone: Boolean = false //support variable that makes sure that the current place is added only once, on the first load
    private lateinit var valueListener: ValueEventListener

    /**
     * The same instance is cleared, refilled and passed to the listener on each snapshot.
     */
    private val tags: MutableList<Tag> = mutableListOf()

    private fun hasUserId(): Boolean = AppPreferences.storage.userAccountFirebaseId != "no user _id"
    private fun isUserIdSet(): Boolean = AppPreferences.storage.userAccountFirebaseId != "no user _id"
    private fun canSync(): Boolean = !(!isUserIdSet() || !hasUserId())

    fun startListening(currentFragmentPlace: String) {
        if (!canSync()) return

        // Detaches the previous listener so only one stays attached; the isInitialized check
        // avoids reading an unassigned lateinit.
        if (this::valueListener.isInitialized) query?.removeEventListener(valueListener)
        query = getTagsReference()
        initialDone = false
        valueListener = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                listener?.onError()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                tags.clear()
                if (!initialDone) {
                    addPlace(currentFragmentPlace)
                    initialDone = true
                }
                // A missing node still delivers the cleared, empty list.
                if (!dataSnapshot.exists()) {
                    listener?.onTagsLoaded(tags)
                    return
                }
                dataSnapshot.children.forEach { child ->
                    val p = child.getValue(Tag::class.java) ?: return@forEach
                    tags.add(p)
                }
                listener?.onTagsLoaded(tags)
            }
        }
        query?.addValueEventListener(valueListener)
    }

    fun saveTags(tags: List<Tag>) {
        // Each tag replaces its tagsLabel/<id> node, and updateLastUpdated runs even for an empty
        // list.
        tags.forEach { tag ->
            getUserReference().child("$tagsLabel/${tag.id}").setValue(tag)
        }
        updateLastUpdated()
    }

    fun stopListening() {
        query?.removeEventListener(valueListener)
        listener = null
    }

    fun setListener(networkSourceStorageListener: TagSyncListener) {
        // The first listener is kept until stopListening sets it back to null.
        if (listener == null) listener = networkSourceStorageListener
    }

    interface TagSyncListener {
        fun onTagsLoaded(tags: List<Tag>)
        fun onError()
    }
}
