/*
 * Callback whose onEvent receives an ExecutionContext.
 */
package event;

import execution.ExecutionContext;

public interface Listener {
    void onEvent(ExecutionContext event);
}
