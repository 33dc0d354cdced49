package app.backup;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import k3.g_2;
import k3.q_2;
import k3.s;
import app.filelock.b_2;
import app.filelock.c_2;
import o3.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MlsDaoImpl implements MlsDao {
  public final q_2 database;

  public final g_2 insertAdapter;

  public MlsDaoImpl(q_2 database) {
    this.database = database;
    this.insertAdapter = new g_2(database) {
      @Override
      public String b() {
        // A second insert with the same key replaces the earlier row under this conflict rule.
        return "INSERT OR REPLACE INTO `MLSData` (`key`,`loc`) VALUES (?,?)";
      }

      @Override
      public void d(f_2 statement, Object entity) {
        final LocationEntity location = (LocationEntity) entity;
        if (location.key == null) {
          statement.e4(1);
        } else {
          statement.T0(1, location.key);
        }
        if (location.loc == null) {
          statement.e4(2);
        } else {
          statement.T0(2, location.loc);
        }
      }
    };
    // Unused lock; has no effect.
    new AtomicBoolean(false);
  }

  @Override
  public void insert(LocationEntity... loc) {
    this.database.b();
    this.database.a();
    this.database.j();
    try {
      this.insertAdapter.i(loc);
      this.database.o();
    } finally {
      this.database.k();
    }
  }

  @Override
  public LocationEntity getByKey(String key) {
    // KEY is an SQLite keyword, so the column name is quoted to be read as a name.
    final String sql = "SELECT * FROM mlsdata WHERE `key`=?";
    final s statement = s.c(sql, 1);
    statement.T0(1, key);
    this.database.b();
    final Cursor cursor = c_2.b(this.database, statement, false, null);
    try {
      final int keyIndex = b_2.b(cursor, "key");
      final int locIndex = b_2.b(cursor, "loc");
      final LocationEntity result;
      // Only the first match is read. The result is null when nothing matches.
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
      statement.d();
    }
  }
}
