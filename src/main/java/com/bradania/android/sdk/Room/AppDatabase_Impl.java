/*
 * Room's concrete database for AppDatabase: it creates, checks and drops the BackupData and
 * MLSData tables, and lazily hands out one DAO of each kind. Room calls createOpenHelper to build
 * the SQLite helper. Its delegate creates tables on a fresh file and checks the live schema on
 * open. It also binds the open database and starts the invalidation tracker before any open
 * callbacks run. The tracker built in createInvalidationTracker watches the same two table names
 * that the DAOs query.
 */
package com.bradania.android.sdk.Room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.backup.BackupDaoImpl;
import app.backup.CounterDao;
import app.backup.MlsDao;
import app.backup.MlsDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set once on first backupDao call and then reused; volatile so the unlocked read in the fast
  // path sees a fully built DAO.
  public volatile CounterDao _backupDao;

  public volatile MlsDao _mlsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The delegate carries schema version 4 and the two hashes Room compares against the values
    // stored in the database file when deciding whether to create, migrate or reject it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // BackupData rows get an auto-increment id and a required timestamp; type and data may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BackupData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `data` TEXT)");
        // MLSData is keyed by its text key, so a second row with an equal key collides with the
        // first rather than adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MLSData` (`key` TEXT NOT NULL, `loc` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the current identity hash into Room's master table so a later open can detect a
        // schema that no longer matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c2a18065399a83b24d31fcc5875bf51')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BackupData`");
        _db.execSQL("DROP TABLE IF EXISTS `MLSData`");
        // Each registered callback is only checked for null here; none is invoked when tables are
        // dropped.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // The database reference and invalidation tracker are bound before user callbacks run, so a
      // callback that queries in onOpen already has a working database and tracking.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its full-text sync triggers before migrating; neither table here is a
        // full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected column set for each table and compares it with what SQLite reports.
      // The first mismatch returns a failed result that names the table and shows the expected and
      // found layouts, which Room turns into an error on open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBackupData = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary-key position (1 for the key, 0
        // otherwise), default value and where it came from.
        _columnsBackupData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBackupData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsBackupData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsBackupData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackupData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackupData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackupData = new TableInfo("BackupData", _columnsBackupData, _foreignKeysBackupData, _indicesBackupData);
        final TableInfo _existingBackupData = TableInfo.read(_db, "BackupData");
        // A table that is missing or has any differing column, foreign key or index fails here,
        // and MLSData is then never checked.
        if (! _infoBackupData.equals(_existingBackupData)) {
          return new RoomOpenHelper.ValidationResult(false, "BackupData(com.bradania.android.sdk.Room.BackupData).\n"
                  + " Expected:\n" + _infoBackupData + "\n"
                  + " Found:\n" + _existingBackupData);
        }
        final HashMap<String, TableInfo.Column> _columnsMLSData = new HashMap<String, TableInfo.Column>(2);
        _columnsMLSData.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsMLSData.put("loc", new TableInfo.Column("loc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMLSData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMLSData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMLSData = new TableInfo("MLSData", _columnsMLSData, _foreignKeysMLSData, _indicesMLSData);
        final TableInfo _existingMLSData = TableInfo.read(_db, "MLSData");
        if (! _infoMLSData.equals(_existingMLSData)) {
          return new RoomOpenHelper.ValidationResult(false, "MLSData(com.bradania.android.sdk.Room.MLSData).\n"
                  + " Expected:\n" + _infoMLSData + "\n"
                  + " Found:\n" + _existingMLSData);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4c2a18065399a83b24d31fcc5875bf51", "6bfba9daafa3c9fe7dad37a3c4ddcdb9");
    final Context _context = _configuration.context;
    final String _name = _configuration.name;
    // A null context throws at once, before any SQLite helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false);
    // The factory from the builder's configuration produces the helper, so the open-callback chain
    // above runs whenever that helper first opens the file.
    return _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so only the two real tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BackupData","MLSData");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs need no type converters, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CounterDao.class, Collections.emptyList());
    _typeConvertersMap.put(MlsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, matching the empty migration list below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no migrations returned here or set on the builder, version changes take the destructive
    // path configured in AppDatabase.
    return Arrays.asList(new Migration[0]);
  }

  // Lazily creates the backup DAO once. The unlocked check skips the lock after the first call,
  // and the second check inside the lock stops two threads from each building one.
  @Override
  public CounterDao backupDao() {
    if (_backupDao != null) {
      return _backupDao;
    } else {
      synchronized(this) {
        if(_backupDao == null) {
          _backupDao = new BackupDaoImpl(this);
        }
        return _backupDao;
      }
    }
  }

  // Same once-only lazy creation as backupDao, guarded by the same monitor on this database.
  @Override
  public MlsDao mlsDao() {
    if (_mlsDao != null) {
      return _mlsDao;
    } else {
      synchronized(this) {
        if(_mlsDao == null) {
          _mlsDao = new MlsDaoImpl(this);
        }
        return _mlsDao;
      }
    }
  }
}
