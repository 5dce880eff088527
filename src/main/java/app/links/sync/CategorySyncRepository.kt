/*
 * Mirrors a user's categories to Firebase Realtime Database under the users node, keyed by the
 * stored account id, and streams categories back to a single registered CategoryListener. Every
 * write and observe method first passes canSync, which compares the stored account id with the
 * sentinel text "no user _id". Writes go to Topics/<_id> and then stamp the Last update child with
 * today's date. The two observe methods share activeQuery and valueLinksEventListener, so only the
 * latest observation is tracked, and stopListening detaches it and drops the listener; setListener
 * must come first, since callbacks on a null listener are dropped.
 */
package app.links.sync

import app.model.Category
import app.model.FirebaseCategory
import app.util.addPlace
import app.util.getCategoriesReference
import app.util.toCategoryModel
import app.storage.AppPreferences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Firebase synchronization repository for categories.
 *
 * Responsibilities:
 * - Save, update and delete categories
 * - Observe categories through listeners
 * - Notify observers through listener callbacks
 *
 * The repository never writes to Firebase if the user has no userId.
 */
class CategorySyncRepository  {

    // -----------------------------
    // LISTENER INTERFACE
    // -----------------------------

    /**
     * Callback interface used to communicate synchronization events.
     */
    interface CategoryListener {

        /**
         * Called when all categories are loaded.
         */
        fun onCategoriesLoaded(categories: List<Category>)

        /**
         * Called with the child categories of a parent category.
         */
        fun onLinksLoaded(linksList: List<Category>)

        /**
         * Called when a Firebase error occurs.
         */
        fun onError()
    }

    // -----------------------------
    // VARIABLES
    // -----------------------------

    private var linksInitialized = false

    /**
     * Per-observation flags: each observe method resets its own flag to false, so addPlace runs
     * only on the first onDataChange of that observation.
     */
    private var categoriesInitialized = false

    /**
     * Holds the query from the most recent observe call, overwritten by each; stopListening
     * removes the listener from this query only.
     */
    private var activeQuery:
            Query? = null

    /**
     * Single receiver of load and error callbacks, set once through setListener and cleared by
     * stopListening.
     */
    private var listener: CategoryListener? = null

    /**
     * Assigned only by the observe methods, together with activeQuery; stopListening reads it only
     * after activeQuery?., so before any observation the null query skips it and the lateinit
     * access never happens.
     */
    private lateinit var valueLinksEventListener: ValueEventListener

    /**
     * Path segments: categories sit at users/<account id>/Topics/<category _id>, and the date
     * string at users/<account id>/Last update.
     */
    private val USERS_NODE = "users"

    private val topicsNode = "Topics"

    private val lastUpdateNode = "Last update"

    // -----------------------------
    // USER HELPERS
    // -----------------------------

    private fun hasUserId(): Boolean {

        // Treats any stored account id other than the sentinel "no user _id" as present.
        return AppPreferences
            .storage
            .userAccountFirebaseId != "no user _id"
    }

    private fun isSignedIn(): Boolean {

        return AppPreferences
            .storage
            .userAccountFirebaseId != "no user _id"
    }

    private fun canSync(): Boolean {

        // Gate for every public write and observe method; both checks apply the same sentinel
        // comparison.
        return isSignedIn() && hasUserId()
    }

    private fun getUserRef(): DatabaseReference {

        // Builds users/<account id> from the shared root reference; the !! throws
        // NullPointerException if the stored id is null.
        return AppPreferences
            .cloudDatabaseReference
            .child(USERS_NODE)
            .child(AppPreferences.storage.userAccountFirebaseId!!)
    }

    private fun formatToday(): String {

        // Pattern dd-MM-yyyy gives a two-digit day, a two-digit month and a four-digit year joined
        // by dashes; a new formatter per call means no formatter state is shared between calls.
        return SimpleDateFormat(
            "dd-MM-yyyy",
            Locale.getDefault()
        ).format(Date())
    }

    private fun saveLastUpdate() {

        // Overwrites the Last update child with today's formatted date; runs after every write
        // method, including when saveCategory gets null.
        getUserRef()
            .child(lastUpdateNode)
            .setValue(formatToday())
    }

    // -----------------------------
    // CATEGORY OPERATIONS
    // -----------------------------

    /**
     * Saves a category to Firebase, if given,
     * and updates the last update date.
     */
    fun saveCategory(category: Category?) {

        // Returns before any write when there is no usable account id, so neither the category nor
        // the date is written.
        if (!canSync()) return

        // A null category skips the write but still falls through to saveLastUpdate.
        category?.let {

            // setValue replaces the whole Topics/<_id> node with the serialized Category.
            getUserRef()
                .child("$topicsNode/${it._id}")
                .setValue(it)
        }

        saveLastUpdate()
    }

    /**
     * Saves multiple categories at once.
     */
    fun saveCategories(categories: List<Category>) {

        if (!canSync()) return

        // One setValue per category, each a separate write; an empty list writes nothing but still
        // updates the date, and duplicate _id values hit the same node, so the last one in the
        // list remains.
        categories.forEach {

            getUserRef()
                .child("$topicsNode/${it._id}")
                .setValue(it)
        }

        saveLastUpdate()
    }

    /**
     * Deletes a category from Firebase.
     */
    fun deleteCategory(category: Category) {

        if (!canSync()) return

        // Writing null to Topics/<_id> removes that node.
        getUserRef()
            .child("$topicsNode/${category._id}")
            .setValue(null)

        saveLastUpdate()
    }

