/*
 * Static array helpers for null and length checks, reflective creation, insertion at an index, and
 * text formatting of arrays of any element type.
 */
package util;

import java.lang.reflect.Array;
import java.util.Arrays;

public class ArrayUtils extends androidx.activity.result.c_2 {
    public static boolean isArray2(Object obj) {
        return obj != null && obj.getClass().isArray();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return array != null && array.length != 0;
    }

    public static <T> T[] newArray(Class<?> componentType, int length) {
        return (T[]) Array.newInstance(componentType, length);
    }

    /**
     * Returns array unchanged when elements is null or empty, and returns elements itself when
     * array is a zero-length array. A negative i counts from the end, so length 5 and i = -2 gives
     * 3. An i past the end leaves nulls in the gap: length 3, i = 5 and 2 elements give a 7-slot
     * result with slots 3 and 4 null. The result takes the component type of array.
     */
    public static <T> T[] insertAll(T[] array, int i, T... elements) {
        if (!isEmpty(elements)) {
            if (isArray2(array) && Array.getLength(array) == 0) {
                array = elements;
            } else {
                int length = Array.getLength(array);
                if (i < 0) {
                    i = (i % length) + length;
                }
                T[] result = newArray(array.getClass().getComponentType(), Math.max(length, i) + elements.length);
                System.arraycopy(array, 0, result, 0, Math.min(length, i));
                System.arraycopy(elements, 0, result, i, elements.length);
                if (i < length) {
                    System.arraycopy(array, i, result, elements.length + i, length - i);
                }
                return result;
            }
        }
        return array;
    }


    public static String arrayToString(Object array) {
        if (null == array) {
            return null;
        }
        // Primitive arrays cannot be cast to Object[], so each one gets its matching
        // Arrays.toString overload.
        if (array instanceof long[]) {
            return Arrays.toString((long[])array);
        } else if (array instanceof int[]) {
            return Arrays.toString((int[])array);
        } else if (array instanceof short[]) {
            return Arrays.toString((short[])array);
        } else if (array instanceof char[]) {
            return Arrays.toString((char[])array);
        } else if (array instanceof byte[]) {
            return Arrays.toString((byte[])array);
        } else if (array instanceof boolean[]) {
            return Arrays.toString((boolean[])array);
        } else if (array instanceof float[]) {
            return Arrays.toString((float[])array);
        } else if (array instanceof double[]) {
            return Arrays.toString((double[])array);
        } else if (isArray2(array)) {
            try {
                return Arrays.deepToString((Object[])array);
            } catch (Exception e) {
            }
        }
        return array.toString();
    }
}
