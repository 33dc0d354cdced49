// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (sqlite AAR): Android's SQLiteDatabase behind Room.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A class in this stub, where the library declares an interface.
 */
public class SupportSQLiteDatabase {
    final SQLiteDatabase db;

    SupportSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor query(String sql, String[] bindArgs) {
        return db.rawQuery(sql, bindArgs);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
