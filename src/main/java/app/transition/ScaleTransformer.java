/*
 * Shrinks a view evenly on both axes as progress rises, with scale equal to 1 − 0.35 × progress.
 * Progress 1 gives 0.65, progress 0.5 gives 0.825, and values outside 0..1 extrapolate.
 */
package app.transition;

import android.view.View;

public class ScaleTransformer implements PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = MIN_SCALE - 0.35f;
    public ScaleTransformer(float elevation) {
    }

    @Override
    public void transform(float progress, View view) {
        float newScale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * progress;

        view.setScaleX(newScale);
        view.setScaleY(newScale);
    }
}
