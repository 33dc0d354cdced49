/*
 * Contract for applying a progress value to a view's properties.
 */
package app.transition;

import android.view.View;

public interface PageTransformer {
    void transform(float progress, View view);
}
