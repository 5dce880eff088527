/*
 * Tests the Room DAOs of JAppDatabase against a file database named tidylinks.db, opened before
 * and closed after each test, and the migration from a hand-built version-one schema. The link DAO
 * is checked for lookups by parent category, favourite flag, recency and URL, and for renaming,
 * moving and deleting a category's links together. It is also checked for updating synced rows in
 * place. The category DAO is checked for its tree queries, edits and deletes. The migration test
 * replaces the per-test database with version-one tables written through SQLiteDatabase, opens it
 * through JAppDatabase.getDatabase, and waits for the supplied scope's jobs before reading
 * categories.
 */
package org.jalrinix.tidylinksv2.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.config.AppConstants.MAIN_CATEGORIES_ID
import app.model.Category
import app.model.Link2
import app.storage.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var db: JAppDatabase

    @Before
    fun open() {
        // The database is kept in a file, not in memory, so the migration test can delete it and
        // rebuild it under the same name. allowMainThreadQueries lets non-suspending DAO calls run
        // on the test thread.
        db = Room.databaseBuilder(context, JAppDatabase::class.java, "tidylinks.db").allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun link(id: Long, category: Long, favourite: Int? = 0) =
        Link2(id, "https://$id.test", "title $id", "c$category", "icon", "01-01-2024", "", lastModified = "",
            isFavourite = favourite, parentCategoryId = category)

    /**
     * The third argument is the private flag, which getIdsByUniqueId("true") later finds.
     */
    private fun category(id: Long, name: String, parentName: String, parentId: Long?, private: String = "false") =
        Category(id, name, private, parentName, "ic_work", parentId = parentId)

    @Test
    fun linksAreFoundByCategoryFavouriteRecencyAndAddress() = runBlocking {
        val links = db.linkDao()
        links.insert(link(1, 10, favourite = 1))
        links.insert(link(2, 10))
        // A link whose parent is MAIN_CATEGORIES_ID counts as having no parent, so only link 3
        // comes back from observeTopicsWithoutParent.
        links.insert(link(3, MAIN_CATEGORIES_ID))
        assertEquals(listOf(1L, 2L), links.getTopicsByParent(10).map { it.id })
        assertEquals(listOf(1L, 2L), links.observeTopicsByParentId(10).first().map { it.id })
        assertEquals(listOf(3L), links.observeTopicsWithoutParent().first().map { it.id })
        assertEquals(listOf(1L), links.observeFavouriteLinks().first().map { it.id })
        // Most recent first, so the ids come back in descending insert order: 3, 2, 1.
        assertEquals(listOf(3L, 2L, 1L), links.observeLastAddedLinks().first().map { it.id })
        assertEquals(3, links.observeAllTopicsOrdered().first().size)
        assertEquals(2, links.countChildren(10))
        assertEquals(2L, links.getByUniqueId("https://2.test")!!.id)
        assertNull(links.getByUniqueId("https://9.test"))
    }

    @Test
    fun aCategorysLinksAreRenamedMovedAndDeletedTogether() {
        val links = db.linkDao()
        links.insertAll(listOf(link(1, 10), link(2, 10), link(3, 30)))
        // Rewrites the parent name of every link in category 10, and link 3 in category 30 keeps
        // "c30".
        links.updateTopicDetails("Work", "ic_work", 10)
        assertEquals(listOf("Work", "Work", "c30"), links.getAll().map { it.parentCategory })
        // Moves every link from category 10 to 20, leaving 10 with no links.
        links.moveTopic(10, 20)
        assertEquals(0, links.countChildren(10))
        assertEquals(listOf(1L, 2L), links.getTopicsByParent(20).map { it.id })
        // Deletes links by their category id, so only link 3 in category 30 remains.
        links.deleteTopicById(20)
        assertEquals(listOf(3L), links.getAll().map { it.id })
    }

    @Test
    fun syncedRowsAreAddedOrUpdatedInPlace() {
        val links = db.linkDao()
        links.insert(link(1, 10))
        // Row 1 is replaced with the new title and row 2 is inserted, so the existing row is
        // updated instead of duplicated.
        links.insertOrUpdateAllTopics(listOf(link(1, 10).apply { title = "renamed" }, link(2, 10)))
        assertEquals(listOf("renamed", "title 2"), links.getAll().map { it.title })
        val categories = db.categoryDao()
        categories.insert(category(1, "Work", "main_category", MAIN_CATEGORIES_ID))
        // As the assertion shows, this call stores both rows: id 1 is overwritten as "Job" and id
        // 2 is added as "Home".
        categories.deleteAll(listOf(category(1, "Job", "main_category", MAIN_CATEGORIES_ID), category(2, "Home", "main_category", MAIN_CATEGORIES_ID)))
        assertEquals(listOf("Job", "Home"), categories.getAll().map { it.name })
    }

    @Test
    fun categoriesFormATreeAndAreEditedOrDeletedByTheirOwnCall() {
        val categories = db.categoryDao()
        categories.insert(category(1, "Work", "main_category", MAIN_CATEGORIES_ID))
        categories.insert(category(2, "Projects", "Work", 1, private = "true"))
        categories.insert(category(3, "Old", "Work", 1))
        // Both calls return the child categories of category 1, in id order.
        assertEquals(listOf(2L, 3L), categories.getLinksByTopic(1).map { it._id })
        assertEquals(listOf(2L, 3L), categories.getLinkIdsByTopic(1))
        // Category 2 is the only private one, so only its id comes back for "true".
        assertEquals(listOf(2L), categories.getIdsByUniqueId("true"))
        // Looks the category up by the name it stores, so "Work" gives id 1.
        assertEquals(1L, categories.getLinkByUniqueId("Work")!!._id)
        categories.update(category(3, "Archive", "Work", 1))
        assertEquals("Archive", categories.getById(3).name)
        // delete removes category 3 by entity, and deleteByTopic removes category 2 by id, which
        // leaves category 1.
        categories.delete(category(3, "Archive", "Work", 1))
        categories.deleteByTopic(2)
        assertEquals(listOf(1L), categories.getAll().map { it._id })
    }

    @Test
    fun aVersionOneDatabaseIsMigratedAndItsCategoriesGetTheirParents() {
        // Closes the per-test database and deletes its file, so the version-one file can take the
        // same name.
        db.close()
        context.deleteDatabase("tidylinks.db")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tidylinks.db"), null).use { v1 ->
            v1.execSQL("CREATE TABLE topics (_id INTEGER PRIMARY KEY, name TEXT, uniqueId TEXT, categoryToWhichBelong TEXT, image TEXT)")
            v1.execSQL("CREATE TABLE links (id INTEGER PRIMARY KEY, url TEXT, title TEXT, topicToWhichBelong TEXT, topicToWhichBelongIcon TEXT, dateSaved TEXT, webPageIconUrl TEXT, uniqueId TEXT, dateWhenLinkExpires TEXT)")
            v1.execSQL("INSERT INTO topics (name, uniqueId, categoryToWhichBelong, image) VALUES ('Work', 'false', 'main_category', 'ic_work'), ('Projects', 'false', 'Work', 'ic_folder')")
            v1.execSQL("INSERT INTO links (url, title, topicToWhichBelong) VALUES ('https://a.test', 'A', 'Projects')")
            // Sets SQLite's user_version, which Room compares with its own schema version to
            // choose the migrations to run.
            v1.version = 1
        }
        // Built on a plain Job so the test can reach and join the coroutines that getDatabase
        // starts in this scope.
        val scope = CoroutineScope(Job())
        val migrated = JAppDatabase.getDatabase(context, scope)
        val io = Executors.newSingleThreadExecutor()
        // This instance has no allowMainThreadQueries, so its queries go through a single
        // background thread.
        val links = io.submit<List<Link2>> { migrated.linkDao().getAll() }.get()
        // Waits for every child job of the scope before reading categories, so the work it started
        // on the database has finished.
        runBlocking { scope.coroutineContext[Job]!!.children.forEach { it.join() } }
        val categories = io.submit<List<Category>> { migrated.categoryDao().getAll() }.get()
        assertEquals(listOf("A"), links.map { it.title })
        // The link keeps its version-one parent name, which came from topicToWhichBelong.
        assertEquals("Projects", links[0].parentCategory)
        val work = categories.single { it.name == "Work" }
        // Work's old parent name was "main_category", so it gets MAIN_CATEGORIES_ID. Projects
        // named "Work" as its parent, so it gets Work's _id.
        assertEquals(MAIN_CATEGORIES_ID, work.parentId)
        assertEquals(work._id, categories.single { it.name == "Projects" }.parentId)
        assertTrue(AppPreferences.storage.isDataUpdatedToNewVersion)
        migrated.close()
    }
}
