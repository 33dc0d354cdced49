/*
 * Walks any Java array, primitive arrays included, through java.lang.reflect.Array, so one class
 * serves both Object[] and int[], and primitive elements come back boxed. The object is its own
 * Iterable, so iterator() returns itself and a second for-each loop over it sees no elements once
 * the first has finished.
 */
package app.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of an array of any component type.
 */
public class ArrayIterator<E> implements Iterable<E>, Iterator<E>, Serializable {
	public int position= 0;
	public int size= 0;
	public int startIndex= 0;
	public final Object array;

	public ArrayIterator(Object array) {
		// Array.getLength throws IllegalArgumentException when the argument is not an array, so a
		// wrong argument fails here rather than on the first next.
		size= Array.getLength(array);
		if (size > 0) {
			startIndex= 0;
		}
		this.array= array;

		position= startIndex;
	}

	@Override
	public boolean hasNext() {
		if (position < size) {
			return true;
		}

		return false;
	}

	@Override
	public Iterator<E> iterator() {
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E next() throws NoSuchElementException {
		if (hasNext()) {
			// Reads the element at position, then advances it: for a length-3 array the calls
			// return indices 0, 1 and 2, and a fourth call throws NoSuchElementException.
			return (E)Array.get(array, position++);
		}

		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove() method is not supported");
	}
}
