/*
 * Holds one IndicatorAnimator, created at construction from the given AppUtils source and update
 * listener and exposed through channel.
 */
package app.session;

import app.animation2.AnimationConfig;
import app.animation2.IndicatorAnimator;
import utils.AppUtils;

public class ConnectionWrapper {
    public IndicatorAnimator channel;

    public ConnectionWrapper(AppUtils source, AnimationConfig.UpdateListener listener) {
        channel = new IndicatorAnimator(source, listener);
    }
}
