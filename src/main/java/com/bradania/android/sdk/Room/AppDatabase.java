/*
 * Supplies one shared Room database that exposes the backup and MLS DAOs, building it on first
 * use. Double-checked locking on the volatile INSTANCE lets concurrent first callers share a
 * single build.
 */
package com.bradania.android.sdk.Room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.backup.CounterDao;
import app.backup.MlsDao;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase INSTANCE;

    public abstract CounterDao backupDao();

    public abstract MlsDao mlsDao();


    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {

                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context,
                            AppDatabase.class,
                            "BradaNiaSDK_DB");
                    // With no migrations given, a version change drops and recreates every table,
                    // so stored rows are lost. Queries may also run on the main thread, and other
                    // instances opened on the same file are told when tables change.
                    builder.fallbackToDestructiveMigration();
                    builder.allowMainThreadQueries();
                    builder.enableMultiInstanceInvalidation();

                    INSTANCE = (AppDatabase) builder.build();
                }
            }
        }
        return INSTANCE;
    }
}
