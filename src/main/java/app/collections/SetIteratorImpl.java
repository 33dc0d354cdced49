/*
 * Binds a BaseIterator to the set it came from; BaseIterator.next reads the outer field to find
 * the buffer for each record.
 */
package app.collections;

import records.Buffer;

public class SetIteratorImpl extends BaseIterator<Object> {
    public final BaseSet outer;

    public SetIteratorImpl(BaseSet outer, Buffer source, int start, int limit) {
        super(source, start, limit);
        this.outer = outer;
    }
}
