/*
 * Stores and reads rows of the topics table as Category objects for the CategoryDao interface, all
 * through the one RoomDatabase given to the constructor. Writes use adapters and shared statements
 * built once in the constructor. The entity adapters bind the nine Category fields in a fixed
 * column order, and each shared statement carries one fixed UPDATE or DELETE with its own
 * parameters. Blocking reads bind arguments to a pooled RoomSQLiteQuery, walk the cursor, build
 * Category objects by column name, and release cursor and query in finally. Each write runs in a
 * transaction, and the Flow and paging readers keep their bound query so Room can re-run it after
 * any change to topics.
 */
package org.jalrinix.tidylinksv2.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.DataSource;

import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Category;

/**
 * Every query here names the topics table, so Room's invalidation tracking for that table drives
 * the Flow and paging readers below.
 */
public final class TopicDaoImpl implements CategoryDao {
  /**
   * The single database behind every adapter, shared statement and query in this DAO; transactions
   * are opened and closed on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Deletes by _id only; used by delete(Category).
   */
  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfTopic;

  /**
   * INSERT OR REPLACE adapter, used only by insert(Category).
   */
  private final EntityInsertionAdapter<Category> __insertionAdapterOfTopic_1;

  /**
   * INSERT OR IGNORE adapter, shared by insertAll and insertOrIgnoreAll.
   */
  private final EntityInsertionAdapter<Category> __insertionAdapterOfTopic;

  /**
   * Full-row UPDATE OR ABORT adapter keyed on _id; used by update and updateAll.
   */
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfTopic;

