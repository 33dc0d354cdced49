// Stand-in for androidx.room.RoomSQLiteQuery (room-runtime AAR): a query and its bound arguments.
package androidx.room;

import java.util.Arrays;

public class RoomSQLiteQuery {
    final String sql;
    final String[] bindArgs;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.bindArgs = new String[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        // Always a new object in this stub; Room hands out pooled queries.
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindString(int index, String value) {
        bindArgs[index - 1] = value;
    }

    public void release() {
        Arrays.fill(bindArgs, null);
    }
}
