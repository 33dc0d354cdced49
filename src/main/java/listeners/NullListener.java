/*
 * Singleton event handler, shared through INSTANCE, whose handle method first requires a non-null
 * event.
 */
package listeners;

import java.util.Objects;

public final class NullListener implements events.EventHandler {
    public static final NullListener INSTANCE = new NullListener();
    
    @Override
    public final void handle(events.Event racediceTabController) {
        Objects.requireNonNull(racediceTabController);
        Objects.requireNonNull(null);
        throw null;
    }
}
