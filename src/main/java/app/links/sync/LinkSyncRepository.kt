/*
 * Keeps link records in sync with a Firebase Realtime Database tree under users/<id>/Links. Whole
 * links or single fields are written there, and after each write the user's "Last update" child is
 * set to today's date. Links are read either once through fetchLinks or continuously through
 * startListening, whose query depends on the current navigation place. Both readers report only
 * their first result, through onLinksChanged or onLinksLoaded respectively, to the one
 * LinkSyncListener. Call setListener before reading so that first result is not lost.
 * stopListening clears the listener so a new one can be set.
 */
package app.links.sync

import app.config.AppConstants
import app.storage.AppPreferences
import app.model.Link
import app.model.Link2
import app.util.addPlace
import app.util.getLinksReference
import app.util.toLinkModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import org.jalrinix.tidylinksv2.model.NavigationTarget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LinkSyncRepository {

    private var listener: LinkSyncListener? = null
    private var query: Query? = null
    private var initialLoadDone: Boolean = false //support variable that makes sure that the listener is notified only once, on the first load
    private var fetchDone: Boolean = false //support variable that makes sure that the listener is notified only once, on the first load (for fetching all links when necessary)
    /**
     * Stays uninitialized until the first startListening; stopListening reads it only through
     * query?., which skips the argument while query is null.
     */
    private lateinit var valueListener: ValueEventListener
    private val usersNode = "users"
    private val linksNode = "Links"
    private val lastUpdateNode = "Last update"

    /**
     * One buffer, cleared and refilled on every snapshot of the live query; the listener receives
     * this same instance, so later snapshots change the list it holds.
     */
    private val links: MutableList<Link2> = mutableListOf()


    /**
     * Day and month are zero-padded, the year has four digits and the parts are joined by hyphens,
     * using the device's default locale and time zone.
     */
    private fun formatToday(): String {
        val pattern = "dd-MM-yyyy"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }

    private fun hasUserId(): Boolean = AppPreferences.storage.userAccountFirebaseId != "no user _id"

    /**
     * Builds users/<id>; the !! throws if the stored id is null.
     */
    private fun userNodeRef() = AppPreferences.cloudDatabaseReference.child(usersNode).child(AppPreferences.storage.userAccountFirebaseId!!)
    private fun isUserIdSet(): Boolean = AppPreferences.storage.userAccountFirebaseId != "no user _id"
    /**
     * True exactly when the stored id is not the literal "no user _id".
     */
    private fun canSync(): Boolean = !(!isUserIdSet() || !hasUserId())

    private fun touchLastUpdate() {
        userNodeRef().child(lastUpdateNode).setValue(formatToday())
    }

    fun saveLink(link: Link2) {
        if (!canSync()) return
        val nodeRef = userNodeRef()
        // The slash in the path reaches the nested Links/<id> node in one call, and setValue
        // replaces that whole node with the object.
        nodeRef.child("$linksNode/${link.id}").setValue(link)
        touchLastUpdate()
    }

    fun saveLinks(links: List<Link2>) {
        if (!canSync()) return
        // Each link is a separate write, and the last-update stamp is still written when the list
        // is empty.
        links.forEach { link ->
            userNodeRef().child("$linksNode/${link.id}").setValue(link)
        }
        touchLastUpdate()
    }

    /**
     * Only the first snapshot is read and notifies; the listener detaches itself after it.
     */
    fun fetchLinks(currentFragmentPlace: String) {
        if (!canSync()) return
        // Reset so this fetch reports its own first snapshot.
        fetchDone = false
        val list = arrayListOf<Link2>()
        getLinksReference().addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                // A cancel reports through onError.
                listener?.onError()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                list.clear()
                dataSnapshot.children.forEach { child ->
                    val k = child.getValue(Link::class.java) ?: return@forEach
                    list.add(k.toLinkModel())
                }
                if (!fetchDone) {
                    addPlace(currentFragmentPlace)
                    listener?.onLinksChanged(list)
                    fetchDone = true
                }
            }
        })
    }

    /**
     * Each field is a separate write, so children of the node not listed here keep their stored
     * values.
     */
    fun updateLink(link: Link2) {
        if (!canSync()) return
        userNodeRef().child("$linksNode/${link.id}").child("url").setValue(link.url)
        userNodeRef().child("$linksNode/${link.id}").child("title").setValue(link.title)
        userNodeRef().child("$linksNode/${link.id}").child("parentCategoryIcon").setValue(link.parentCategoryIcon)
        userNodeRef().child("$linksNode/${link.id}").child("customImage").setValue(link.customImage)
        userNodeRef().child("$linksNode/${link.id}").child("lastModified").setValue(link.lastModified)
        userNodeRef().child("$linksNode/${link.id}").child("tagId").setValue(link.tagId)
        userNodeRef().child("$linksNode/${link.id}").child("tagName").setValue(link.tagName)
        // favourite is written only when known, stored as a number so the FAVOURITES query's
        // equalTo(1.0) matches a stored 1.
        link.isFavourite?.let {
            userNodeRef().child("$linksNode/${link.id}").child("favourite").setValue(it.toLong())
        }
        userNodeRef().child("$linksNode/${link.id}").child("parentCategoryId").setValue(link.parentCategoryId)
        userNodeRef().child("$linksNode/${link.id}").child("note").setValue(link.note)
        userNodeRef().child("$linksNode/${link.id}").child("body").setValue(link.body)
        touchLastUpdate()
    }

    fun updateParentCategory(linkId: Long, newParentId: Long) {
        if (!canSync()) return
        userNodeRef().child("$linksNode/${linkId}").child("parentCategoryId").setValue(newParentId)
        touchLastUpdate()
    }

    fun deleteLink(link: Link2) {
        if (!canSync()) return
        // Writing null removes the node and all its children.
        userNodeRef().child("$linksNode/${link.id}").setValue(null)
        touchLastUpdate()
    }

    /**
     * Each call detaches the previous query and valueListener before replacing them, so only the
     * latest pair is attached.
     */
    fun startListening(currentFragmentPlace: String, parentId: Double? = null) {
        if (!canSync()) return
        // The isInitialized check is needed because reading an unassigned lateinit property
        // throws.
        if (this::valueListener.isInitialized) query?.removeEventListener(valueListener)
        query = buildQuery(currentFragmentPlace, parentId)
        // Reset so the new query reports its first snapshot.
        initialLoadDone = false
        valueListener = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                listener?.onError()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                links.clear()
                // A missing node leaves links empty, and that empty list is still delivered on the
                // first snapshot.
                if (dataSnapshot.exists()) {
                    dataSnapshot.children.forEach { child ->
                        val k = child.getValue(Link::class.java) ?: return@forEach
                        links.add(k.toLinkModel())
                    }
                }
                // Later snapshots refill links without notifying.
                if (!initialLoadDone) {
                    addPlace(currentFragmentPlace)
                    listener?.onLinksLoaded(links)
                    initialLoadDone = true
                }
            }
        }
        query?.addValueEventListener(valueListener)
    }

    /**
     * FAVOURITES matches favourite equal to 1.0, and LAST_ADDED takes the last 25 children in key
     * order. LINKS_WITHOUT_CATEGORY matches parentCategoryId equal to MAIN_CATEGORIES_ID. Any
     * other place requires a non-null parentId, or the !! throws.
     */
    private fun buildQuery(currentFragmentPlace: String, parentId: Double?): Query {
        return when {
            currentFragmentPlace == NavigationTarget.FAVOURITES.value ->
                getLinksReference().orderByChild("favourite").equalTo(1.0)
            currentFragmentPlace == NavigationTarget.LAST_ADDED.value ->
                getLinksReference().limitToLast(25)
            currentFragmentPlace == NavigationTarget.LINKS_WITHOUT_CATEGORY.value ->
                getLinksReference().orderByChild("parentCategoryId").equalTo(AppConstants.MAIN_CATEGORIES_ID.toDouble())
            else ->
                getLinksReference().orderByChild("parentCategoryId").equalTo(parentId!!)
        }
    }

    fun stopListening() {
        // query and valueListener are kept, so a later startListening detaches this pair before
        // attaching a new one.
        query?.removeEventListener(valueListener)
        listener = null
    }

    fun setListener(networkSourceStorageListener: LinkSyncListener) {
        // A second listener is ignored until stopListening clears the first.
        if (listener == null) listener = networkSourceStorageListener
    }

    /**
     * onLinksLoaded comes from startListening, onLinksChanged from fetchLinks, and onError from a
     * cancel of either.
     */
    interface LinkSyncListener {
        fun onLinksLoaded(links: List<Link2>)
        fun onError()
        fun onLinksChanged(links: MutableList<Link2>)
    }
}
