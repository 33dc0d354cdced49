package a2;

import java.util.Comparator;

/**
 * Order of a TreeSet made for an unknown element type: Comparable elements compare themselves,
 * others compare by their text.
 */
public final class ComparableOrTextComparator implements Comparator<Object> {
    public static final ComparableOrTextComparator INSTANCE = new ComparableOrTextComparator();

    @Override
    public int compare(Object a, Object b) {
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
