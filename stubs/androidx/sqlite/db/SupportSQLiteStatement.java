// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (sqlite AAR): a compiled Android SQLiteStatement.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

/**
 * A class in this stub, where the library declares an interface.
 */
public class SupportSQLiteStatement {
    private final SQLiteStatement statement;

    SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
