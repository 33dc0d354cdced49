/*
 * Privileged action returning the current thread's context class loader; ClassUtils.getClassLoader
 * runs the shared stateless INSTANCE when a security manager is present.
 */
package util;

import java.security.PrivilegedAction;
import java.util.Map;

public final class ContextClassLoaderAction implements PrivilegedAction {
    public static final ContextClassLoaderAction INSTANCE = new ContextClassLoaderAction();

    @Override
    public final Object run() {
        Map classMap = ClassUtils.NAME_CLASS_MAP;
        return Thread.currentThread().getContextClassLoader();
    }
}
