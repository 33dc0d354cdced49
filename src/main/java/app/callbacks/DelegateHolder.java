/*
 * Contract for an object that reports a position in microseconds and stores a replaceable
 * TaskDelegate.
 */
package app.callbacks;

import media.TaskDelegate;

public interface DelegateHolder {
    long getPositionUs();

    void setDelegate(TaskDelegate delegate);

    TaskDelegate getDelegate();
}
