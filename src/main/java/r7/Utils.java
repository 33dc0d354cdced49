package r7;

/**
 * Helpers for showing errors.
 */
public final class Utils {
    /** The message of a throwable, or its class name when it has none. */
    public static String readableMessage(Throwable t) {
        String message = t.getLocalizedMessage();
        return message != null ? message : t.getClass().getName();
    }
}
