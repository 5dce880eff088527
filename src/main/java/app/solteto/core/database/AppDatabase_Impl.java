package app.solteto.core.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n4.g_2;
import n4.n_2;
import n4.s_2;
import n4.t_2;

import p4.d_2;

import dao.LinkDao;
import dao.LinkDao_Impl;
import dao.TagDao;
import dao.TagDao_Impl;
import dao.TopicDao;
import dao.TopicDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile TopicDao_Impl _topicDao;

    public volatile LinkDao_Impl _linkDao;

    public volatile TagDao_Impl _tagDao;

    @Override
    public final n_2 e() {
        // No shadow tables or views exist, so both maps stay empty and only the three tables are
        // listed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new n_2(this, _shadowTablesMap, _viewTables, "topics","links","tags");
    }

    @Override
    public final void d() {
        super.a();
        final s4.b_2 _db = d.i0();
        try {
            super.c();
            // Each statement empties one table. A table added later must get its own line here, or
            // its rows survive.
            _db.y("DELETE FROM `topics`");
            _db.y("DELETE FROM `links`");
            _db.y("DELETE FROM `tags`");
            super.m();
        } finally {
            // The checkpoint and VACUUM run in finally, so they also run when a DELETE throws.
            super.j();
            _db.j0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.F0()) {
                // SQLite refuses VACUUM inside an open transaction. That is why it runs after j()
                // and only when F0() is false.
                _db.y("VACUUM");
            }
        }
    }

    @Override
    public final s4.c_2 f(final g_2 config) {
        final t_2 _openCallback = new t_2(config, new t_2.a_2(5) {
            @Override
            public final void a(final t4.a_2 db) {
                // `_id` and `links.id` are INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite may
                // therefore reuse the largest id after that row is deleted.
                db.y("CREATE TABLE IF NOT EXISTS `topics` (`_id` INTEGER, `name` TEXT, `uniqueId` TEXT, `categoryToWhichBelong` TEXT, `image` TEXT, `emoji` TEXT, `color` TEXT, `background` TEXT, `parentId` INTEGER, PRIMARY KEY(`_id`))");
                db.y("CREATE TABLE IF NOT EXISTS `links` (`id` INTEGER, `url` TEXT, `title` TEXT, `topicToWhichBelong` TEXT, `topicToWhichBelongIcon` TEXT, `dateSaved` TEXT, `webPageIconUrl` TEXT, `uniqueId` TEXT, `dateWhenLinkExpires` TEXT, `tagId` INTEGER, `tagName` TEXT, `tagColor` TEXT, `isFavourite` INTEGER, `parentCategoryId` INTEGER, `note` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT means a tag id is never reused, even after its row is deleted.
                db.y("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `color` TEXT)");
                db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here is the same string passed as the first hash to
                // the callback below. Change both together.
                db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80397bc89fcef154ab41f8eb499f319f')");
            }

            @Override
            public final void b(final t4.a_2 db) {
                // Drops all three tables, which destroys every stored row.
                db.y("DROP TABLE IF EXISTS `topics`");
                db.y("DROP TABLE IF EXISTS `links`");
                db.y("DROP TABLE IF EXISTS `tags`");
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : AppDatabase_Impl.this.g) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void c() {
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : AppDatabase_Impl.this.g) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void d(final t4.a_2 db) {
                // Field a is set first, so k() and every callback run with it already assigned.
                // Callbacks are called in list order.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.k(db);
                final List<? extends s_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (final s_2.b_2 _callback : AppDatabase_Impl.this.g) {
                        _callback.a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(final t4.a_2 db) {
                p4.c_2.a(db);
            }

            @Override
            public final t_2.b_2 g(final t4.a_2 db) {
                // The capacity equals the column count: 9 here, 15 for links and 3 for tags. These
                // maps must stay in step with the CREATE statements above, or validation fails.
                final HashMap<String, d_2.a_2> _columnsTopics = new HashMap<String, d_2.a_2>(9);
                // Only the key column carries 1 in the fourth argument. This matches PRIMARY
                // KEY(`_id`) in the CREATE statement.
                _columnsTopics.put("_id", new d_2.a_2("_id", "INTEGER", false, 1, null, 1));
                _columnsTopics.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsTopics.put("uniqueId", new d_2.a_2("uniqueId", "TEXT", false, 0, null, 1));
                _columnsTopics.put("categoryToWhichBelong", new d_2.a_2("categoryToWhichBelong", "TEXT", false, 0, null, 1));
                _columnsTopics.put("image", new d_2.a_2("image", "TEXT", false, 0, null, 1));
                _columnsTopics.put("emoji", new d_2.a_2("emoji", "TEXT", false, 0, null, 1));
                _columnsTopics.put("color", new d_2.a_2("color", "TEXT", false, 0, null, 1));
                _columnsTopics.put("background", new d_2.a_2("background", "TEXT", false, 0, null, 1));
                _columnsTopics.put("parentId", new d_2.a_2("parentId", "INTEGER", false, 0, null, 1));
                // The CREATE statements declare no foreign keys or indices, so both sets are
                // empty. Adding one requires updating both places.
                final HashSet _foreignKeysTopics = new HashSet(0);
                final HashSet _indicesTopics = new HashSet(0);
                final d_2 _infoTopics = new d_2("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
                final d_2 _existingTopics = d_2.a(db, "topics");
                if (!_infoTopics.equals(_existingTopics)) {
                    return new t_2.b_2("topics(app.solteto.core.database.model.Category).\n"
                            + " Expected:\n" + _infoTopics + "\n"
                            + " Found:\n" + _existingTopics, false);
                }
                final HashMap<String, d_2.a_2> _columnsLinks = new HashMap<String, d_2.a_2>(15);
                _columnsLinks.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsLinks.put("url", new d_2.a_2("url", "TEXT", false, 0, null, 1));
                _columnsLinks.put("title", new d_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsLinks.put("topicToWhichBelong", new d_2.a_2("topicToWhichBelong", "TEXT", false, 0, null, 1));
                _columnsLinks.put("topicToWhichBelongIcon", new d_2.a_2("topicToWhichBelongIcon", "TEXT", false, 0, null, 1));
                _columnsLinks.put("dateSaved", new d_2.a_2("dateSaved", "TEXT", false, 0, null, 1));
                _columnsLinks.put("webPageIconUrl", new d_2.a_2("webPageIconUrl", "TEXT", false, 0, null, 1));
                _columnsLinks.put("uniqueId", new d_2.a_2("uniqueId", "TEXT", false, 0, null, 1));
                _columnsLinks.put("dateWhenLinkExpires", new d_2.a_2("dateWhenLinkExpires", "TEXT", false, 0, null, 1));
                _columnsLinks.put("tagId", new d_2.a_2("tagId", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("tagName", new d_2.a_2("tagName", "TEXT", false, 0, null, 1));
                _columnsLinks.put("tagColor", new d_2.a_2("tagColor", "TEXT", false, 0, null, 1));
                _columnsLinks.put("isFavourite", new d_2.a_2("isFavourite", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("parentCategoryId", new d_2.a_2("parentCategoryId", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("note", new d_2.a_2("note", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysLinks = new HashSet(0);
                final HashSet _indicesLinks = new HashSet(0);
                final d_2 _infoLinks = new d_2("links", _columnsLinks, _foreignKeysLinks, _indicesLinks);
                final d_2 _existingLinks = d_2.a(db, "links");
                if (!_infoLinks.equals(_existingLinks)) {
                    return new t_2.b_2("links(app.solteto.core.database.model.Link).\n"
                            + " Expected:\n" + _infoLinks + "\n"
                            + " Found:\n" + _existingLinks, false);
                }
                final HashMap<String, d_2.a_2> _columnsTags = new HashMap<String, d_2.a_2>(3);
                _columnsTags.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsTags.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsTags.put("color", new d_2.a_2("color", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysTags = new HashSet(0);
                final HashSet _indicesTags = new HashSet(0);
                final d_2 _infoTags = new d_2("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final d_2 _existingTags = d_2.a(db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new t_2.b_2("tags(app.solteto.core.database.model.Tag).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags, false);
                }
                // Reached only when all three tables match.
                return new t_2.b_2(null, true);
            }
        }, "80397bc89fcef154ab41f8eb499f319f", "ff74d38baa2b8188fa2de715b42144c5");
        final Context _context = config.b;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final s4.c_2.b_2 _sqliteConfig = new s4.c_2.b_2(_context, config.c, _openCallback, false);
        final s4.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<o4.b_2> g() {
        return Arrays.asList(new o4.b_2[0]);
    }

    @Override
    public final Set<Class<? extends o4.a_2>> h() {
        return new HashSet<Class<? extends o4.a_2>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list.
        _typeConvertersMap.put(TopicDao.class, Collections.emptyList());
        _typeConvertersMap.put(LinkDao.class, Collections.emptyList());
        _typeConvertersMap.put(TagDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final TopicDao topicDao() {
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully built instance. At most one DAO is created per database object.
        if (_topicDao != null) {
            return _topicDao;
        } else {
            synchronized(this) {
                if(_topicDao == null) {
                    _topicDao = new TopicDao_Impl(this);
                }
                return _topicDao;
            }
        }
    }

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
