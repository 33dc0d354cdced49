/*
 * Set whose iterator is a LazyListSetIterator reading this set's backing list; subclasses supply
 * size.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class LazyListSet<T> extends AbstractSet<T> {
    @Override
    public Iterator<T> iterator() {
        return new LazyListSetIterator(this);
    }
}
