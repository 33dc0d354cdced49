/*
 * Lazy iterator base: subclasses supply computeNext, and hasNext reads one value ahead into
 * nextLine and keeps it until next takes it. The first null from computeNext sets finished, and
 * computeNext is not called after that.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LineIterator<T> implements Iterator<T> {
	public T nextLine;
	public boolean finished= false;

	@Override
	public boolean hasNext() {
		if (nextLine != null) {
			return true;
		} else if (finished) {
			return false;
		} else {
			T line= computeNext();
			if (line == null) {
				finished= true;
				return false;
			} else {
				nextLine= line;
				return true;
			}
		}
	}

	/**
	 * The next line, or null when there are no more.
	 */
	protected abstract T computeNext();

	@Override
	public T next() throws NoSuchElementException {
		if (!hasNext()) {
			throw new NoSuchElementException("No more lines");
		}
		T answer= nextLine;
		// Clearing the cached value makes the next hasNext call fetch a new one; without this, the
		// same line would be returned forever.
		nextLine= null;
		return answer;
	}
}
