/*
 * Iterates a LazyListSet by index, reading items in order from the set's Holder data list.
 */
package app.collections;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

import records.Holder;
import records.Item;

public class LazyListSetIterator implements Iterator, j$.util.Iterator {
    public final LazyListSet owner;
    public int index;

    public LazyListSetIterator(LazyListSet owner) {
        this.owner = owner;
        index = 0;
    }

    @Override
    public boolean hasNext() {
        // owner.size() is read on each call, so a size change during iteration moves the stopping
        // point.
        return index < owner.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // Assumes the owner is also a Holder. index advances only after the hasNext check passes,
        // so an exhausted iterator throws NoSuchElementException and does not read past the list.
        Object result = ((Holder) owner).data.items.get(index++);

        return (Item) result;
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
