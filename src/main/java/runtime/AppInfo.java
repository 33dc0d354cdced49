package runtime;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Facts about this build.
 */
public final class AppInfo {
    /** The build's flavour, shown after the version in reports; this build has none. */
    public static final Lazy<String> versionSuffix = LazyKt.lazy(() -> "");
    /** A reflective method looked up once and kept; none is looked up in this build. */
    public static Method cachedMethod;
}
