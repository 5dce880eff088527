/*
 * Implements LinkDao over Room for Link2 rows in the links table. Writes go through adapters built
 * in the constructor: two insertion adapters that differ only by conflict clause, two update
 * adapters that differ the same way, one delete adapter, and four shared statements for bulk
 * changes keyed by parentCategoryId. bindLink2 fills the positional parameters of the insertion
 * and update adapters in COLUMNS order. Reads build a RoomSQLiteQuery with __query, then either
 * run it once through __list or __first, which release it, or hand it to __flow or a paging
 * factory, which keep it for reruns when the links table changes. Blocking methods assert they are
 * not inside a suspending transaction, and each write runs in its own transaction.
 */
package org.jalrinix.tidylinksv2.data;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.model.Link2;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps Link2 objects to rows of the links table, in the form Room generates. Columns, in the
 * constructor's order: id, url, title, topicToWhichBelong, topicToWhichBelongIcon, dateSaved,
 * webPageIconUrl, uniqueId, dateWhenLinkExpires, tagId, tagName, tagColor, isFavourite,
 * parentCategoryId, note. A link's category is its parentCategoryId.
 */
public final class LinkDao_Impl implements LinkDao {
  /**
   * Column order here fixes the parameter indexes: bindLink2 writes position 1 to id through 15 to
   * note, and the update query lists the same columns in the same order, so adding a column means
   * changing COLUMNS, VALUES, the update SET list and bindLink2 together.
   */
  private static final String COLUMNS = "`id`,`url`,`title`,`topicToWhichBelong`,`topicToWhichBelongIcon`,`dateSaved`,`webPageIconUrl`,`uniqueId`,`dateWhenLinkExpires`,`tagId`,`tagName`,`tagColor`,`isFavourite`,`parentCategoryId`,`note`";

  /**
   * Fifteen placeholders, one per column in COLUMNS; if the counts differ, the insert statement
   * fails to compile.
   */
  private static final String VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  /**
   * Used by insert: INSERT OR REPLACE, so a new row that clashes with a stored row on a key
   * replaces it instead of failing.
   */
  private final EntityInsertionAdapter<Link2> __insertionAdapterOfLink2;

  /**
   * Used by insertAll: INSERT OR IGNORE, which leaves a clashing stored row untouched.
   */
  private final EntityInsertionAdapter<Link2> __insertionAdapterOfLink2_1;

  private final EntityDeletionOrUpdateAdapter<Link2> __deletionAdapterOfLink2;

  /**
   * Used by update: UPDATE OR ABORT, so a constraint clash throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the change back.
   */
  private final EntityDeletionOrUpdateAdapter<Link2> __updateAdapterOfLink2;

  /**
   * Used by updateAll: UPDATE OR REPLACE, where a clash removes the other row so this one can be
   * written.
   */
  private final EntityDeletionOrUpdateAdapter<Link2> __updateAdapterOfLink2_1;