  /**
   * Sets parentId for the rows that match on categoryToWhichBelong; acquired and released by
   * updateTopicName.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateParentIdOfCategory;

  /**
   * Rewrites categoryToWhichBelong and uniqueId for the rows that match on parentId; acquired and
   * released by updateTopicFields.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryAndUniqueId;

  /**
   * Fills in parentId only where it is NULL; acquired and released by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearNullParentId;

  /**
   * Deletes by _id; acquired and released by deleteByTopic.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdStatement;

  /**
   * Only creates the adapter and statement objects. Each one compiles its SQL on first acquire,
   * not here, so building the DAO does not touch the database.
   */
  public TopicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that would break a uniqueness or primary-key constraint is deleted
    // first and this row is inserted in its place, so the call does not fail on a duplicate key.
    this.__insertionAdapterOfTopic_1 = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topics` (`_id`,`name`,`uniqueId`,`categoryToWhichBelong`,`image`,`emoji`,`color`,`background`,`parentId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.isPrivate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isPrivate());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getEmoji() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmoji());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBackground());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentId());
        }
      }
    };
    // With OR IGNORE, a row that would break a constraint is skipped without an error and the
    // existing row stays as it was.
    this.__insertionAdapterOfTopic = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `topics` (`_id`,`name`,`uniqueId`,`categoryToWhichBelong`,`image`,`emoji`,`color`,`background`,`parentId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.isPrivate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isPrivate());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getEmoji() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmoji());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBackground());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentId());
        }
      }
    };
    // Only get_id() is read from the passed Category. A null id binds NULL, and `_id = NULL` is
    // never true in SQL, so such a call deletes nothing.
    this.__deletionAdapterOfTopic = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `topics` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    // OR ABORT makes a constraint violation throw and undo this statement. get_id() fills both the
    // SET of _id and the WHERE, so this adapter finds a row by its key but never moves it to a
    // different key.
    this.__updateAdapterOfTopic = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `topics` SET `_id` = ?,`name` = ?,`uniqueId` = ?,`categoryToWhichBelong` = ?,`image` = ?,`emoji` = ?,`color` = ?,`background` = ?,`parentId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.isPrivate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isPrivate());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getEmoji() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmoji());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBackground());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentId());
        }
        // Slot 10 is the WHERE value. For example, a Category with _id 7 gives `SET _id = 7, ...
        // WHERE _id = 7`, and if no row has _id 7 the update changes zero rows without an error.
        if (value.get_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.get_id());
        }
      }
    };
    // Slot 1 is the new parentId and slot 2 is the categoryToWhichBelong to match; every matching
    // row is changed, not just the first.
    this.__preparedStmtOfUpdateParentIdOfCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topics SET parentId = ? WHERE categoryToWhichBelong =?";
        return _query;
      }
    };
    // Slot 1 is the new categoryToWhichBelong, slot 2 the new uniqueId, and slot 3 the parentId
    // that picks the rows.
    this.__preparedStmtOfUpdateCategoryAndUniqueId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topics SET categoryToWhichBelong = ?, uniqueId = ? WHERE parentId = ?";
        return _query;
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM topics WHERE parentId = ?";
        return _query;
      }
    };
    // Only rows whose parentId IS NULL are touched. Rows that already hold a parentId keep it,
    // whatever value is bound.
    this.__preparedStmtOfClearNullParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topics SET parentId = ? WHERE parentId IS NULL";
        return _query;
      }
    };
    // The single parameter is compared with _id.
    this.__preparedStmtOfDeleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM topics WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Every column maps to a Long or a String that Room binds natively, so this DAO needs no type
   * converters and returns an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the default method from CategoryDao.DefaultImpls with this instance as the receiver,
   * inside one transaction on __db.
   */
  @Override
  public void deleteAll(List<Category> categories) {
    // Any writes the delegate makes on __db while it runs fall inside this transaction, so they
    // commit together or are all rolled back.
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when the delegate returns normally.
      // endTransaction() runs on both paths, including when the delegate throws.
      CategoryDao.DefaultImpls.insertOrUpdateAllLinks(TopicDaoImpl.this, categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list with the OR IGNORE adapter in one transaction. It returns one id per
   * input in input order, with -1 for each row skipped because of a conflict; an empty input gives
   * an empty list.
   */
  @Override
  public List<Long> insertAll(List<Category> topics) {
    // Room's check that this blocking call is not being made inside a suspending transaction; it
    // throws before anything is bound or begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any single insert throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back the rows this call already added.
      List<Long> _result = __insertionAdapterOfTopic.insertAndReturnIdsList(topics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each category by its own _id inside one transaction. The count of changed rows that
   * handleMultiple returns is not kept.
   */
  @Override
  public void updateAll(List<Category> category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each category's row is found by its own _id. A constraint violation raises an error, which
      // skips setTransactionSuccessful(), while endTransaction() still runs from finally.
      __updateAdapterOfTopic.handleMultiple(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose _id matches id, or null. LIKE is used, but a bound integer has no
   * wildcard characters and digits have no case, so it acts as equality: id 42 matches _id 42 and
   * not 420.
   */
  @Override
  public Category getById(long id) {
    final String _sql = "SELECT * FROM topics where _id LIKE ?";
    // acquire takes a query object from Room's pool sized for one argument; the release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    // The two trailing arguments ask for no cursor copy and no cancellation signal, so the cursor
    // reads straight from the database until it is closed.
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter, but a
      // column missing from the table throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final Category _result;
      // moveToFirst is false when nothing matched, which gives null. When several rows match, only
      // the first is read, and with no ORDER BY the query does not fix which one that is.
      if (_cursor.moveToFirst()) {
        final Long _tmp_id;
        // The isNull check keeps a NULL _id as a null Long instead of whatever number getLong
        // would return for a NULL cell.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
        }
        final String _tmpParentTopic;
        if (_cursor.isNull(_cursorIndexOfParentTopic)) {
          _tmpParentTopic = null;
        } else {
          _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpProgrammerEntity;
        if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
          _tmpProgrammerEntity = null;
        } else {
          _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
        }
        final String _tmpLinks;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null;
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
        }
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        // The argument order is _id, name, uniqueId, categoryToWhichBelong, image, emoji, color,
        // background, parentId, the same order the insert adapters bind.
        _result = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement's release() follows. Both sit in finally, so
      // they run on a normal return and on a throw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets parentId to moveLinkId on every row whose categoryToWhichBelong equals topicName. For
   * example, moveLinkId 3 with topicName "Work" moves all "Work" rows to parentId 3. A null
   * topicName binds NULL and `= NULL` never matches, so nothing changes.
   */
  @Override
  public void updateTopicName(long moveLinkId, String topicName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it.
    // It has to be handed back with release, which the finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParentIdOfCategory.acquire();
    int _argIndex = 1;
    // Slot order follows the SQL, not the parameter names: slot 1 is the SET value and slot 2 is
    // the WHERE value.
    _stmt.bindLong(_argIndex, moveLinkId);
    _argIndex = 2;
    if (topicName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, topicName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release(_stmt) comes last in the finally block, after endTransaction(), so it runs even
      // when the update throws.
      __preparedStmtOfUpdateParentIdOfCategory.release(_stmt);
    }
  }

  /**
   * Runs the CategoryDao default method with this instance and all three arguments passed
   * unchanged, so its writes share one transaction.
   */
  @Override
  public void moveLinkToTopic(Category category, long linkId, String oldName) {
    __db.beginTransaction();
    try {
      // As in deleteAll: setTransactionSuccessful() runs only if saveLinkToTopic returns without
      // throwing, while endTransaction() always runs.
      CategoryDao.DefaultImpls.saveLinkToTopic(TopicDaoImpl.this, category, linkId, oldName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the _id of every row whose parentId equals topic. This uses `=`, not LIKE, so rows
   * with a NULL parentId never match, and no match gives an empty list.
   */
  @Override
  public List<Long> getLinkIdsByTopic(long topic) {
    final String _sql = "SELECT _id FROM topics WHERE parentId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topic);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list's starting capacity is the cursor's row count, so filling it does not have to
      // grow it.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only column selected, _id. A NULL there is kept as a null element rather
        // than being dropped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row of topics into a new list, in the order SQLite returns them, because the query
   * has no ORDER BY. An empty table gives an empty list.
   */
  @Override
  public List<Category> getAll() {
    final String _sql = "SELECT * FROM topics";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Sized from getCount so that adding one Category per row does not make the list grow.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
        }
        final String _tmpParentTopic;
        if (_cursor.isNull(_cursorIndexOfParentTopic)) {
          _tmpParentTopic = null;
        } else {
          _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpProgrammerEntity;
        if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
          _tmpProgrammerEntity = null;
        } else {
          _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
        }
        final String _tmpLinks;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null;
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
        }
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose parentId matches id through LIKE; as with getById, a bound integer
   * makes this act as equality. Rows with a NULL parentId are never included.
   */
  @Override
  public List<Category> getLinksByTopic(long id) {
    final String _sql = "SELECT * FROM topics where parentId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // One Category is built per row in cursor order, each read through the name-based indexes
      // found above.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
        }
        final String _tmpParentTopic;
        if (_cursor.isNull(_cursorIndexOfParentTopic)) {
          _tmpParentTopic = null;
        } else {
          _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpProgrammerEntity;
        if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
          _tmpProgrammerEntity = null;
        } else {
          _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
        }
        final String _tmpLinks;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null;
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
        }
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one category with the OR REPLACE adapter in its own transaction and returns the rowid
   * SQLite reports for the row just written. A conflicting row is removed before the insert, not
   * merged with it.
   */
  @Override
  public long insert(Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the return is never reached, setTransactionSuccessful is skipped and
      // endTransaction rolls back.
      long _result = __insertionAdapterOfTopic_1.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the single row whose _id equals category's _id. The changed-row count from handle is
   * not kept, so a Category whose _id is absent passes without an error and without changing
   * anything.
   */
  @Override
  public void update(Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTopic.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds id as the value written into parentId of each row whose parentId is NULL, inside its own
   * transaction.
   */
  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and the finally block gives it back
    // after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNullParentId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNullParentId.release(_stmt);
    }
  }

  /**
   * Deletes the row matching category's _id in its own transaction; the other fields of the passed
   * object are not used.
   */
  @Override
  public void delete(Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTopic.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds id to the `_id = ?` of the shared DELETE, so the row with that _id is removed. An id
   * with no row deletes nothing and raises no error.
   */
  @Override
  public void deleteByTopic(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdStatement.release(_stmt);
    }
  }

  /**
   * The query string is used as a LIKE pattern exactly as given, so % and _ act as wildcards and
   * ASCII letters compare without regard to case. For example, "work%" matches "Work stuff", while
   * "work" alone matches only the whole value. A null query binds NULL, LIKE NULL is never true,
   * and the result is empty.
   */
  @Override
  public List<Category> searchLinks(String query) {
    final String _sql = "SELECT * FROM topics where categoryToWhichBelong LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
        }
        final String _tmpParentTopic;
        if (_cursor.isNull(_cursorIndexOfParentTopic)) {
          _tmpParentTopic = null;
        } else {
          _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpProgrammerEntity;
        if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
          _tmpProgrammerEntity = null;
        } else {
          _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
        }
        final String _tmpLinks;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null;
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
        }
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to the CategoryDao default method, passing this DAO as the receiver.
   */
  @Override
  public Flow<List<Category>> observeAllLinks() {
    return CategoryDao.DefaultImpls.observeAllLinks(this);
  }

  /**
   * Returns a Flow that emits the full list of topics rows when collected and again after each
   * change Room reports for topics.
   */
  @Override
  public Flow<List<Category>> observeFavouriteLinks() {
    final String _sql = "SELECT * FROM topics";
    // The query is acquired once, outside the callable, so every re-run of the Flow reuses this
    // one query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction, and the table array names the one
    // table whose invalidation triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"topics"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, but it leaves the shared query
        // alone because later runs still use it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
          final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            final Long _tmp_id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfPrivate)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
            }
            final String _tmpParentTopic;
            if (_cursor.isNull(_cursorIndexOfParentTopic)) {
              _tmpParentTopic = null;
            } else {
              _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpProgrammerEntity;
            if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
              _tmpProgrammerEntity = null;
            } else {
              _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
            }
            final String _tmpLinks;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmpLinks = null;
            } else {
              _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            }
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() on the shared statement is deferred to finalize because later re-runs still need
      // the statement. It happens only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * For every row whose parentId equals id, this sets categoryToWhichBelong to newName and
   * uniqueId to newlinkUniqueId. Parameter order differs from slot order: newName fills slot 1,
   * newlinkUniqueId slot 2 and id slot 3. A null string writes NULL into its column.
   */
  @Override
  public void updateTopicFields(String newName, long id, String newlinkUniqueId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryAndUniqueId.acquire();
    int _argIndex = 1;
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    if (newlinkUniqueId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newlinkUniqueId);
    }
    _argIndex = 3;
    // id fills the WHERE slot, so for id 9 only rows with parentId 9 are rewritten, and with none
    // nothing changes.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCategoryAndUniqueId.release(_stmt);
    }
  }

  /**
   * Uses the same OR IGNORE adapter and transaction steps as insertAll, so the two return the same
   * ids for the same input, including -1 for each skipped row.
   */
  @Override
  public List<Long> insertOrIgnoreAll(List<Category> topics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTopic.insertAndReturnIdsList(topics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits all topics rows as the query returns them and re-runs after each change to topics, the
   * same way observeFavouriteLinks does.
   */
  @Override
  public Flow<List<Category>> observeLinksOrdered() {
    final String _sql = "SELECT * FROM topics";
    // Acquired once here and reused by every run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"topics"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
          final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            final Long _tmp_id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfPrivate)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
            }
            final String _tmpParentTopic;
            if (_cursor.isNull(_cursorIndexOfParentTopic)) {
              _tmpParentTopic = null;
            } else {
              _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpProgrammerEntity;
            if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
              _tmpProgrammerEntity = null;
            } else {
              _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
            }
            final String _tmpLinks;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmpLinks = null;
            } else {
              _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            }
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * parentTopic is bound once, when the Flow is built. Every re-run after a change to topics uses
   * that same value, so watching a different parent takes a new call and a new Flow.
   */
  @Override
  public Flow<List<Category>> observeLinksByTopic(long parentTopic) {
    final String _sql = "SELECT * FROM topics where parentId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentTopic);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"topics"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // The cursor is opened fresh on each run and closed in finally, while the bound query
        // stays for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
          final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            final Long _tmp_id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfPrivate)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
            }
            final String _tmpParentTopic;
            if (_cursor.isNull(_cursorIndexOfParentTopic)) {
              _tmpParentTopic = null;
            } else {
              _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpProgrammerEntity;
            if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
              _tmpProgrammerEntity = null;
            } else {
              _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
            }
            final String _tmpLinks;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmpLinks = null;
            } else {
              _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            }
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Delegates to the CategoryDao default method with this DAO and parentTopic unchanged.
   */
  @Override
  public Flow<List<Category>> observeLinksByCategory(long parentTopic) {
    return CategoryDao.DefaultImpls.observeLinksByCategory(this, parentTopic);
  }

  /**
   * Returns the _id of every row whose uniqueId matches the pattern through LIKE, so % and _ in
   * uniqueId act as wildcards. A null uniqueId binds NULL and gives an empty list.
   */
  @Override
  public List<Long> getIdsByUniqueId(String uniqueId) {
    final String _sql = "SELECT _id FROM topics where uniqueId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each element comes from column 0, the only column selected; a NULL _id is added as null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to the CategoryDao default method with this DAO.
   */
  @Override
  public Flow<List<Category>> observeAllLinksSorted() {
    return CategoryDao.DefaultImpls.observeAllLinksSorted(this);
  }

  /**
   * Builds a paging factory over the rows whose parentId matches topicId. The query is bound once
   * here and shared by every data source the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, Category> pagedLinksByTopic(long topicId) {
    final String _sql = "SELECT * FROM topics where parentId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    return new DataSource.Factory<Integer, Category>() {
      @Override
      public LimitOffsetDataSource<Category> create() {
        // Each create() call returns a new data source over the same bound statement.
        return new LimitOffsetDataSource<Category>(__db, _statement, false, true, "topics") {
          // Turns the cursor for one page into Category objects. This method does not close the
          // cursor, and the name-based indexes are found again on each call.
          @Override
          protected List<Category> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            // The list is sized to the rows in this page's cursor only, not to the whole result.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Category _item;
              final Long _tmp_id;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmp_id = null;
              } else {
                _tmp_id = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpUniqueId;
              if (_cursor.isNull(_cursorIndexOfPrivate)) {
                _tmpUniqueId = null;
              } else {
                _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
              }
              final String _tmpParentTopic;
              if (_cursor.isNull(_cursorIndexOfParentTopic)) {
                _tmpParentTopic = null;
              } else {
                _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
              }
              final String _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              }
              final String _tmpProgrammerEntity;
              if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
                _tmpProgrammerEntity = null;
              } else {
                _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
              }
              final String _tmpLinks;
              if (_cursor.isNull(_cursorIndexOfLinks)) {
                _tmpLinks = null;
              } else {
                _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
              }
              final String _tmpBackgroundImage;
              if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
                _tmpBackgroundImage = null;
              } else {
                _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
              }
              final Long _tmpParentId;
              if (_cursor.isNull(_cursorIndexOfParentId)) {
                _tmpParentId = null;
              } else {
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
              }
              _item = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Despite the parameter name, id is matched against the name column with LIKE, so wildcards
   * apply. Only the first matching row is read, or null when nothing matches; a null id binds NULL
   * and also gives null.
   */
  @Override
  public Category getLinkByUniqueId(String id) {
    final String _sql = "SELECT * FROM topics where name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfParentTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryToWhichBelong");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfProgrammerEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final Category _result;
      // With several matches, only the row the cursor reaches first is returned, and with no ORDER
      // BY the query does not fix which one that is.
      if (_cursor.moveToFirst()) {
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfPrivate);
        }
        final String _tmpParentTopic;
        if (_cursor.isNull(_cursorIndexOfParentTopic)) {
          _tmpParentTopic = null;
        } else {
          _tmpParentTopic = _cursor.getString(_cursorIndexOfParentTopic);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpProgrammerEntity;
        if (_cursor.isNull(_cursorIndexOfProgrammerEntity)) {
          _tmpProgrammerEntity = null;
        } else {
          _tmpProgrammerEntity = _cursor.getString(_cursorIndexOfProgrammerEntity);
        }
        final String _tmpLinks;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmpLinks = null;
        } else {
          _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
        }
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        // Built in the same argument order as in getById, so both single-row readers stay in line
        // with the insert and update bind order.
        _result = new Category(_tmp_id,_tmpName,_tmpUniqueId,_tmpParentTopic,_tmpIcon,_tmpProgrammerEntity,_tmpLinks,_tmpBackgroundImage,_tmpParentId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
