/*
 * Fixed-size set over a Buffer region: size reports the length given at construction, and iterator
 * returns a SetIteratorImpl bound to this set that reads length records starting at start.
 */
package app.collections;

import records.Buffer;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class BaseSet<T> extends AbstractSet<T> {
    public final Buffer source;
    public final int start;
    public final int length;

    public BaseSet(Buffer source, int start, int length) {
        this.source = source;
        this.start = start;
        this.length = length;
    }

    @Override
    public Iterator iterator() {
        return new SetIteratorImpl(this, source, start, length);
    }

    @Override
    public int size() {
        return length;
    }
}
