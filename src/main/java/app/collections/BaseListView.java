/*
 * Read-only sequential list of length elements backed by a Buffer region at start. listIterator
 * builds an iterator whose itemAt passes the owner's buffer and the shared cursor to p0, reaching
 * the owner by casting this to ListView.Inner. It then positions the iterator by calling next
 * index times.
 */
package app.collections;

import cursors.Cursor;
import records.Buffer;
import views.ListView.Inner;

import java.util.AbstractSequentialList;
import java.util.ListIterator;

public abstract class BaseListView<T> extends AbstractSequentialList<T> {
    public final Buffer source;
    public final int start;
    public final int length;

    public BaseListView(Buffer source, int start, int length) {
        this.source = source;
        this.start = start;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public BaseListIterator<T> listIterator(int index) {
        final BaseListIterator<T> result = new BaseListIterator<T>(source, start, length) {
            @Override
            public T itemAt(Cursor cursor, int signedIndex) {
                
                return (T) android.support.v4.media.b_2.p0(((Inner) BaseListView.this).owner.buffer, cursor);
            }
        };

        // Positioning costs index reads. An index above length makes next throw
        // NoSuchElementException.
        for (int i = 0; i < index; i++) {
            result.next();
        }

        return result;
    }

    @Override
    public ListIterator<T> listIterator() {
        return listIterator(0);
    }
}
