/*
 * Adapts an Enumeration to both Iterator and Iterable so that it can drive a for-each loop.
 * iterator() returns this same object, so it can be walked only once, and remove() always throws
 * UnsupportedOperationException.
 */
package app.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationIterator<E> implements Iterable<E>, Iterator<E>, Serializable {
	public final Enumeration<E> enumeration;

	public EnumerationIterator(Enumeration<E> enumeration) {
		this.enumeration= enumeration;
	}


	@Override
	public boolean hasNext() {
		return enumeration.hasMoreElements();
	}
	@Override
	public Iterator<E> iterator() {
		return this;
	}


	@Override
	public E next() {
		return enumeration.nextElement();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
