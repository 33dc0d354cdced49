/*
 * Animates a span between two positions in two sequential steps. First one edge slides from its
 * place around center to the matching place around end, then the other edge follows, and each step
 * takes half the configured duration. animate stores the parameters, resets the shared bounds span
 * to center ± radius, and builds a fresh AnimatorSet of two ValueAnimators. Their update callbacks
 * write into that span and pass it to the listener. seekTo drives the same children by hand from a
 * progress fraction instead of letting the set play.
 */
package app.indicator.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import controller.AnimationConfig;

import value.Span;

import java.util.List;

public class SequentialSlideAnimation extends BaseAnimation<AnimatorSet> {

    /**
     * Shared span that both child animators overwrite on every frame; the same object is handed to
     * the listener, so the receiver sees it change in place.
     */
    public Span bounds = new Span();
    public boolean reverse;
    /**
     * Last parameters accepted by animate; isChanged compares against them and computeBounds reads
     * them, so they must be assigned before computeBounds runs.
     */
    public int center, end, radius;

    public SequentialSlideAnimation(AnimationConfig.UpdateListener listener) {
        super(listener);
    }

    @Override
    public AnimatorSet createAnimatorSet() {
        AnimatorSet animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * The stored value is what animate halves for each child and what seekTo multiplies progress
     * by.
     */
    public SequentialSlideAnimation setDuration(long duration) {
        this.duration = duration;

        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
        return this;
    }

    public SequentialSlideAnimation animate(int center, int end, int radius, boolean reverse) {
        // Rebuilds only when a parameter differs from the stored ones; on a fresh instance a call
        // with 0, 0, 0, false matches the field defaults and builds nothing.
        if (isChanged(center, end, radius, reverse)) {
            this.animator = createAnimatorSet();

            this.center = center;
            this.end = end;
            this.radius = radius;
            this.reverse = reverse;
            // The span restarts at the full width around center, e.g. center 50 and radius 10 give
            // 40..60.
            this.bounds.from = center - radius;
            this.bounds.to = center + radius;

            Bounds mixBounds = computeBounds(reverse);
            // Integer division: 300 gives two 150 ms children, and 301 also gives 150 + 150.
            long duration = this.duration / 2;
            // With reverse false, the first child writes span.from from center - radius to end -
            // radius, then the second writes span.to from center + radius to end + radius; e.g.
            // center 50, end 100, radius 10 moves from 40 to 90, then to 60 to 110.
            ValueAnimator a1 = createSlideAnimator(mixBounds.startA, mixBounds.endA, duration, false, bounds);
            ValueAnimator a2 = createSlideAnimator(mixBounds.startB, mixBounds.endB, duration, true, bounds);

            animator.playSequentially(a1, a2);
        }
        return this;
    }

    /**
     * A is the first child's range and B the second's; reverse swaps them so the center + radius
     * edge moves first instead of the center - radius edge.
     */
    public Bounds computeBounds(boolean reverse) {
        int startA, endA;
        int startB, endB;
        if (reverse) {
            startA = center + radius;
            endA = end + radius;
            startB = center - radius;
            endB = end - radius;
        } else {
            startA = center - radius;
            endA = end - radius;
            startB = center + radius;
            endB = end + radius;
        }
        return new Bounds(startA, endA, startB, endB);
    }

    public class Bounds {
        public final int startA, endA, startB, endB;

        public Bounds(int startA, int endA, int startB, int endB) {
            this.startA = startA;
            this.endA = endA;
            this.startB = startB;
            this.endB = endB;
        }
    }

    /**
     * The reverse argument is combined with the stored reverse field in the inner helper to choose
     * which span edge this animator writes.
     */
    public ValueAnimator createSlideAnimator(int start, int end, long duration, final boolean reverse, final Span span) {
        ValueAnimator slideAnimation = ValueAnimator.ofInt(start, end);
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.setDuration(duration);

        slideAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The first child (flag false) writes span.from when the stored reverse is false
                // and span.to when it is true; the second child (flag true) always gets the other
                // edge, matching the ranges computeBounds assigned.
                if (reverse(reverse)) {
                    span.from = value;
                } else {
                    span.to = value;
                }

                // A null listener is allowed; frames then only update the span.
                if (listener != null) {
                    ((com.rd.a_2) listener).b(span);
                }
            }

            boolean reverse(boolean reverse) {
                return SequentialSlideAnimation.this.reverse ? reverse : !reverse;
            }
        });

        return slideAnimation;
    }

    /**
     * True as soon as any of the four parameters differs from the values last stored by animate.
     */
    public boolean isChanged(int center, int end, int radius, boolean reverse) {
        if (this.center != center) {
            return true;
        }
        if (this.end != end) {
            return true;
        }
        if (this.radius != radius) {
            return true;
        }
        if (this.reverse != reverse) {
            return true;
        }
        return false;
    }

    public BaseAnimation seekProgress(float progress) {
        return seekTo(progress);
    }

    /**
     * Returns unchanged while animator is null.
     */
    public SequentialSlideAnimation seekTo(float progress) {
        if (animator == null) {
            return this;
        }

        // Spread the requested play time over the child animators in order
        long playTime = (long) (progress * duration);
        AnimatorSet animatorSet = animator;
        List<Animator> childAnimations = animatorSet.getChildAnimations();
        // E.g. duration 400 gives two 200 ms children; progress 0.75 gives 300, so the first child
        // is set to 200 (its end) and the second to the remaining 100.
        for (Animator child : childAnimations) {
            // The cast holds because animate adds only ValueAnimators to the set.
            ValueAnimator childAnimation = (ValueAnimator) child;
            long childDuration = childAnimation.getDuration();
            // Clamping lets each child finish before time flows to the next; progress of 1 or more
            // leaves every child at its end.
            long childPlayTime = Math.min(playTime, childDuration);
            childAnimation.setCurrentPlayTime(childPlayTime);
            playTime -= childPlayTime;
        }

        return this;
    }
}
