package selection;

import java.util.Collection;
import java.util.List;

/**
 * Collects items and hands them on as one batch.
 */
public final class ItemCollector {
    public final Callback callback;
    public final Collection<Object> items;

    public ItemCollector(Callback callback, Collection<Object> items) {
        this.callback = callback;
        this.items = items;
    }

    public interface Callback {
        void onItems(List<Object> items);
    }
}