    /**
     * Deletes a category using its ID.
     */
    fun deleteCategoryById(id: String) {

        if (!canSync()) return

        // Same removal as deleteCategory, keyed by the raw id string, which must match the _id
        // used when saving.
        getUserRef()
            .child("$topicsNode/$id")
            .setValue(null)

        saveLastUpdate()
    }

    // -----------------------------
    // OBSERVERS
    // -----------------------------

    /**
     * Observes the categories whose parent is the given category.
     */
    fun observeChildCategories(
        categoryId: Double,
        currentFragmentPlace: String
    ) {

        if (!canSync()) return

        // Created once per observe call and reused by every onDataChange, cleared at the start of
        // each; receivers get this same list instance, so its contents change on the next update.
        val linksList = mutableListOf<Category>()

        // Keeps only children whose parentId equals categoryId; equalTo with a Double matches
        // numeric parentId values only.
        activeQuery = getCategoriesReference()
            .orderByChild("parentId")
            .equalTo(categoryId)

        linksInitialized = false

        valueLinksEventListener =
            object : ValueEventListener {

                override fun onDataChange(
                    snapshot: DataSnapshot
                ) {

                    // addPlace runs once per observation, on the first snapshot, not on later
                    // updates.
                    if (!linksInitialized) {

                        addPlace(currentFragmentPlace)

                        linksInitialized = true
                    }

                    linksList.clear()

                    // An empty result still notifies with an empty list, so the receiver can clear
                    // what it shows.
                    if (!snapshot.exists()) {

                        listener?.onLinksLoaded(linksList)

                        return
                    }

                    // Children that getValue cannot read as FirebaseCategory are skipped; unlike
                    // observeAllCategories, children with a null _id are kept.
                    snapshot.children.forEach { data ->

                        val firebaseCategory =
                            data.getValue(
                                FirebaseCategory::class.java
                            ) ?: return@forEach

                        linksList.add(
                            firebaseCategory.toCategoryModel()
                        )
                    }

                    listener?.onLinksLoaded(linksList)
                }

                // Cancellation, such as a permission denial, is passed on without the
                // DatabaseError.
                override fun onCancelled(error: DatabaseError) {

                    listener?.onError()
                }
            }

        activeQuery?.addValueEventListener(valueLinksEventListener)
    }

    /**
     * Observes all categories from Firebase.
     */
    fun observeAllCategories(
        currentFragmentPlace: String
    ) {

        if (!canSync()) return

        val categoryList = mutableListOf<Category>()

        // No filter: receives every child of the categories reference.
        activeQuery = getCategoriesReference()

        // Reset so addPlace runs on this observation's first snapshot.
        categoriesInitialized = false

        valueLinksEventListener =
            object : ValueEventListener {

                override fun onDataChange(
                    snapshot: DataSnapshot
                ) {

                    if (!categoriesInitialized) {

                        addPlace(currentFragmentPlace)

                        categoriesInitialized = true
                    }

                    categoryList.clear()

                    if (!snapshot.exists()) {

                        listener?.onCategoriesLoaded(categoryList)

                        return
                    }

                    snapshot.children.forEach { data ->

                        val firebaseCategory =
                            data.getValue(
                                FirebaseCategory::class.java
                            ) ?: return@forEach

                        // Entries without an _id are left out of the result.
                        if (firebaseCategory._id != null) {

                            categoryList.add(
                                firebaseCategory.toCategoryModel()
                            )
                        }
                    }

                    listener?.onCategoriesLoaded(categoryList)
                }

                override fun onCancelled(error: DatabaseError) {

                    listener?.onError()
                }
            }

        // Attaching replaces activeQuery and valueLinksEventListener, so afterwards stopListening
        // detaches only this observer.
        activeQuery?.addValueEventListener(valueLinksEventListener)
    }

    // -----------------------------
    // FIELD UPDATES
    // -----------------------------

    /**
     * Saves multiple category fields individually.
     */
    fun saveCategoryFields(category: Category) {

        // Writes seven fields one by one instead of replacing the node, so other children stored
        // under Topics/<_id> are kept; each setValue is a separate write.
        if (!canSync()) return

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("name")
            .setValue(category.name)

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("image")
            .setValue(category.image)

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("emoji")
            .setValue(category.emoji)

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("color")
            .setValue(category.color)

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("background")
            .setValue(category.background)

        // The Category's isPrivate value is stored under the key private.
        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("private")
            .setValue(category.isPrivate)

        getUserRef()
            .child("$topicsNode/${category._id}")
            .child("parentId")
            .setValue(category.parentId)

        saveLastUpdate()
    }

    // -----------------------------
    // LISTENER MANAGEMENT
    // -----------------------------

    /**
     * Removes observers and stops receiving updates.
     */
    fun stopListening() {

        // Detaches the last attached observer; clearing the listener also drops any callback that
        // still arrives.
        activeQuery?.removeEventListener(valueLinksEventListener)

        listener = null
    }

    /**
     * Sets the synchronization listener.
     *
     * Only one listener is allowed.
     */
    fun setListener(
        networkSourceStorageListener: CategoryListener
    ) {

        // A listener already set is kept and the new one ignored; call stopListening first to
        // replace it.
        if (this.listener == null) {

            this.listener = networkSourceStorageListener
        }
    }
}
