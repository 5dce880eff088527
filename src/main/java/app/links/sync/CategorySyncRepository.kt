package app.links.sync

import app.model.Category
import app.model.FirebaseCategory
import app.util.addPlace
import app.util.getCategoriesReference
import app.util.toCategoryModel
import preferences.AppPreferences
import ta.i_2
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

    private var categoriesInitialized = false

    private var activeQuery:
            com.google.firebase.database.g_2? = null

    private var listener: CategoryListener? = null

    private lateinit var valueLinksEventListener: i_2

    private val USERS_NODE = "users"

    private val topicsNode = "Topics"

    private val lastUpdateNode = "Last update"

    // -----------------------------
    // USER HELPERS
    // -----------------------------

    private fun hasUserId(): Boolean {

        return AppPreferences
            .sharedPreferences
            .userAccountFirebaseId != "no user _id"
    }

    private fun isSignedIn(): Boolean {

        return AppPreferences
            .sharedPreferences
            .userAccountFirebaseId != "no user _id"
    }

    private fun canSync(): Boolean {

        return isSignedIn() && hasUserId()
    }

    private fun getUserRef(): com.google.firebase.database.b_2 {

        return AppPreferences
            .cloudDatabaseReference
            .w(USERS_NODE)
            .w(AppPreferences.sharedPreferences.userAccountFirebaseId!!)
    }

    private fun formatToday(): String {

        return SimpleDateFormat(
            "dd-MM-yyyy",
            Locale.getDefault()
        ).format(Date())
    }

    private fun saveLastUpdate() {

        getUserRef()
            .w(lastUpdateNode)
            .A(formatToday())
    }

    // -----------------------------
    // CATEGORY OPERATIONS
    // -----------------------------

    /**
     * Saves a category to Firebase, if given,
     * and updates the last update date.
     */
    fun saveCategory(category: Category?) {

        if (!canSync()) return

        category?.let {

            getUserRef()
                .w("$topicsNode/${it._id}")
                .A(it)
        }

        saveLastUpdate()
    }

    /**
     * Saves multiple categories at once.
     */
    fun saveCategories(categories: List<Category>) {

        if (!canSync()) return

        categories.forEach {

            getUserRef()
                .w("$topicsNode/${it._id}")
                .A(it)
        }

        saveLastUpdate()
    }

    /**
     * Deletes a category from Firebase.
     */
    fun deleteCategory(category: Category) {

        if (!canSync()) return

        getUserRef()
            .w("$topicsNode/${category._id}")
            .A(null)

        saveLastUpdate()
    }

    /**
     * Deletes a category using its ID.
     */
    fun deleteCategoryById(id: String) {

        if (!canSync()) return

        getUserRef()
            .w("$topicsNode/$id")
            .A(null)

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

        val linksList = mutableListOf<Category>()

        activeQuery = getCategoriesReference()
            .l("parentId")
            .h(categoryId)

        linksInitialized = false

        valueLinksEventListener =
            object : i_2 {

                override fun n(
                    snapshot: com.google.firebase.database.a_2
                ) {

                    if (!linksInitialized) {

                        addPlace(currentFragmentPlace)

                        linksInitialized = true
                    }

                    if (!snapshot.g()) {

                        listener?.onLinksLoaded(linksList)

                        return
                    }

                    snapshot.b().forEach { data ->

                        val firebaseCategory =
                            data.e(
                                FirebaseCategory::class.java
                            ) ?: return@forEach

                        linksList.add(
                            firebaseCategory.toCategoryModel()
                        )
                    }

                    listener?.onLinksLoaded(linksList)
                }

                override fun c(error: ta.b_2) {

                    listener?.onError()
                }
            }

        activeQuery?.c(valueLinksEventListener)
    }

    /**
     * Observes all categories from Firebase.
     */
    fun observeAllCategories(
        currentFragmentPlace: String
    ) {

        if (!canSync()) return

        val categoryList = mutableListOf<Category>()

        activeQuery = getCategoriesReference()

        categoriesInitialized = false

        valueLinksEventListener =
            object : i_2 {

                override fun n(
                    snapshot: com.google.firebase.database.a_2
                ) {

                    if (!categoriesInitialized) {

                        addPlace(currentFragmentPlace)

                        categoriesInitialized = true
                    }

                    if (!snapshot.g()) {

                        listener?.onCategoriesLoaded(categoryList)

                        return
                    }

                    snapshot.b().forEach { data ->

                        val firebaseCategory =
                            data.e(
                                FirebaseCategory::class.java
                            ) ?: return@forEach

                        if (firebaseCategory._id != null) {

                            categoryList.add(
                                firebaseCategory.toCategoryModel()
                            )
                        }
                    }

                    listener?.onCategoriesLoaded(categoryList)
                }

                override fun c(error: ta.b_2) {

                    listener?.onError()
                }
            }

        activeQuery?.c(valueLinksEventListener)
    }

    // -----------------------------
    // FIELD UPDATES
    // -----------------------------

    /**
     * Saves multiple category fields individually.
     */
    fun saveCategoryFields(category: Category) {

        if (!canSync()) return

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("name")
            .A(category.name)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("image")
            .A(category.image)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("emoji")
            .A(category.emoji)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("color")
            .A(category.color)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("background")
            .A(category.background)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("private")
            .A(category.isPrivate)

        getUserRef()
            .w("$topicsNode/${category._id}")
            .w("parentId")
            .A(category.parentId)

        saveLastUpdate()
    }

    // -----------------------------
    // LISTENER MANAGEMENT
    // -----------------------------

    /**
     * Removes observers and stops receiving updates.
     */
    fun stopListening() {

        activeQuery?.n(valueLinksEventListener)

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

        if (this.listener == null) {

            this.listener = networkSourceStorageListener
        }
    }
}
