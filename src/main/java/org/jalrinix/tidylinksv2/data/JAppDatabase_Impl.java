/*
 * Room's concrete database for the three tables behind categories, links and tags.
 * createOpenHelper builds the SQLite helper whose callback creates the schema, drops it, checks an
 * existing file against the expected columns, and sets up the invalidation tracker on open. Each
 * DAO getter creates its DAO once, on first use, and all of them share this database. The schema
 * version passed to the delegate, the identity hash, the CREATE statements and the validation maps
 * describe one schema and must change together.
 */
package org.jalrinix.tidylinksv2.data;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class JAppDatabase_Impl extends JAppDatabase {
    /**
     * Each DAO field is null until its getter first runs, and then keeps that instance for the
     * life of this database object.
     */
    public volatile TopicDaoImpl _topicDao;

    public volatile LinkDao_Impl _linkDao;

    public volatile TagDao_Impl _tagDao;

    /**
     * Room's change notifications cover the tables named here, the same three that createAllTables
     * makes and clearAllTables empties.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty and only the three tables are
        // listed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "topics","links","tags");
    }

    @Override
    public final void clearAllTables() {
        // Clearing is blocking work, so assertNotMainThread throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers all three DELETEs. Observers therefore see the tables emptied
            // together, and a failure rolls back all of them because setTransactionSuccessful is
            // not reached.
            super.beginTransaction();
            // Each statement empties one table. A table added later must get its own line here, or
            // its rows survive.
            _db.execSQL("DELETE FROM `topics`");
            _db.execSQL("DELETE FROM `links`");
            _db.execSQL("DELETE FROM `tags`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run in finally, so they also run when a DELETE throws.
            super.endTransaction();
            // In WAL mode the full checkpoint copies the deletions into the main database file
            // before VACUUM compacts it. query returns a cursor, which is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                // SQLite refuses VACUUM inside an open transaction. That is why it runs after
                // endTransaction() and only when inTransaction() is false.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(5) carries the schema version. A file with another version goes through the
        // configured migrations, and when none fits, Room's configuration decides between failing
        // and calling dropAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // `_id` and `links.id` are INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite may
                // therefore reuse the largest id after that row is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`_id` INTEGER, `name` TEXT, `uniqueId` TEXT, `categoryToWhichBelong` TEXT, `image` TEXT, `emoji` TEXT, `color` TEXT, `background` TEXT, `parentId` INTEGER, PRIMARY KEY(`_id`))");
                // Column names follow the entities' @ColumnInfo names, not the Kotlin property
                // names. For example, links.uniqueId stores Link2.customImage and tagColor stores
                // body.
                db.execSQL("CREATE TABLE IF NOT EXISTS `links` (`id` INTEGER, `url` TEXT, `title` TEXT, `topicToWhichBelong` TEXT, `topicToWhichBelongIcon` TEXT, `dateSaved` TEXT, `webPageIconUrl` TEXT, `uniqueId` TEXT, `dateWhenLinkExpires` TEXT, `tagId` INTEGER, `tagName` TEXT, `tagColor` TEXT, `isFavourite` INTEGER, `parentCategoryId` INTEGER, `note` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT means a tag id is never reused, even after its row is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `color` TEXT)");
                // room_master_table holds one row, id 42, with the schema's identity hash. Room
                // reads it on open to tell whether the file matches this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here is the same string passed as the first hash to
                // the callback below. Change both together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80397bc89fcef154ab41f8eb499f319f')");
            }

            @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops all three tables, which destroys every stored row.
                db.execSQL("DROP TABLE IF EXISTS `topics`");
                db.execSQL("DROP TABLE IF EXISTS `links`");
                db.execSQL("DROP TABLE IF EXISTS `tags`");
                final List<? extends RoomDatabase.Callback> _callbacks = JAppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : JAppDatabase_Impl.this.mCallbacks) {
                        // Each registered RoomDatabase.Callback is told of the drop after the
                        // tables are already gone.
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file, so callbacks see the empty tables and
                // can add starting rows.
                final List<? extends RoomDatabase.Callback> _callbacks = JAppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : JAppDatabase_Impl.this.mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is set first, so the tracker and every callback run with it already assigned.
                // Callbacks are called in list order.
                JAppDatabase_Impl.this.mDatabase = db;
                JAppDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = JAppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : JAppDatabase_Impl.this.mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Nothing runs after a migration. onPreMigrate removes only FTS sync triggers, and
            // this schema creates no FTS tables whose triggers would need restoring.
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before migrations run. The CREATE statements here
                // define no FTS tables, so there are none to find.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table in the file with the expected columns, for example after
            // migrations run. The first table that differs ends validation with a failing result
            // whose message shows the expected and the found shapes.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // The capacity equals the column count: 9 here, 15 for links and 3 for tags. These
                // maps must stay in step with the CREATE statements above, or validation fails.
                final HashMap<String, TableInfo.Column> _columnsTopics = new HashMap<String, TableInfo.Column>(9);
                // Only the key column carries 1 in the fourth argument. This matches PRIMARY
                // KEY(`_id`) in the CREATE statement.
                _columnsTopics.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsTopics.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTopics.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsTopics.put("categoryToWhichBelong", new TableInfo.Column("categoryToWhichBelong", "TEXT", false, 0, null, 1));
                _columnsTopics.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsTopics.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0, null, 1));
                _columnsTopics.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsTopics.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, 1));
                _columnsTopics.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                // The CREATE statements declare no foreign keys or indices, so both sets are
                // empty. Adding one requires updating both places.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTopics = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTopics = new HashSet<>(0);
                final TableInfo _infoTopics = new TableInfo("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
                // TableInfo.read describes the table as SQLite reports it, and equals compares
                // that description with the expected one.
                final TableInfo _existingTopics = TableInfo.read(db, "topics");
                if (!_infoTopics.equals(_existingTopics)) {
                    // The message names the table and its entity class, so a failed open points to
                    // the class whose fields must match.
                    return new RoomOpenHelper.ValidationResult(false, "topics(app.model.Category).\n"
                            + " Expected:\n" + _infoTopics + "\n"
                            + " Found:\n" + _existingTopics);
                }
                final HashMap<String, TableInfo.Column> _columnsLinks = new HashMap<String, TableInfo.Column>(15);
                // Same rules as for topics: id is the only column with key position 1, and every
                // column is nullable.
                _columnsLinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsLinks.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsLinks.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsLinks.put("topicToWhichBelong", new TableInfo.Column("topicToWhichBelong", "TEXT", false, 0, null, 1));
                _columnsLinks.put("topicToWhichBelongIcon", new TableInfo.Column("topicToWhichBelongIcon", "TEXT", false, 0, null, 1));
                _columnsLinks.put("dateSaved", new TableInfo.Column("dateSaved", "TEXT", false, 0, null, 1));
                _columnsLinks.put("webPageIconUrl", new TableInfo.Column("webPageIconUrl", "TEXT", false, 0, null, 1));
                _columnsLinks.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsLinks.put("dateWhenLinkExpires", new TableInfo.Column("dateWhenLinkExpires", "TEXT", false, 0, null, 1));
                _columnsLinks.put("tagId", new TableInfo.Column("tagId", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("tagName", new TableInfo.Column("tagName", "TEXT", false, 0, null, 1));
                _columnsLinks.put("tagColor", new TableInfo.Column("tagColor", "TEXT", false, 0, null, 1));
                _columnsLinks.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLinks = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesLinks = new HashSet<>(0);
                final TableInfo _infoLinks = new TableInfo("links", _columnsLinks, _foreignKeysLinks, _indicesLinks);
                final TableInfo _existingLinks = TableInfo.read(db, "links");
                if (!_infoLinks.equals(_existingLinks)) {
                    return new RoomOpenHelper.ValidationResult(false, "links(app.model.Link2).\n"
                            + " Expected:\n" + _infoLinks + "\n"
                            + " Found:\n" + _existingLinks);
                }
                final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(3);
                // The tags key is declared inline with AUTOINCREMENT, yet its validation entry is
                // the same as for the other keys: key position 1, nullable.
                _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsTags.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTags.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTags = new HashSet<>(0);
                final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final TableInfo _existingTags = TableInfo.read(db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "tags(app.model.Tag).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "80397bc89fcef154ab41f8eb499f319f", "ff74d38baa2b8188fa2de715b42144c5");
        // A configuration without a context is refused before any helper is built, because the
        // SQLite helper needs the context to locate its database file.
        final Context _context = config.context;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // config.name is the database file name, and a null name gives an in-memory database. The
        // callback built above runs the create, open and migration steps for this file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build();
        // The helper comes from the factory held in the configuration, so another SQLite
        // implementation can be plugged in without changing this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so version changes rely on the migrations given to the
        // builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set, so no AutoMigrationSpec has to be supplied to the builder.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks the converter classes listed here against those added to the builder, so a
        // DAO listed with a converter class requires that converter to be supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list.
        _typeConvertersMap.put(CategoryDao.class, TopicDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LinkDao.class, Collections.emptyList());
        _typeConvertersMap.put(TagDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final CategoryDao categoryDao() {
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully built instance. At most one DAO is created per database object.
        if (_topicDao != null) {
            return _topicDao;
        } else {
            synchronized(this) {
                if(_topicDao == null) {
                    _topicDao = new TopicDaoImpl(this);
                }
                return _topicDao;
            }
        }
    }

    /**
     * Same once-only creation as categoryDao. It locks on this database object, so all three
     * getters share one lock.
     */
    @Override
    public final LinkDao linkDao() {
        if (_linkDao != null) {
            return _linkDao;
        } else {
            synchronized(this) {
                if(_linkDao == null) {
                    _linkDao = new LinkDao_Impl(this);
                }
                return _linkDao;
            }
        }
    }

    /**
     * After the first call, every call returns the stored instance, so callers may keep the
     * result.
     */
    @Override
    public final TagDao tagDao() {
        if (_tagDao != null) {
            return _tagDao;
        } else {
            synchronized(this) {
                if(_tagDao == null) {
                    _tagDao = new TagDao_Impl(this);
                }
                return _tagDao;
            }
        }
    }
}
