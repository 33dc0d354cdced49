/*
 * Resolves class names to Class objects, covering primitive names, arrays written as "Foo[]" or in
 * JVM descriptor form, and nested classes written with a dot. forName checks NAME_CLASS_MAP, then
 * classCache. Otherwise it builds an array class from its resolved element type, or it loads the
 * class through a loader from getClassLoader, and it caches each result it resolves.
 */
package util;

import cn.hutool.core.convert.BasicType;

import cn.hutool.core.exceptions.UtilException;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Array;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.hutool.core.lang.SimpleCache;
import cn.hutool.core.lang.Assert;

import cn.hutool.core.util.StrUtil;

@SuppressWarnings("rawtypes")
public class ClassUtils {
    /**
     * Filled once in the static block and keyed by Class.getName(), so int[] is stored under "[I".
     */
    public static final Map<String, Class<?>> NAME_CLASS_MAP = new ConcurrentHashMap<>(32);
    public static final SimpleCache<String, Class<?>> classCache = new SimpleCache<>();

    static {
        List<Class<?>> primitiveTypes = new ArrayList<>(32);
        primitiveTypes.addAll(BasicType.PRIMITIVE_WRAPPER_MAP.keySet());
        primitiveTypes.add(boolean[].class);
        primitiveTypes.add(byte[].class);
        primitiveTypes.add(char[].class);
        primitiveTypes.add(double[].class);
        primitiveTypes.add(float[].class);
        primitiveTypes.add(int[].class);
        primitiveTypes.add(long[].class);
        primitiveTypes.add(short[].class);
        primitiveTypes.add(void.class);
        for(Class<?> primitiveType : primitiveTypes){
            NAME_CLASS_MAP.put(primitiveType.getName(), primitiveType);
        }
    }

    /**
     * Falls back from the thread's context loader to this class's loader and then to the system
     * loader; with a security manager installed, the lookups run in privileged actions.
     */
    public static ClassLoader getClassLoader() {
        ClassLoader classLoader;
        if (System.getSecurityManager() == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
        } else {
            classLoader = (ClassLoader) AccessController.doPrivileged(ContextClassLoaderAction.INSTANCE);
        }

        if (classLoader == null) {
            classLoader = ClassUtils.class.getClassLoader();
            if (classLoader == null) {
                if (System.getSecurityManager() == null) {
                    classLoader = ClassLoader.getSystemClassLoader();
                } else {
                    classLoader = AccessController.doPrivileged((PrivilegedAction<ClassLoader>) ClassLoader::getSystemClassLoader);
                }
            }
        }

        return classLoader;
    }

    public static Class<?> forName(String name, ClassLoader classLoader, boolean initialize) {
        Assert.notNull(name, "Name must not be null");
        Class clazz = null;
        if (StrUtil.isNotBlank(name)) {
            String clearName = name.trim();
            // Only trimmed names of at most 8 characters are looked up in NAME_CLASS_MAP.
            if (clearName.length() <= 8) {
                clazz = NAME_CLASS_MAP.get(clearName);
            }
        }

        if (clazz == null) {
            clazz = classCache.get(name);
        }

        if (clazz != null) {
            return clazz;
        }
        // Each array form strips one level and recurses: "int[][]" resolves "int[]" and then
        // "int", "[Ljava.lang.String;" resolves "java.lang.String", and "[[I" resolves "[I". A
        // zero-length instance then supplies the array class.
        if (name.endsWith("[]")) {
            String elementClassName = name.substring(0, name.length() - 2);
            Class elementClass = forName(elementClassName, classLoader, initialize);
            clazz = Array.newInstance(elementClass, 0).getClass();
        } else if (name.startsWith("[L") && name.endsWith(";")) {
            String elementName = name.substring(2, name.length() - 1);
            Class elementClass = forName(elementName, classLoader, initialize);
            clazz = Array.newInstance(elementClass, 0).getClass();
        } else if (name.startsWith("[")) {
            String elementName = name.substring(1);
            Class elementClass = forName(elementName, classLoader, initialize);
            clazz = Array.newInstance(elementClass, 0).getClass();
        } else {
            ClassLoader clToUse = classLoader;
            if (classLoader == null) {
                clToUse = getClassLoader();
            }
            try {
                clazz = Class.forName(name, initialize, clToUse);
            } catch (ClassNotFoundException notFound) {
                // Retries once with the last dot turned into '$', so "a.Outer.Inner" tries
                // "a.Outer$Inner"; if that also fails, the first ClassNotFoundException is wrapped
                // in UtilException.
                int lastDotIndex = name.lastIndexOf('.');
                if (lastDotIndex > 0) {
                    String nestedClassName = name.substring(0, lastDotIndex) + '$' + name.substring(lastDotIndex + 1);
                    try {
                        clazz = Class.forName(nestedClassName, initialize, clToUse);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                if (clazz == null) {
                    throw new UtilException(notFound);
                }
            }
        }

        // Cached under the name exactly as given, untrimmed; names found in NAME_CLASS_MAP or
        // classCache return earlier and are not put again.
        classCache.put(name, clazz);
        return clazz;
    }
}
