/*
 * Forward-only iterator over a fixed number of records in a Buffer, sharing one Cursor that starts
 * at the given offset. hasNext and next count position up to limit. next builds each Record from
 * the owning set's buffer and that same cursor, which it reaches by casting this to
 * SetIteratorImpl and its outer set to SetView.Inner. Removal is refused, and both
 * forEachRemaining overloads hand the loop to the j$ library's default, which calls hasNext and
 * next.
 */
package app.collections;

import cursors.Cursor;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

import records.Buffer;
import records.Record;
import views.SetView;

public abstract class BaseIterator<T> implements Iterator<T>, j$.util.Iterator {
    public final Cursor cursor;
    public final int limit;
    public int position;

    public BaseIterator(Buffer source, int start, int limit) {
        this.cursor = new Cursor(source, start);
        this.limit = limit;
    }

    @Override
    public boolean hasNext() {
        return position < limit;
    }

    @Override
    public T next() {
        if (position < limit) {
            final Cursor current = cursor;
            position++;

            SetView.Inner set = (SetView.Inner) ((SetIteratorImpl) this).outer;
            return (T) new Record(set.owner.buffer, current);
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override
    public void forEachRemaining(java.util.function.Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, Consumer$VivifiedWrapper.convert(consumer));
    }
}
