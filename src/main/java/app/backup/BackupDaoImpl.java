package app.backup;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import k3.g_2;
import k3.q_2;
import k3.s;
import k3.u_2;
import app.filelock.b_2;
import app.filelock.c_2;
import o3.f_2;

/**
 * Maps CounterRecord rows to the BackupData table. SQLite matches table names without regard to
 * case, so `BackupData` and backupdata are the same table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDaoImpl implements CounterDao {
  public final q_2 database;

  public final g_2 insertStatement;

  public final g_2 deleteStatement;

  public final u_2 deleteByTypeStatement;

  public final u_2 deleteOlderStatement;

  public final u_2 deleteDebugStatement;

  public BackupDaoImpl(q_2 database) {
    this.database = database;
    this.insertStatement = new g_2(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites any row whose key conflicts. nullif binds NULL in place of
        // an id of 0, so a new record that still has the default id is not written with id 0.
        return "INSERT OR REPLACE INTO `BackupData` (`id`,`timestamp`,`type`,`data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void d(f_2 statement, Object entity) {
        final CounterRecord record = (CounterRecord) entity;
        statement.q2(1, record.id);
        statement.q2(2, record.timestamp);
        if (record.type == null) {
          statement.e4(3);
        } else {
          statement.T0(3, record.type);
        }
        if (record.data == null) {
          statement.e4(4);
        } else {
          statement.T0(4, record.data);
        }
      }
    };
    this.deleteStatement = new g_2(database) {
      @Override
      public String b() {
        return "DELETE FROM `BackupData` WHERE `id` = ?";
      }

      @Override
      public void d(f_2 statement, Object entity) {
        statement.q2(1, ((CounterRecord) entity).id);
      }
    };
    this.deleteByTypeStatement = new u_2(database) {
      @Override
      public String b() {
        return "DELETE FROM backupdata WHERE type=?";
      }
    };
    this.deleteOlderStatement = new u_2(database) {
      @Override
      public String b() {
        return "DELETE FROM backupdata WHERE timestamp<?";
      }
    };
    this.deleteDebugStatement = new u_2(database) {
      @Override
      public String b() {
        return "DELETE FROM backupdata WHERE type='debugCounters'";
      }
    };
  }

  @Override
  public void insert(CounterRecord... records) {
    // o() runs only after every record is written. k() runs even when a write throws.
    this.database.b();
    this.database.a();
    this.database.j();
    try {
      this.insertStatement.i(records);
      this.database.o();
    } finally {
      this.database.k();
    }
  }

  @Override
  public void delete(CounterRecord... records) {
    this.database.b();
    this.database.a();
    this.database.j();
    try {
      // One statement is rebound for each record and handed back through c() before o() runs. An
      // empty array deletes nothing, and an id with no row is passed over.
      final f_2 statement = this.deleteStatement.a();
      try {
        for (CounterRecord record : records) {
          this.deleteStatement.d(statement, record);
          statement.j1();
        }
      } finally {
        this.deleteStatement.c(statement);
      }
      this.database.o();
    } finally {
      this.database.k();
    }
  }

  @Override
  public List<CounterRecord> getAll() {
    // Rows come back in no set order.
    final String sql = "SELECT * FROM backupdata";
    final s statement = s.c(sql, 0);
    this.database.b();
    final Cursor cursor = c_2.b(this.database, statement, false, null);
    try {
      final int idIndex = b_2.b(cursor, "id");
      final int timestampIndex = b_2.b(cursor, "timestamp");
      final int typeIndex = b_2.b(cursor, "type");
      final int dataIndex = b_2.b(cursor, "data");
      // The count sets the list's capacity, so the list does not grow while it is filled.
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
      return (List<CounterRecord>) result;
    } finally {
      cursor.close();
      statement.d();
    }
  }

  @Override
  public List<CounterRecord> getByType(String type) {
    // Oldest first. Rows with equal timestamps have no set order among themselves.
    final String sql = "SELECT * FROM backupdata WHERE type=? ORDER BY timestamp ASC";
    final s statement = s.c(sql, 1);
    statement.T0(1, type);
    this.database.b();
    final Cursor cursor = c_2.b(this.database, statement, false, null);
    try {
      final int idIndex = b_2.b(cursor, "id");
      final int timestampIndex = b_2.b(cursor, "timestamp");
      final int typeIndex = b_2.b(cursor, "type");
      final int dataIndex = b_2.b(cursor, "data");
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
      return (List<CounterRecord>) result;
    } finally {
      cursor.close();
      statement.d();
    }
  }

  @Override
  public CounterRecord getLatestDebugCounters() {
    // Only the newest debugCounters row is read. The result is null when there is none.
    final String sql = "SELECT * FROM backupdata WHERE type='debugCounters' ORDER BY timestamp DESC LIMIT 1";
    final s statement = s.c(sql, 0);
    this.database.b();
    final Cursor cursor = c_2.b(this.database, statement, false, null);
    try {
      final int idIndex = b_2.b(cursor, "id");
      final int timestampIndex = b_2.b(cursor, "timestamp");
      final int typeIndex = b_2.b(cursor, "type");
      final int dataIndex = b_2.b(cursor, "data");
      final CounterRecord result;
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
      statement.d();
    }
  }

  // The comparison is strict, so rows whose timestamp equals the argument are kept.
  @Override
  public void deleteOlderThan(long timestamp) {
    this.database.b();
    // The statement is bound before a() and j() and is released only after k().
    final f_2 statement = this.deleteOlderStatement.a();
    statement.q2(1, timestamp);
    this.database.a();
    this.database.j();
    try {
      statement.j1();
      this.database.o();
    } finally {
      this.database.k();
      this.deleteOlderStatement.c(statement);
    }
  }

  @Override
  public void deleteByType(String type) {
    this.database.b();
    final f_2 statement = this.deleteByTypeStatement.a();
    statement.T0(1, type);
    this.database.a();
    this.database.j();
    try {
      statement.j1();
      this.database.o();
    } finally {
      this.database.k();
      this.deleteByTypeStatement.c(statement);
    }
  }

  // Removes only rows of type 'debugCounters'. Rows of any other type remain.
  @Override
  public void deleteAll() {
    this.database.b();
    final f_2 statement = this.deleteDebugStatement.a();
    this.database.a();
    this.database.j();
    try {
      statement.j1();
      this.database.o();
    } finally {
      this.database.k();
      this.deleteDebugStatement.c(statement);
    }
  }
}
