/*
 * Saves and looks up LocationEntity rows in the MLSData table on top of Room. insert runs the
 * single insert adapter inside a transaction, so a batch is written whole or not at all. getByKey
 * binds the key to a pooled query and maps at most the first row of the cursor. It then frees the
 * cursor and the query in a finally block. Both methods check that they are off the main thread
 * before touching the database.
 */
package app.backup;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MlsDaoImpl implements MlsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Object> insertAdapter;

  public MlsDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Object>(database) {
      @Override
      public String createQuery() {
        // When key is the table's primary key, a repeated key replaces the existing row: inserting
        // key k twice leaves the second loc.
        return "INSERT OR REPLACE INTO `MLSData` (`key`,`loc`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        final LocationEntity location = (LocationEntity) entity;
        // A null key or loc is written as SQL NULL instead of being passed to bindString.
        if (location.key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, location.key);
        }
        if (location.loc == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, location.loc);
        }
      }
    };
    // Unused lock; has no effect.
    new AtomicBoolean(false);
  }

  @Override
  public void insert(LocationEntity... loc) {
    this.database.assertNotMainThread();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Any number of entities, including none, share the one transaction opened above.
      this.insertAdapter.insert(loc);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LocationEntity getByKey(String key) {
    // The table name differs from the insert SQL only in case, which SQLite treats as the same
    // table.
    final String sql = "SELECT * FROM mlsdata WHERE `key`=?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    statement.bindString(1, key);
    this.database.assertNotMainThread();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
      final int locIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loc");
      final LocationEntity result;
      // Only the first row is mapped, and no match gives null.
      if (cursor.moveToFirst()) {
        result = new LocationEntity();
        if (cursor.isNull(keyIndex)) {
          result.key = null;
        } else {
          result.key = cursor.getString(keyIndex);
        }
        if (cursor.isNull(locIndex)) {
          result.loc = null;
        } else {
          result.loc = cursor.getString(locIndex);
        }
      } else {
        result = null;
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
