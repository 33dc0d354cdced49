/*
 * Sets a view's elevation by linear interpolation, from 0 at progress 0 to the configured
 * elevation at progress 1; for example, elevation 8 and progress 0.5 give 4.
 */
package app.transition;

import android.view.View;

public class ElevationTransformer implements PageTransformer {
    public final float elevation;

    public ElevationTransformer(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void transform(float progress, View view) {
        float newElevation = 0f + (elevation - 0f) * progress;

        view.setElevation(newElevation);
    }
}
