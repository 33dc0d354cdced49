package com.bradania.android.sdk.Room;

import android.content.Context;

import androidx.room.InvalidationTracker;

import dao.CounterDao;
import dao.CounterDao_Impl;
import dao.MlsDao;
import dao.MlsDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import k3.r_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile CounterDao _backupDao;

  public volatile MlsDao _mlsDao;

  @Override
  public o3.c_2 e(k3.e_2 _configuration) {
    final r_2 _openCallback = new r_2(_configuration, new r_2.a_2(4) {
      @Override
      public void a(o3.b_2 _db) {
        // Identity hash below must match the one checked at open; any change to these tables needs
        // both updated together.
        _db.R0("CREATE TABLE IF NOT EXISTS `BackupData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `data` TEXT)");
        _db.R0("CREATE TABLE IF NOT EXISTS `MLSData` (`key` TEXT NOT NULL, `loc` TEXT, PRIMARY KEY(`key`))");
        _db.R0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.R0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c2a18065399a83b24d31fcc5875bf51')");
      }

      @Override
      public void b(o3.b_2 _db) {
        // Drops both tables; the loop after it only null-checks each registered callback and calls
        // nothing on them.
        _db.R0("DROP TABLE IF EXISTS `BackupData`");
        _db.R0("DROP TABLE IF EXISTS `MLSData`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(o3.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(o3.b_2 _db) {
        // Stores the opened database and runs the base class setup on it before any registered
        // callback sees it.
        AppDatabase_Impl.this.a_5 = _db;
        AppDatabase_Impl.this.l(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(o3.b_2 _db) {
        m3.c_2.a(_db);
      }

      @Override
      public void e(o3.b_2 _db) {
      }

      @Override
      public r_2.b_2 g(o3.b_2 _db) {
        // Expected column layout for BackupData; a mismatch with the on-disk table returns false
        // with an Expected/Found message instead of opening.
        final HashMap<String, m3.d_2.a_2> _columnsBackupData = new HashMap<String, m3.d_2.a_2>(4);
        _columnsBackupData.put("id", new m3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBackupData.put("timestamp", new m3.d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsBackupData.put("type", new m3.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsBackupData.put("data", new m3.d_2.a_2("data", "TEXT", false, 0, null, 1));
        final HashSet<m3.d_2.b_2> _foreignKeysBackupData = new HashSet<m3.d_2.b_2>(0);
        final HashSet<m3.d_2.d_3> _indicesBackupData = new HashSet<m3.d_2.d_3>(0);
        final m3.d_2 _infoBackupData = new m3.d_2("BackupData", _columnsBackupData, _foreignKeysBackupData, _indicesBackupData);
        final m3.d_2 _existingBackupData = m3.d_2.a(_db, "BackupData");
        if (! _infoBackupData.equals(_existingBackupData)) {
          return new r_2.b_2(false, "BackupData(com.bradania.android.sdk.Room.BackupData).\n"
                  + " Expected:\n" + _infoBackupData + "\n"
                  + " Found:\n" + _existingBackupData);
        }
        // Same check for MLSData, whose primary key is the non-null text column key.
        final HashMap<String, m3.d_2.a_2> _columnsMLSData = new HashMap<String, m3.d_2.a_2>(2);
        _columnsMLSData.put("key", new m3.d_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsMLSData.put("loc", new m3.d_2.a_2("loc", "TEXT", false, 0, null, 1));
        final HashSet<m3.d_2.b_2> _foreignKeysMLSData = new HashSet<m3.d_2.b_2>(0);
        final HashSet<m3.d_2.d_3> _indicesMLSData = new HashSet<m3.d_2.d_3>(0);
        final m3.d_2 _infoMLSData = new m3.d_2("MLSData", _columnsMLSData, _foreignKeysMLSData, _indicesMLSData);
        final m3.d_2 _existingMLSData = m3.d_2.a(_db, "MLSData");
        if (! _infoMLSData.equals(_existingMLSData)) {
          return new r_2.b_2(false, "MLSData(com.bradania.android.sdk.Room.MLSData).\n"
                  + " Expected:\n" + _infoMLSData + "\n"
                  + " Found:\n" + _existingMLSData);
        }
        return new r_2.b_2(true, null);
      }
    }, "4c2a18065399a83b24d31fcc5875bf51", "6bfba9daafa3c9fe7dad37a3c4ddcdb9");
    final Context _context = _configuration.b;
    final String _name = _configuration.c;
    // A null context is rejected here, before the SQLite helper configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final o3.c_2.b_2 _sqliteConfig = new o3.c_2.b_2(_context, _name, _openCallback, false);
    return _configuration.a.a(_sqliteConfig);
  }

  @Override
  public InvalidationTracker d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are watched for changes; no shadow tables or views exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BackupData","MLSData");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CounterDao.class, Collections.emptyList());
    _typeConvertersMap.put(MlsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends l3.a_2>> g() {
    final HashSet<Class<? extends l3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends l3.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<l3.b_2> f(
      final Map<Class<? extends l3.a_2>, l3.a_2> autoMigrationSpecs) {
    // No automatic migrations are registered, so this list is always empty.
    return Arrays.asList(new l3.b_2[0]);
  }

  @Override
  public CounterDao backupDao() {
    // Double-checked lazy creation on the volatile field; the lock is this database object, shared
    // with mlsDao.
    if (_backupDao != null) {
      return _backupDao;
    } else {
      synchronized(this) {
        if(_backupDao == null) {
          _backupDao = new CounterDao_Impl(this);
        }
        return _backupDao;
      }
    }
  }

  @Override
  public MlsDao mlsDao() {
    if (_mlsDao != null) {
      return _mlsDao;
    } else {
      synchronized(this) {
        if(_mlsDao == null) {
          _mlsDao = new MlsDao_Impl(this);
        }
        return _mlsDao;
      }
    }
  }
}
