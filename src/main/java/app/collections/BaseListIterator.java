/*
 * List iterator over elements that the subclass's itemAt decodes from a Buffer, with one shared
 * Cursor that starts at startIndex. index counts from 0 up to endIndex, separately from
 * cursor.position, so endIndex acts as an element count. next reads forward. previous has no
 * backward step, so it rewinds the cursor and replays itemAt from the start. Every mutating
 * operation throws UnsupportedOperationException.
 */
package app.collections;

import cursors.Cursor;
import records.Buffer;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class BaseListIterator<T> implements ListIterator<T>, j$.util.Iterator {
    public final int startIndex;
    public final int endIndex;
    public Cursor cursor;
    public int index;

    public BaseListIterator(Buffer source, int startIndex, int endIndex) {
        this.cursor = new Cursor(source, startIndex);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public boolean hasNext() {
        return index < endIndex;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public T next() {
        if (index < endIndex) {
            final Cursor current = cursor;
            return itemAt(current, index++);
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Each call replays instead of stepping back, so it costs about 2 × target + 1 reads. Example:
     * with index 3, target is 2. The first loop reads elements 0 and 1, the element at 2 becomes
     * the result, and the second replay reads 0 and 1 again, which leaves index at 2 as
     * ListIterator requires after previous.
     */
    @Override
    public T previous() {
        final int target = index - 1;

        // Rewind to the start and replay up to the previous element.
        cursor.position = startIndex;
        index = 0;

        T item = null;
        while (index < target) {
            final Cursor current = cursor;
            item = itemAt(current, index++);
        }

        item = itemAt(cursor, index);

        // Replay again so the cursor ends just before element target, matching index.
        cursor.position = startIndex;
        index = 0;
        while (index < target) {
            itemAt(cursor, index++);
        }

        return item;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    public abstract T itemAt(Cursor cursor, int index);

    @Override
    public void set(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(T t) {
        throw new UnsupportedOperationException();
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
