// Stand-in for androidx.room.util.CursorUtil (room-runtime AAR).
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // Unlike Room, this does not retry with the backtick-quoted name before throwing.
        return cursor.getColumnIndexOrThrow(name);
    }
}
