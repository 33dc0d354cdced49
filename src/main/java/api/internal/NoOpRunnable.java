/*
 * Shared Runnable whose run does nothing, for places that need a callback but have no work.
 */
package api.internal;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
