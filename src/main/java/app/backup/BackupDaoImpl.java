/*
 * Stores and reads CounterRecord rows in the BackupData table through Room's low-level helpers.
 * The constructor builds two entity adapters and three shared statements over one RoomDatabase.
 * Each write method checks it is off the main thread, opens a transaction, runs its statement, and
 * marks success only if nothing threw. Each read method binds a pooled query and maps the cursor
 * rows into CounterRecord objects by column index. It then closes the cursor and returns the query
 * in a finally block, so a failing read still frees both.
 */
package app.backup;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDaoImpl implements CounterDao {
  // Shared by every method: all statements and queries run against this database and its
  // transaction state.
  public final RoomDatabase database;

  // Writes a whole CounterRecord; the adapter caches its compiled statement and reuses it across
  // insert calls.
  public final EntityInsertionAdapter<Object> insertStatement;

  // Holds the delete-by-id statement; delete() acquires it and binds the id itself instead of
  // going through the adapter's insert path.
  public final EntityInsertionAdapter<Object> deleteStatement;

  // Each SharedSQLiteStatement keeps one compiled statement that acquire() hands out and release()
  // returns; the methods below call release() in a finally block.
  public final SharedSQLiteStatement deleteByTypeStatement;

  public final SharedSQLiteStatement deleteOlderStatement;

  public final SharedSQLiteStatement deleteDebugStatement;

  // Only builds the statement objects; Room asks each one for its SQL when the statement is first
  // acquired.
  public BackupDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertStatement = new EntityInsertionAdapter<Object>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BackupData` (`id`,`timestamp`,`type`,`data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast expects only CounterRecord values; id and timestamp are primitives and are
        // always bound, while a null type or data becomes SQL NULL.
        final CounterRecord record = (CounterRecord) entity;
        statement.bindLong(1, record.id);
        statement.bindLong(2, record.timestamp);
        if (record.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, record.type);
        }
        if (record.data == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, record.data);
        }
      }
    };
    this.deleteStatement = new EntityInsertionAdapter<Object>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BackupData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // Only the id is bound; this bind runs only through the adapter's own insert methods,
        // which delete() below does not use.
        statement.bindLong(1, ((CounterRecord) entity).id);
      }
    };
    this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM backupdata WHERE type=?";
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Strict less-than: with a cutoff of 1000, a row at 999 is removed and a row at 1000
        // stays.
        return "DELETE FROM backupdata WHERE timestamp<?";
      }
    };
    this.deleteDebugStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The type is fixed in the SQL, so this statement has no parameter to bind.
        return "DELETE FROM backupdata WHERE type='debugCounters'";
      }
    };
  }

  @Override
  public void insert(CounterRecord... records) {
    // setTransactionSuccessful() runs only after every record is written. endTransaction() runs even when a write throws.
    this.database.assertNotMainThread();
    // Rejects calls made from inside a suspending Room transaction before a blocking one is
    // opened.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Duplicate ids in one call are accepted: under INSERT OR REPLACE the later record
      // overwrites the earlier one when id is the key.
      this.insertStatement.insert(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(CounterRecord... records) {
    // Same thread checks and transaction as insert, so an exception partway through rolls back and
    // leaves every record in place.
    this.database.assertNotMainThread();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // One statement is rebound for each record and handed back through release() before setTransactionSuccessful() runs. An
      // empty array deletes nothing, and an id with no row is passed over.
      final SupportSQLiteStatement statement = this.deleteStatement.acquire();
      try {
        for (CounterRecord record : records) {
          statement.bindLong(1, record.id);
          statement.executeUpdateDelete();
        }
      } finally {
        this.deleteStatement.release(statement);
      }
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<CounterRecord> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String sql = "SELECT * FROM backupdata";
    // Zero arguments, because the SQL has no placeholders; the query object comes from Room's pool
    // and goes back to it through release().
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    this.database.assertNotMainThread();
    // false means the cursor is not copied into memory and null means no cancellation signal, so
    // the cursor stays open while its rows are read.
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      // Indices are looked up by name once, so a result missing any of the four columns throws
      // here before any row is read.
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
      final int i = cursor.getCount();
      // getCount presizes the list; an empty table yields an empty list, never null.
      final ArrayList<CounterRecord> result = new ArrayList(i);
      while (cursor.moveToNext()) {
        final CounterRecord element = new CounterRecord();
        element.id = cursor.getLong(idIndex);
        element.timestamp = cursor.getLong(timestampIndex);
        if (cursor.isNull(typeIndex)) {
          element.type = null;
        } else {
          element.type = cursor.getString(typeIndex);
        }
        if (cursor.isNull(dataIndex)) {
          element.data = null;
        } else {
          element.data = cursor.getString(dataIndex);
        }
        result.add(element);
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public List<CounterRecord> getByType(String type) {
    // Rows come oldest first: stored timestamps 300, 100 and 200 are returned as 100, 200, 300.
    final String sql = "SELECT * FROM backupdata WHERE type=? ORDER BY timestamp ASC";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    statement.bindString(1, type);
    this.database.assertNotMainThread();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
      final int i = cursor.getCount();
      final ArrayList<CounterRecord> result = new ArrayList(i);
      while (cursor.moveToNext()) {
        final CounterRecord element = new CounterRecord();
        element.id = cursor.getLong(idIndex);
        element.timestamp = cursor.getLong(timestampIndex);
        if (cursor.isNull(typeIndex)) {
          element.type = null;
        } else {
          element.type = cursor.getString(typeIndex);
        }
        if (cursor.isNull(dataIndex)) {
          element.data = null;
        } else {
          element.data = cursor.getString(dataIndex);
        }
        result.add(element);
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public CounterRecord getLatestDebugCounters() {
    // DESC with LIMIT 1 keeps only the newest debugCounters row; among equal timestamps, SQLite
    // decides which one is picked.
    final String sql = "SELECT * FROM backupdata WHERE type='debugCounters' ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    this.database.assertNotMainThread();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
      final CounterRecord result;
      // moveToFirst is false on an empty result, so the method returns null instead of throwing.
      if (cursor.moveToFirst()) {
        result = new CounterRecord();
        result.id = cursor.getLong(idIndex);
        result.timestamp = cursor.getLong(timestampIndex);
        if (cursor.isNull(typeIndex)) {
          result.type = null;
        } else {
          result.type = cursor.getString(typeIndex);
        }
        if (cursor.isNull(dataIndex)) {
          result.data = null;
        } else {
          result.data = cursor.getString(dataIndex);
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

  @Override
  public void deleteOlderThan(long timestamp) {
    this.database.assertNotMainThread();
    // The statement is bound before assertNotSuspendingTransaction() and beginTransaction() and is released only after endTransaction().
    final SupportSQLiteStatement statement = this.deleteOlderStatement.acquire();
    statement.bindLong(1, timestamp);
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Removes every row below the cutoff in one statement; zero matches is not an error.
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteOlderStatement.release(statement);
    }
  }

  @Override
  public void deleteByType(String type) {
    this.database.assertNotMainThread();
    // Only rows whose type equals the argument exactly are removed; rows with a NULL type never
    // match type=?.
    final SupportSQLiteStatement statement = this.deleteByTypeStatement.acquire();
    statement.bindString(1, type);
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByTypeStatement.release(statement);
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotMainThread();
    // Uses the fixed debugCounters statement, so only rows of that type are removed and nothing is
    // bound.
    final SupportSQLiteStatement statement = this.deleteDebugStatement.acquire();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteDebugStatement.release(statement);
    }
  }
}
