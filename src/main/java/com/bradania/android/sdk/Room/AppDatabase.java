package com.bradania.android.sdk.Room;

import android.content.Context;

import dao.CounterDao;
import dao.MlsDao;

import k3.p_2;
import k3.q_2;

/**
 * Lazily created singleton for the SDK's local database, shared by every caller in the process.
 */
public abstract class AppDatabase extends q_2 {
    public static volatile AppDatabase INSTANCE;

    public abstract CounterDao backupDao();

    public abstract MlsDao mlsDao();


    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // Second null check inside the lock, so two threads racing past the first check
                // still build only one instance.
                if (INSTANCE == null) {

                    q_2.a_2 builder = p_2.a(context,
                            AppDatabase.class,
                            "BradaNiaSDK_DB");
                    builder.d();
                    builder.c();
                    builder.h = true;

                    INSTANCE = (AppDatabase) builder.b();
                }
            }
        }
        return INSTANCE;
    }
}
