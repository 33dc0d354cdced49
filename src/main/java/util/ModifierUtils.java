/*
 * Checks reflection modifiers through Modifier2, an enum wrapping the java.lang.reflect.Modifier
 * bit flags, whose values combineModifiers ORs into one mask.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ModifierUtils {
    public enum Modifier2 {
        PUBLIC(Modifier.PUBLIC),
        PRIVATE(Modifier.PRIVATE),
        PROTECTED(Modifier.PROTECTED),
        STATIC(Modifier.STATIC),
        FINAL(Modifier.FINAL),
        SYNCHRONIZED(Modifier.SYNCHRONIZED),
        VOLATILE(Modifier.VOLATILE),
        TRANSIENT(Modifier.TRANSIENT),
        NATIVE(Modifier.NATIVE),
        ABSTRACT(Modifier.ABSTRACT),
        STRICT(Modifier.STRICT);
        public final int value;

        Modifier2(int v) {
            this.value = v;
        }
    }

    /**
     * Needs at least one argument, since it reads modifiers[0] before the loop.
     */
    public static int combineModifiers(Modifier2... modifiers) {
        int modifier = modifiers[0].value;
        for (int i = 1; i < modifiers.length; i++) {
            modifier |= modifiers[i].value;
        }
        return modifier;
    }

    public static boolean hasModifiers(Field field, Modifier2... modifiers) {
        // A null field or an empty modifier list gives false, which also keeps combineModifiers
        // from indexing an empty array.
        if (null == field || ArrayUtils.isEmpty(modifiers)) {
            return false;
        } else {
            int modifier = combineModifiers(modifiers);
            // True if any one of the given modifiers is present, not all of them, so asking for
            // PUBLIC or STATIC on a private static field gives true.
            return (field.getModifiers() & modifier) != 0;
        }
    }

    public static boolean hasModifiers(Method method, Modifier2... modifiers) {
        if (null == method || ArrayUtils.isEmpty(modifiers)) {
            return false;
        } else {
            int modifier = combineModifiers(modifiers);
            return (method.getModifiers() & modifier) != 0;
        }
    }

    public static boolean isPublic(Field field) {
        return hasModifiers(field, Modifier2.PUBLIC);
    }
}
