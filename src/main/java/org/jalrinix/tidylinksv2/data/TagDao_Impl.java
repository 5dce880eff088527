/*
 * Implements TagDao over Room for the tags table. Each read goes through __read, which maps every
 * row to a Tag. Blocking reads release their statement afterwards, while getAll and observeTags
 * keep theirs because the LiveData and Flow run the same callable again whenever tags changes.
 * Each write runs in one transaction: insert forwards to insertAll with INSERT OR REPLACE, and
 * update, updateAll and delete pass a singleton or the list to __handle with the matching adapter.
 */
package org.jalrinix.tidylinksv2.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Tag;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps Tag objects to rows of the tags table (id, name, color), in the form Room generates.
 */
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag_1;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a tag that clashes on a key with a stored row replaces it instead of
        // failing.
        return "INSERT OR REPLACE INTO `tags` (`id`,`name`,`color`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        bindTag(stmt, value);
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tags` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        // A null id binds NULL, which matches no row, so deleting a tag without an id removes
        // nothing.
        bindId(stmt, 1, value);
      }
    };
    // update uses ABORT, so a clash throws and rolls back, while updateAll uses REPLACE, which
    // removes the clashing row.
    this.__updateAdapterOfTag = updateAdapter(__db, "ABORT");
    this.__updateAdapterOfTag_1 = updateAdapter(__db, "REPLACE");
  }

  /**
   * Rewrites all three columns from the entity and matches the row by the tag's id, bound again at
   * index 4 after bindTag fills indexes 1 to 3.
   */
  private static EntityDeletionOrUpdateAdapter<Tag> updateAdapter(RoomDatabase db, String onConflict) {
    return new EntityDeletionOrUpdateAdapter<Tag>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR " + onConflict + " `tags` SET `id` = ?,`name` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        bindTag(stmt, value);
        bindId(stmt, 4, value);
      }
    };
  }

  /**
   * Binds the id as a long, or as NULL when the tag has no id.
   */
  private static void bindId(SupportSQLiteStatement stmt, int index, Tag value) {
    if (value.getId() == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.getId());
    }
  }

  /**
   * Fills positions 1 to 3 in the order of the insert and update column lists: id, name, color,
   * with NULL for a null name or color.
   */
  private static void bindTag(SupportSQLiteStatement stmt, Tag value) {
    bindId(stmt, 1, value);
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getColor() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getColor());
    }
  }

  /**
   * Looks up the three column indexes once before the loop and builds one Tag per row. It closes
   * the cursor but leaves the statement to the caller, because getAll and observeTags reuse theirs
   * across reruns.
   */
  private List<Tag> __read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Tag(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfColor)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Wraps __read so Room can run it again after each change to tags.
   */
  private Callable<List<Tag>> __allTags(RoomSQLiteQuery _statement) {
    return () -> __read(_statement);
  }

  @Override
  public LiveData<List<Tag>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0);
    // The false argument keeps the query out of a transaction; the statement is never released
    // because each refresh reuses it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags"}, false, __allTags(_statement));
  }

  @Override
  public List<Tag> getAllTags() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0);
    // Unlike getAll, this runs at once on the calling thread, so it asserts it is not inside a
    // suspending transaction and releases the statement when done.
    __db.assertNotSuspendingTransaction();
    try {
      return __read(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<List<Tag>> observeTags() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tags"}, __allTags(_statement));
  }

  @Override
  public Tag getById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags WHERE id = ?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    try {
      final List<Tag> _result = __read(_statement);
      // Returns null when no tag has this id.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public long insert(Tag tag) {
    // Goes through insertAll with a one-element list and takes its only id, so the insert runs
    // inside insertAll's transaction.
    return insertAll(Collections.singletonList(tag)).get(0);
  }

  @Override
  public List<Long> insertAll(List<Tag> tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list, so an exception rolls back every tag inserted before it;
      // the ids come back in list order.
      List<Long> _result = __insertionAdapterOfTag.insertAndReturnIdsList(tag);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the adapter to each tag inside one transaction; the affected-row count from
   * handleMultiple is discarded.
   */
  private void __handle(EntityDeletionOrUpdateAdapter<Tag> adapter, List<Tag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.handleMultiple(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Tag tag) {
    __handle(__updateAdapterOfTag, Collections.singletonList(tag));
  }

  @Override
  public void delete(Tag tag) {
    __handle(__deletionAdapterOfTag, Collections.singletonList(tag));
  }

  @Override
  public void updateAll(List<Tag> tag) {
    __handle(__updateAdapterOfTag_1, tag);
  }
}