  /**
   * Each shared statement is compiled once and reused; __execute acquires it, binds it, runs it
   * and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryDetails;

  private final SharedSQLiteStatement __preparedStmtOfMoveToCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  public LinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLink2 = insertionAdapter(__db, "REPLACE");
    this.__insertionAdapterOfLink2_1 = insertionAdapter(__db, "IGNORE");
    this.__deletionAdapterOfLink2 = new EntityDeletionOrUpdateAdapter<Link2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `links` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Link2 value) {
        // Deletion matches on id alone; a null id binds NULL, and id = NULL matches no row, so
        // nothing is deleted.
        bindNullable(stmt, 1, value.getId());
      }
    };
    this.__updateAdapterOfLink2 = updateAdapter(__db, "ABORT");
    this.__updateAdapterOfLink2_1 = updateAdapter(__db, "REPLACE");
    this.__preparedStmtOfUpdateCategoryName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE links SET topicToWhichBelong = ? WHERE parentCategoryId = ?";
      }
    };
    this.__preparedStmtOfUpdateCategoryDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE links SET topicToWhichBelong = ?, topicToWhichBelongIcon = ? WHERE parentCategoryId = ?";
      }
    };
    this.__preparedStmtOfMoveToCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first parameter is the new category and the second the old one, so moveTopic passes
        // parentId before topicId.
        return "UPDATE links SET parentCategoryId = ? WHERE parentCategoryId = ?";
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on parentCategoryId, so deleteTopicById(5) removes every link whose category is
        // 5, not the row whose id is 5.
        return "DELETE FROM links WHERE parentCategoryId = ?";
      }
    };
  }

  /**
   * The conflict clause is spliced into the SQL text; for example IGNORE yields INSERT OR IGNORE
   * INTO `links` (...) VALUES (?,...).
   */
  private static EntityInsertionAdapter<Link2> insertionAdapter(RoomDatabase db, String onConflict) {
    return new EntityInsertionAdapter<Link2>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR " + onConflict + " INTO `links` (" + COLUMNS + ") VALUES " + VALUES;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Link2 value) {
        bindLink2(stmt, value);
      }
    };
  }

  /**
   * Every column, including id, is rewritten from the entity, and the WHERE matches that same id,
   * so a Link2 whose id has no stored row changes nothing.
   */
  private static EntityDeletionOrUpdateAdapter<Link2> updateAdapter(RoomDatabase db, String onConflict) {
    return new EntityDeletionOrUpdateAdapter<Link2>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR " + onConflict + " `links` SET `id` = ?,`url` = ?,`title` = ?,`topicToWhichBelong` = ?,`topicToWhichBelongIcon` = ?,`dateSaved` = ?,`webPageIconUrl` = ?,`uniqueId` = ?,`dateWhenLinkExpires` = ?,`tagId` = ?,`tagName` = ?,`tagColor` = ?,`isFavourite` = ?,`parentCategoryId` = ?,`note` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Link2 value) {
        bindLink2(stmt, value);
        // Index 16 is the WHERE placeholder, which comes after the fifteen SET values that
        // bindLink2 fills.
        bindNullable(stmt, 16, value.getId());
      }
    };
  }

  /**
   * Binds in COLUMNS order even where getter names differ from column names: getParentCategory
   * fills topicToWhichBelong, getCustomImage fills uniqueId and getBody fills tagColor. The cursor
   * converter reads these back by column name.
   */
  private static void bindLink2(SupportSQLiteStatement stmt, Link2 value) {
    bindNullable(stmt, 1, value.getId());
    bindNullable(stmt, 2, value.getUrl());
    bindNullable(stmt, 3, value.getTitle());
    bindNullable(stmt, 4, value.getParentCategory());
    bindNullable(stmt, 5, value.getParentCategoryIcon());
    bindNullable(stmt, 6, value.getDateSaved());
    bindNullable(stmt, 7, value.getLinkImageUrl());
    bindNullable(stmt, 8, value.getCustomImage());
    bindNullable(stmt, 9, value.getLastModified());
    bindNullable(stmt, 10, value.getTagId());
    bindNullable(stmt, 11, value.getTagName());
    bindNullable(stmt, 12, value.getBody());
    // Converted to Long because bindNullable binds numbers only as Long; the value read back comes
    // from cursor.getInt.
    bindNullable(stmt, 13, value.isFavourite() == null ? null : value.isFavourite().longValue());
    bindNullable(stmt, 14, value.getParentCategoryId());
    bindNullable(stmt, 15, value.getNote());
  }

  /**
   * Picks the binder by runtime type: null binds NULL, Long binds an integer, and anything else is
   * cast to String, so callers pass only null, Long or String. A long parameter such as parentId
   * arrives boxed as Long.
   */
  private static void bindNullable(SupportSQLiteProgram stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Long) {
      stmt.bindLong(index, (Long) value);
    } else {
      stmt.bindString(index, (String) value);
    }
  }

  /**
   * Looks each column up by name with getColumnIndexOrThrow, so a result lacking a column throws;
   * every query mapped here selects *, and the argument order must match the Link2 constructor.
   */
  private static Link2 __entityCursorConverter_appModelLink2(Cursor cursor) {
    return new Link2(
        longOrNull(cursor, "id"),
        cursor.getString(cursor.getColumnIndexOrThrow("url")),
        cursor.getString(cursor.getColumnIndexOrThrow("title")),
        cursor.getString(cursor.getColumnIndexOrThrow("topicToWhichBelong")),
        cursor.getString(cursor.getColumnIndexOrThrow("topicToWhichBelongIcon")),
        cursor.getString(cursor.getColumnIndexOrThrow("dateSaved")),
        cursor.getString(cursor.getColumnIndexOrThrow("webPageIconUrl")),
        cursor.getString(cursor.getColumnIndexOrThrow("uniqueId")),
        cursor.getString(cursor.getColumnIndexOrThrow("dateWhenLinkExpires")),
        longOrNull(cursor, "tagId"),
        cursor.getString(cursor.getColumnIndexOrThrow("tagName")),
        cursor.getString(cursor.getColumnIndexOrThrow("tagColor")),
        cursor.isNull(cursor.getColumnIndexOrThrow("isFavourite")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("isFavourite")),
        longOrNull(cursor, "parentCategoryId"),
        cursor.getString(cursor.getColumnIndexOrThrow("note")));
  }

  /**
   * Checks isNull first so a NULL id, tag or category stays null instead of being read as a
   * number.
   */
  private static Long longOrNull(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  /**
   * Acquires a pooled statement sized to the argument count and binds the args from index 1; for
   * example __query("... WHERE id = ?", 7L) binds 7 as a long at index 1. The caller must release
   * the statement or keep it for reruns.
   */
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      bindNullable(_statement, i + 1, args[i]);
    }
    return _statement;
  }

  /**
   * Runs the query once on the calling thread and maps every row; the finally block closes the
   * cursor and returns the statement to Room's pool, so the statement must not be used again after
   * this returns.
   */
  private List<Link2> __list(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Link2> _result = new ArrayList<Link2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_appModelLink2(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every matching row and keeps the first, or returns null when none match; these queries
   * have no ORDER BY, so when several rows match, which one is first is not fixed.
   */
  private Link2 __first(RoomSQLiteQuery _statement) {
    final List<Link2> _result = __list(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Returns a Flow that runs the query when collected and again whenever Room reports a change to
   * the links table. The statement is bound once and never released because each rerun reuses it;
   * only the cursor is closed on each run.
   */
  private Flow<List<Link2>> __flow(String sql, Object... args) {
    final RoomSQLiteQuery _statement = __query(sql, args);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"links"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<Link2> _result = new ArrayList<Link2>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_appModelLink2(_cursor));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }

  /**
   * Binds args to the shared statement by position, then runs it in its own transaction. The
   * release in finally hands the statement back even after a failure, so the next call can acquire
   * it. The argument order must follow the placeholders; for example updateName binds name, then
   * id.
   */
  private void __execute(SharedSQLiteStatement statement, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      bindNullable(_stmt, i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public long insert(Link2 topic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLink2.insertAndReturnId(topic);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<Link2> links) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any insert throws, none of them is kept.
    __db.beginTransaction();
    try {
      // OR IGNORE: a link already stored gets -1, which insertOrUpdateAllTopics then updates.
      List<Long> _result = __insertionAdapterOfLink2_1.insertAndReturnIdsList(links);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the adapter's statement for each entity in one transaction; the affected-row count from
   * handleMultiple is discarded, so an entity with no matching id passes silently.
   */
  private void __handle(EntityDeletionOrUpdateAdapter<Link2> adapter, List<Link2> links) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.handleMultiple(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Link2 topic) {
    __handle(__updateAdapterOfLink2, java.util.Collections.singletonList(topic));
  }

  @Override
  public void updateAll(List<Link2> topic) {
    __handle(__updateAdapterOfLink2_1, topic);
  }

  @Override
  public void delete(Link2 topic) {
    __handle(__deletionAdapterOfLink2, java.util.Collections.singletonList(topic));
  }

  @Override
  public Flow<List<Link2>> observeAllTopicsFlow() {
    return __flow("SELECT * FROM links ORDER BY id");
  }


  @Override
  public Flow<List<Link2>> observeTopicsByParentId(long parentId) {
    return __flow("SELECT * FROM links WHERE parentCategoryId = ? ORDER BY id", parentId);
  }

  @Override
  public DataSource.Factory<Integer, Link2> pagedTopicsByParent(long parentId) {
    // The statement is bound once and shared by every DataSource the factory creates;
    // LimitOffsetDataSource pages this query and invalidates itself when links changes, after
    // which a new DataSource is created from the same statement. DESC puts the highest ids on the
    // first page.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM links WHERE parentCategoryId = ? ORDER BY id DESC", parentId);
    return new DataSource.Factory<Integer, Link2>() {
      @Override
      public LimitOffsetDataSource<Link2> create() {
        return new LimitOffsetDataSource<Link2>(__db, _statement, false, true, "links") {
          @Override
          protected List<Link2> convertRows(Cursor cursor) {
            final List<Link2> _res = new ArrayList<Link2>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(__entityCursorConverter_appModelLink2(cursor));
            }
            return _res;
          }
        };
      }
    };
  }


  @Override
  public List<Link2> getTopicsByParent(long parentId) {
    // There is no ORDER BY, so the rows come in whatever order SQLite returns them.
    return __list(__query("SELECT * FROM links WHERE parentCategoryId = ?", parentId));
  }

  @Override
  public Link2 getById(long id) {
    return __first(__query("SELECT * FROM links WHERE id = ?", id));
  }

  @Override
  public Link2 getByUniqueId(String uniqueId) {
    // The link is found by its address.
    return __first(__query("SELECT * FROM links WHERE url = ?", uniqueId));
  }


  @Override
  public Flow<List<Link2>> observeRootTopicsFlow() {
    // Compares two columns of the same row: a link is returned only when its uniqueId equals its
    // topicToWhichBelong, and a NULL in either column excludes it.
    return __flow("SELECT * FROM links WHERE uniqueId = topicToWhichBelong");
  }

  @Override
  public List<Link2> getAll() {
    return __list(__query("SELECT * FROM links"));
  }

  @Override
  public Flow<List<Link2>> observeChildTopics(long rootCategoryId) {
    // In SQL, parentCategoryId != ? is NULL rather than true for a NULL category, so the IS NULL
    // branch is needed to include links that have none. With rootCategoryId 3, rows in category 3
    // are dropped, and rows in category 5 or with NULL are kept.
    return __flow("SELECT * FROM links WHERE parentCategoryId != ? OR parentCategoryId IS NULL ORDER BY id", rootCategoryId);
  }

  @Override
  public void updateName(long id, String name) {
    // Binds name, then id: topicToWhichBelong becomes name on every link whose parentCategoryId
    // equals id, not on the row with that id.
    __execute(__preparedStmtOfUpdateCategoryName, name, id);
  }

  /**
   * By position, uniqueId is written to topicToWhichBelong and name to topicToWhichBelongIcon, on
   * the links whose parentCategoryId is parentId.
   */
  @Override
  public void updateTopicByUniqueId(String uniqueId, String name, long parentId) {
    // The category's name and image, written on its links.
    __execute(__preparedStmtOfUpdateCategoryDetails, uniqueId, name, parentId);
  }


  /**
   * Uses the same statement: name goes to topicToWhichBelong and description to
   * topicToWhichBelongIcon, for links under category id.
   */
  @Override
  public void updateTopicDetails(String name, String description, long id) {
    __execute(__preparedStmtOfUpdateCategoryDetails, name, description, id);
  }

  @Override
  public void moveTopic(long topicId, long parentId) {
    // Every link of category topicId moves to category parentId.
    __execute(__preparedStmtOfMoveToCategory, parentId, topicId);
  }

  @Override
  public void deleteTopicById(long id) {
    __execute(__preparedStmtOfDeleteByCategory, id);
  }

  @Override
  public int countChildren(long parentId) {
    final RoomSQLiteQuery _statement = __query("SELECT COUNT(*) FROM links WHERE parentCategoryId = ?", parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row even when nothing matches, giving 0; the moveToFirst fallback only
      // covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }



  @Override
  public Flow<List<Link2>> observeUnlinkedTopics1() {
    // A NULL and an empty topicToWhichBelong both count as having no category name.
    return __flow("SELECT * FROM links WHERE topicToWhichBelong IS NULL OR topicToWhichBelong = ''");
  }

  @Override
  public Flow<List<Link2>> observeFavouriteLinks() {
    // IS 1 matches only rows that store 1, so rows with 0 or NULL are excluded.
    return __flow("SELECT * FROM links WHERE isFavourite is 1");
  }

  @Override
  public Flow<List<Link2>> observeLastAddedLinks() {
    // Returns the 25 rows with the highest ids, highest first, or every row when the table has
    // fewer.
    return __flow("SELECT * FROM links ORDER BY id DESC LIMIT 25");
  }
}
