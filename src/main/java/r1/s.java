/*
 * Serves as a listener callback that passes f from its target to W, and as a cursor reader that
 * groups rows into the target map.
 */
package r1;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public final class s implements o1.k_2.a_2, i9.r_2.b_2 {
    
    public final Object map;
    
    public s(Object map) {
        this.map = map;
    }
    
    @Override
    public final void a(final Object object) {
        ((m1.o0_2.d_2)object).W(((f1)this.map).f);
    }
    
    @Override
    public final Object apply(final Object o) {
        final Map map = (Map)this.map;
        final Cursor cursor = (Cursor)o;
        final y8.b_2 encoding = i9.r_2.D;
        Set set;
        long eventId;
        String key;
        String value;
        // Rows are grouped by the event id in column 0; e.g., rows (7,a,x) and (7,b,y) yield 7 →
        // {(a,x),(b,y)}.
        while (cursor.moveToNext()) {
            eventId = cursor.getLong(0);
            set = (Set) map.get(eventId);
            // The first row for an id creates its set, so ids without rows get no entry.
            if (set == null) {
                set = new HashSet();
                map.put(eventId, (Object)set);
            }
            key = cursor.getString(1);
            value = cursor.getString(2);
            set.add(new i9.r_2.c_2(key, value, null));
        }
        // Results go only into the target map; the return value is always null.
        return null;
    }
}
