/*
 * Sequence of Element values read from a Source through a Cursor, with a shared EMPTY instance
 * that reports size 0 and yields null. CursorImpl fixes its count from the cursor at construction.
 * next and skip each use up one slot of that count: next returns p0's result and skip calls q0.
 * Once the count is used up, next returns null instead of throwing.
 */
package app.collections;

import cursors.Cursor;
import elements.Element;
import records.Source;

public abstract class ResultCursor {
    public static final ResultCursor EMPTY = new ResultCursor() {
        @Override
        public int size() {
            return 0;
        }

        @Override
        public Element next() {
            return null;
        }

        @Override
        public void skip() {
        }
    };

    public abstract int size();

    public abstract Element next();

    public abstract void skip();

    public static class CursorImpl extends ResultCursor {
        public final Source buffer;
        public final Cursor cursor;
        public final int count;
        public int position = 0;

        public CursorImpl(Source buffer, int offset) {
            this.buffer = buffer;
            this.cursor = new Cursor(buffer.buffer, offset);
            this.count = this.cursor.size();
        }

        @Override
        public int size() {
            return count;
        }

        @Override
        public Element next() {
            // Example: with count 2, calling next, then skip, then next returns null on the third
            // call.
            if (position < count) {
                position++;

                return android.support.v4.media.b_2.p0(buffer, cursor);
            }

            return null;
        }

        @Override
        public void skip() {
            if (position < count) {
                position++;

                android.support.v4.media.b_2.q0(cursor);
            }
        }
    }
}
