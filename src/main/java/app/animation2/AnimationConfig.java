/*
 * Keeps one slot per indicator animation kind, each left null here and filled on first use by the
 * caller, plus the listener that each animation receives when it is created.
 */
package app.animation2;

import animation.ColorAnimation;
import animation.DropAnimation;
import animation.FillAnimation;
import animation.ScaleAnimation;
import animation.ScaleDownAnimation;
import animation.SlideAnimation;
import animation.SwapAnimation;
import animation.ThinWormAnimation;
import animation.WormAnimation;

/**
 * Holds one instance of each animation type
 */
public class AnimationConfig {

    /**
     * Declares no methods; it only types the listener that is passed on to every animation.
     */
    public interface UpdateListener {
    }

    public ColorAnimation colorAnimator;
    public ScaleAnimation scaleAnimator;

    public WormAnimation wormAnimator;
    public SlideAnimation slideAnimator;

    public FillAnimation fillAnimator;
    public ThinWormAnimation thinWormAnimator;
    public DropAnimation dropAnimator;
    public SwapAnimation swapAnimator;

    public ScaleDownAnimation scaleDownAnimator;
    public AnimationConfig.UpdateListener listener;

    public AnimationConfig(AnimationConfig.UpdateListener listener) {
        this.listener = listener;
    }

}
