package app.solteto.core.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import n4.RoomDatabase
import o4.Migration
import t4.SupportSQLiteDatabase
import t5.LinkDao
import t5.TagDao
import t5.TopicDao

/**
 * Room builds the concrete subclass; each abstract accessor returns the DAO for its tables.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun topicDao (): TopicDao
    abstract fun linkDao (): LinkDao
    abstract fun tagDao (): TagDao

    /**
     * Work is launched in the caller's scope, so it stops when that scope is cancelled.
     */
    class ScopedCallback(private val scope: CoroutineScope): RoomDatabase.Callback() {

        init {
            val job = Job()
            CoroutineScope(Dispatchers.Main + job)
        }

        // Starts a background job on the IO dispatcher once an instance exists
        override fun a(db: SupportSQLiteDatabase) {
            // Nothing is launched until the companion's instance has been set.
            if (instance != null) {
                scope.launch(Dispatchers.IO) { }
            }
        }
    }

    companion object{

        private var instance: AppDatabase? = null
        /**
         * Migrations must run in order 1→2→3→4→5; later ones alter tables this step rebuilds.
         */
        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // _id is INTEGER PRIMARY KEY, so the copy below, which omits it, gets fresh rowids
                // 1, 2, 3…; parentId stays NULL.
                database.execSQL("CREATE TABLE categories (_id INTEGER, name TEXT, uniqueId TEXT,categoryToWhichBelong TEXT, image TEXT ,parentId INTEGER, PRIMARY KEY(_id))")

                // copy each entry of the topics table into the categories table
                database.execSQL("INSERT INTO categories (name, uniqueId, categoryToWhichBelong, image) SELECT name, uniqueId, categoryToWhichBelong, image FROM topics")
                // delete the old table
                database.execSQL("DROP TABLE topics")
                // rename the new table
                database.execSQL("ALTER TABLE categories RENAME TO topics")

                // create links_new table with new fields
                database.execSQL("CREATE TABLE links_new (id INTEGER, url TEXT,title TEXT,topicToWhichBelong TEXT,topicToWhichBelongIcon TEXT,dateSaved TEXT,webPageIconUrl TEXT,uniqueId TEXT, dateWhenLinkExpires TEXT, tagId INTEGER, tagName TEXT, tagColor TEXT, parentCategoryId INTEGER, note TEXT, PRIMARY KEY(id))")

                // copy each entry of the links table into links_new table
                database.execSQL("INSERT INTO links_new (url ,title ,topicToWhichBelong ,topicToWhichBelongIcon ,dateSaved ,webPageIconUrl ,uniqueId , dateWhenLinkExpires ) SELECT url ,title ,topicToWhichBelong ,topicToWhichBelongIcon ,dateSaved ,webPageIconUrl ,uniqueId , dateWhenLinkExpires FROM links")

                // delete the old links table
                database.execSQL("DROP TABLE links")

                // rename the new table
                database.execSQL("ALTER TABLE links_new RENAME TO links")

                // Created empty; no existing rows become tags.
                database.execSQL("CREATE TABLE tags (id INTEGER, name TEXT, color TEXT , PRIMARY KEY(id))")

            }
        };

        /**
         * ADD COLUMN leaves existing rows NULL in the new columns.
         */
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // add isFavourite field to links table
                database.execSQL("ALTER TABLE links ADD COLUMN isFavourite INTEGER")

                // add emoji field to topics table
                database.execSQL("ALTER TABLE topics ADD COLUMN emoji TEXT")

            }
        };

        /**
         * Existing topics get NULL color.
         */
        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // add color field to topics table
                database.execSQL("ALTER TABLE topics ADD COLUMN color TEXT")

            }
        };

        /**
         * Existing topics get NULL background.
         */
        val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // add background field to topics table
                database.execSQL("ALTER TABLE topics ADD COLUMN background TEXT")

            }
        };

    }
}
