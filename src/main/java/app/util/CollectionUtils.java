/*
 * Collection helpers: a contains check and an emptiness test that both accept null, a HashSet
 * builder sized ahead for its elements, and a factory that turns a requested collection type into
 * a concrete instance.
 */
package app.util;

import a2.ComparableOrTextComparator;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.TreeSet;

import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.TypeUtil;

public class CollectionUtils {

	/**
	 * Returns false for a null or empty collection before contains is called, so a null collection
	 * is never dereferenced.
	 */
	public static boolean containsSafely(Collection<?> bowl, Object key) {
		if (isNullOrEmpty(bowl)) {
			return false;
		}
		return bowl.contains(key);
	}


	/**
	 * Each check asks whether cls is the named class or one of its supertypes, and the first match
	 * wins, so order decides the result: Collection.class matches AbstractCollection and gives an
	 * ArrayList, Set.class first matches HashSet and gives a HashSet, and List.class passes every
	 * set check and gives an ArrayList.
	 */
	public static <T> Collection<T> createCollection(Class<?> cls) {
		Collection instance;
		if (cls.isAssignableFrom(AbstractCollection.class)) {
			instance= new ArrayList<T>();
		} else if (cls.isAssignableFrom(HashSet.class)) {
			instance= new HashSet<T>();
		} else if (cls.isAssignableFrom(LinkedHashSet.class)) {
			instance= new LinkedHashSet<T>();
		} else if (cls.isAssignableFrom(TreeSet.class)) {
			instance= new TreeSet<T>(ComparableOrTextComparator.INSTANCE);
		} else if (cls.isAssignableFrom(EnumSet.class)) {
			instance= EnumSet.noneOf((Class) TypeUtil.getClass(TypeUtil.getTypeArgument(cls, 0)));
		} else if (cls.isAssignableFrom(ArrayList.class)) {
			instance= new ArrayList<T>();
		} else if (cls.isAssignableFrom(LinkedList.class)) {
			instance= new LinkedList<T>();
		} else {
			try {
				// A type that none of the checks match is created through ReflectUtil. If that throws, the
				// search climbs to the superclass, and when there is no superclass the error is
				// wrapped and thrown.
				instance= (Collection<T>) ReflectUtil.newInstance(cls);
			} catch (Exception e) {
				// When the reflective creation throws, the same checks are retried on the
				// superclass; the recursion stops at a class with no superclass, where the
				// original error is wrapped in UtilException.
				Class<?> parent= cls.getSuperclass();
				if ((parent != null) && (cls != parent)) {
					return createCollection(parent);
				} else {
					throw new UtilException(e);
				}
			}
		}
		return instance;
	}

	@SafeVarargs
	public static <T> HashSet<T> newHashSetOf(T... elements) {
		// Sizes the table so that all elements fit under the default 0.75 load factor without a
		// resize, with a minimum of 16: 10 elements give (int)13.33 + 1 = 14, so 16 is used, while
		// 30 give 40 + 1 = 41.
		int size= Math.max((int) (elements.length / 0.75f)+ 1, 16);
		HashSet<T> set= new HashSet<T>(size);
		Collections.addAll(set, elements);
		return set;
	}

	public static boolean isNullOrEmpty(Collection<?> bowl) {
		if (bowl == null || bowl.isEmpty()) {
			return true;
		}
		return false;
	}
}
