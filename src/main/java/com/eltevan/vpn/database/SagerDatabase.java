package com.eltevan.vpn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The profile database (SQLite file "sager_net.db").
 */
public class SagerDatabase extends SQLiteOpenHelper {
    public static SagerDatabase instance;
    private final ProxyDao proxyDao = new ProxyDao(this);

    public SagerDatabase(Context context) {
        super(context, "sager_net.db", null, 1);
    }

    public static ProxyDao proxyDao() {
        return instance.proxyDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE proxy_entities (id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER NOT NULL,"
                + " name TEXT, primaryName TEXT, primaryAddress TEXT, secondaryName TEXT, secondaryAddress TEXT,"
                + " fallbackName TEXT, fallbackAddress TEXT, openvpnName TEXT, openvpnAddress TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
