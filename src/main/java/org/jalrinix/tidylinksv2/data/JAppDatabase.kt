/*
 * Room database over three entities, created once per process through getDatabase and upgraded
 * step by step by four migrations. getDatabase builds the instance under a lock and registers a
 * callback. On every open, the callback launches an IO coroutine that runs CategoryUpdater over
 * the link and category DAOs until a preference flag is set. The DAO accessors here are the entry
 * points the rest of the data layer uses.
 */
package org.jalrinix.tidylinksv2.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.model.Category
import app.model.Link2
import app.model.Tag
import app.storage.CategoryUpdater
import app.storage.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Raising the version needs a matching Migration in getDatabase, since no destructive fallback is
 * configured.
 */
@Database(
    entities = [Link2::class, Tag::class, Category::class],
    version = 5,
    exportSchema = false
)
abstract class JAppDatabase : RoomDatabase() {
    abstract fun linkDao(): LinkDao
    abstract fun categoryDao(): CategoryDao
    abstract fun tagDao(): TagDao

    companion object {
        @Volatile
        private var INSTANCE: JAppDatabase? = null

        /**
         * Rebuilds topics and links by copy, drop and rename. The INSERT lists omit _id and id, so
         * SQLite assigns new keys to every copied row, and columns that are not listed, such as
         * parentId, tagId, tagName and note, start as NULL.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create new 'categories' table
                database.execSQL(
                    "CREATE TABLE categories (" +
                            "_id INTEGER, " +
                            "name TEXT, " +
                            "uniqueId TEXT," +
                            "categoryToWhichBelong TEXT, " +
                            "image TEXT ," +
                            "parentId INTEGER, " +
                            "PRIMARY KEY(_id))"
                )

                // Copy data from old 'topics' table to new 'categories' table
                database.execSQL(
                    "INSERT INTO categories (name, uniqueId, categoryToWhichBelong, image) " +
                            "SELECT name, uniqueId, categoryToWhichBelong, image FROM topics"
                )

                // Drop old 'topics' table
                database.execSQL("DROP TABLE topics")

                // Rename new 'categories' table to 'topics'
                database.execSQL("ALTER TABLE categories RENAME TO topics")

                // Recreate the 'links' table with the new columns
                database.execSQL(
                    "CREATE TABLE links_new (" +
                            "id INTEGER, " +
                            "url TEXT," +
                            "title TEXT," +
                            "topicToWhichBelong TEXT," +
                            "topicToWhichBelongIcon TEXT," +
                            "dateSaved TEXT," +
                            "webPageIconUrl TEXT," +
                            "uniqueId TEXT, " +
                            "dateWhenLinkExpires TEXT, " +
                            "tagId INTEGER, " +
                            "tagName TEXT, " +
                            "tagColor TEXT, " +
                            "parentCategoryId INTEGER, " +
                            "note TEXT, " +
                            "PRIMARY KEY(id))"
                )

                // Copy data from the old 'links' table to the new 'links_new' table
                database.execSQL(
                    "INSERT INTO links_new (url ,title ,topicToWhichBelong ,topicToWhichBelongIcon " +
                            ",dateSaved ," +
                            "webPageIconUrl ," +
                            "uniqueId , dateWhenLinkExpires )" +
                            " SELECT url ,title ,topicToWhichBelong ,topicToWhichBelongIcon ,dateSaved ," +
                            "webPageIconUrl ," +
                            "uniqueId , dateWhenLinkExpires " +
                            "FROM links"
                )

                // Drop the old 'links' table
                database.execSQL("DROP TABLE links")

                // Rename the new 'links_new' table to 'links'
                database.execSQL("ALTER TABLE links_new RENAME TO links")

                // Create new 'tags' table
                database.execSQL("CREATE TABLE tags (" +
                        "id INTEGER, " +
                        "name TEXT, " +
                        "color TEXT , " +
                        "PRIMARY KEY(id))")
            }
        }

        /**
         * Existing rows get NULL in the new columns, so queries testing "isFavourite is 1" skip
         * them until they are set.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE links ADD COLUMN isFavourite INTEGER")
                database.execSQL("ALTER TABLE topics ADD COLUMN emoji TEXT")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE topics ADD COLUMN color TEXT")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE topics ADD COLUMN background TEXT")
            }
        }

        /**
         * Double-checked locking: the outer check skips the lock once INSTANCE exists, and the
         * inner check stops two threads that both saw null from each building a database. Only the
         * first call's scope reaches the callback; scopes passed on later calls are not used.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): JAppDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                    // Using applicationContext keeps the instance from holding on to an Activity
                    // that called it.
                    val instance = Room
                        .databaseBuilder(
                            context.applicationContext,
                            JAppDatabase::class.java,
                            "tidylinks.db"
                        )
                        .addCallback(AppDatabaseCallback(scope))
                        .addMigrations(MIGRATION_1_2,MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                        .build()
                    INSTANCE = instance
                    }
                }
            }
            return INSTANCE as JAppDatabase
        }
    }

    /**
     * Holds the scope from the first getDatabase call and uses it to run one-time data upgrades
     * off the main thread.
     */
    private class AppDatabaseCallback(
        private val scope: CoroutineScope
    ) : Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            // onOpen fires on each open; if INSTANCE is still null at that moment, nothing is
            // launched and the flag stays false, so the upgrade waits for a later open.
            INSTANCE?.let { database ->
                scope.launch(Dispatchers.IO) {
                    val isSeeded = AppPreferences.storage.isDataUpdatedToNewVersion
                    // The flag is written only after both updater calls return, so an exception in
                    // either one leaves it false and the upgrade runs again on the next open.
                    if (!isSeeded) {
                        // Run the updater
                        val updater = CategoryUpdater(
                            linksDAO = database.linkDao(),
                            categoriesDAO = database.categoryDao()
                        )

                        // Run the category updates
                        updater.updateMainCategoryParents()
                        updater.updateCategoryNames()

                        // Mark as seeded so it doesn't run again
                       AppPreferences.storage.isDataUpdatedToNewVersion = true
                    }
                }
            }
        }
    }
}
