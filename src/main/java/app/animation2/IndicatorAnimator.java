/*
 * Turns the indicator's current selection state into one running or seeked animation.
 * updateAnimator reads the indicator's positions, radius, duration and orientation, and picks a
 * branch by the animation type's ordinal. It then fetches or lazily creates that kind's instance
 * in animatorCache, refreshes its values and duration, and either starts it or moves it to
 * progress when interactive is set. The chosen instance is kept in animator. Instances are reused
 * across calls, so each branch rebuilds value holders only when the tracked values differ.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.j_2;

import app.indicator.animation.BaseAnimation;
import animation.ColorAnimation;
import animation.DropAnimation;
import animation.FillAnimation;
import animation.ScaleAnimation;
import animation.ScaleDownAnimation;
import animation.SlideAnimation;
import animation.SwapAnimation;
import animation.ThinWormAnimation;
import animation.WormAnimation;

import model.Indicator;
import model.Orientation;

public class IndicatorAnimator {
	
	public Indicator indicator;
	public AnimationConfig.UpdateListener listener;
	/**
	 * Last animation picked by updateAnimator; ordinal 0 and unknown ordinals leave it as it was.
	 */
	public BaseAnimation animator;
	/**
	 * Built in the constructor with the same listener, so every cached animation reports to that
	 * listener.
	 */
	public AnimationConfig animatorCache;
	/**
	 * Read on each updateAnimator call only when interactive is true; it is passed to the branch's
	 * progress setter instead of starting the animation.
	 */
	public float progress;
	public boolean interactive;
	
	/**
	 * Set the indicator fields, progress and interactive before calling; each call reconfigures
	 * and starts or seeks at most one animation kind.
	 */
	public final void updateAnimator() {
		// Branches follow the enum's declaration order, so reordering the animation type constants
		// changes which branch runs.
		int type = indicator.getAnimationType().ordinal();
		
		switch (type) {
			// Ordinal 0 builds no animation: it passes null to the listener through a cast to a_2,
			// which throws ClassCastException for a listener of any other type.
			case 0:
				((com.rd.a_2) listener).b(null);
				break;
				
			case 1: {
				int lastSelectedPosition = indicator.lastSelectedPosition;
				int selectedPosition = indicator.selectedPosition;
				long animationDuration = indicator.animationDuration;
				
				// Created once and then reused, so later calls only update its values.
				if (animatorCache.colorAnimator == null) {
					animatorCache.colorAnimator = new ColorAnimation(animatorCache.listener);
				}
				ColorAnimation colorAnimation = animatorCache.colorAnimator;
				// Holders are rebuilt only when an animator already exists and either position
				// differs, so a repeat call with the same positions keeps the current holders;
				// fromValue takes selectedPosition and toValue takes lastSelectedPosition.
				if (colorAnimation.animator != null
						&& (colorAnimation.fromValue != selectedPosition || colorAnimation.toValue != lastSelectedPosition)) {
					colorAnimation.fromValue = selectedPosition;
					colorAnimation.toValue = lastSelectedPosition;
					PropertyValuesHolder holder = colorAnimation.createColorHolder(false);
					PropertyValuesHolder reverseHolder = colorAnimation.createColorHolder(true);
					colorAnimation.animator.setValues(holder, reverseHolder);
				}
				// Duration is applied on every call, even when the holders were left untouched.
				colorAnimation.setDuration(animationDuration);
				
				// Interactive mode seeks to the shared progress value rather than playing the
				// animation from its start.
				if (interactive) {
					colorAnimation.setProgress(progress);
				} else {
					colorAnimation.start();
				}
				this.animator = colorAnimation;
			}
			break;
			
			case 2: {
				int lastSelectedPosition = indicator.lastSelectedPosition;
				int selectedPosition = indicator.selectedPosition;
				int maxRadius = indicator.radius;
				float scaleFactor = indicator.scaleFactor;
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.scaleAnimator == null) {
					animatorCache.scaleAnimator = new ScaleAnimation(animatorCache.listener);
				}
				ScaleAnimation scaleAnimation = animatorCache.scaleAnimator;
				// Unlike the color branch, positions, radius and scale factor go into with() on
				// every call, with no change check here.
				scaleAnimation.with(
						selectedPosition,
						lastSelectedPosition,
						maxRadius,
						scaleFactor);
				scaleAnimation.setDuration(animationDuration);
				
				if (interactive) {
					scaleAnimation.setProgress(progress);
				} else {
					scaleAnimation.start();
				}
				this.animator = scaleAnimation;
			}
			break;
			
			case 3: {
				int lastSelectedPosition;
				int selectedPosition;
				boolean isRightSide;
				
				// In RTL the pair is startPosition to endPosition, otherwise reverseStartPosition
				// to startPosition; for example, non-RTL with reverseStartPosition 2 and
				// startPosition 3 moves from dot 2 to dot 3 and sets isRightSide true.
				if (indicator.isRtl) {
					lastSelectedPosition = indicator.startPosition;
					selectedPosition = indicator.endPosition;
				} else {
					lastSelectedPosition = indicator.reverseStartPosition;
					selectedPosition = indicator.startPosition;
				}
				
				// Positions become coordinates through j_2.n with the indicator; the same pair of
				// lookups recurs in every coordinate-based branch.
				int fromCoordinate = j_2.n(indicator, lastSelectedPosition);
				int toCoordinate = j_2.n(indicator, selectedPosition);
				isRightSide = selectedPosition > lastSelectedPosition;
				
				int maxRadius = indicator.radius;
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.wormAnimator == null) {
					animatorCache.wormAnimator = new WormAnimation(animatorCache.listener);
				}
				// Coordinates, radius and direction go in on every call, and the result of
				// withDuration is what is driven and stored below.
				WormAnimation wormAnimation = animatorCache.wormAnimator.with(
						fromCoordinate,
						toCoordinate,
						maxRadius,
						isRightSide)
						.withDuration(animationDuration);
				
				if (interactive) {
					wormAnimation.setWormProgress(progress);
				} else {
					wormAnimation.start();
				}
				this.animator = wormAnimation;
			}
			break;
			
			case 4: {
				int lastSelectedPosition;
				int selectedPosition;
				
				if (indicator.isRtl) {
					lastSelectedPosition = indicator.startPosition;
					selectedPosition = indicator.endPosition;
				} else {
					lastSelectedPosition = indicator.reverseStartPosition;
					selectedPosition = indicator.startPosition;
				}
				
				int fromCoordinate = j_2.n(indicator, lastSelectedPosition);
				int toCoordinate = j_2.n(indicator, selectedPosition);
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.slideAnimator == null) {
					animatorCache.slideAnimator = new SlideAnimation(animatorCache.listener);
				}
				SlideAnimation slideAnimation = animatorCache.slideAnimator;
				// Rebuilds a single integer holder keyed ANIMATION_COORDINATE with an
				// IntEvaluator, only when an animator exists and either coordinate changed.
				if (slideAnimation.animator != null
						&& (slideAnimation.fromCoordinate != fromCoordinate || slideAnimation.toCoordinate != toCoordinate)) {
					slideAnimation.fromCoordinate = fromCoordinate;
					slideAnimation.toCoordinate = toCoordinate;
					PropertyValuesHolder holder = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", fromCoordinate, toCoordinate);
					holder.setEvaluator(new IntEvaluator());
					slideAnimation.animator.setValues(holder);
				}
				slideAnimation.setDuration(animationDuration);
				
				if (interactive) {
					slideAnimation.setSlideProgress(progress);
				} else {
					slideAnimation.start();
				}
				this.animator = slideAnimation;
			}
			break;
			
			case 5: {
				int lastSelectedPosition = indicator.lastSelectedPosition;
				int selectedPosition = indicator.selectedPosition;
				int radius = indicator.radius;
				int strokeWidth = indicator.strokeWidth;
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.fillAnimator == null) {
					animatorCache.fillAnimator = new FillAnimation(animatorCache.listener);
				}
				FillAnimation fillAnimation = animatorCache.fillAnimator;
				// Any change among the two positions, radius and stroke width rebuilds all six
				// holders: a forward and a reverse one each for color, radius and stroke.
				if (fillAnimation.animator != null
						&& (fillAnimation.fromValue != selectedPosition || fillAnimation.toValue != lastSelectedPosition
						|| fillAnimation.radius != radius || fillAnimation.strokeWidth != strokeWidth)) {
					fillAnimation.fromValue = selectedPosition;
					fillAnimation.toValue = lastSelectedPosition;
					fillAnimation.radius = radius;
					fillAnimation.strokeWidth = strokeWidth;
					PropertyValuesHolder colorHolder = fillAnimation.createColorHolder(false);
					PropertyValuesHolder reverseColorHolder = fillAnimation.createColorHolder(true);
					PropertyValuesHolder radiusHolder = fillAnimation.createRadiusHolder(false);
					PropertyValuesHolder reverseRadiusHolder = fillAnimation.createRadiusHolder(true);
					PropertyValuesHolder strokeHolder = fillAnimation.createStrokeHolder(false);
					PropertyValuesHolder reverseStrokeHolder = fillAnimation.createStrokeHolder(true);
					fillAnimation.animator.setValues(colorHolder, reverseColorHolder, radiusHolder,
							reverseRadiusHolder, strokeHolder, reverseStrokeHolder);
				}
				fillAnimation.setDuration(animationDuration);
				
				if (interactive) {
					fillAnimation.setProgress(progress);
				} else {
					fillAnimation.start();
				}
				this.animator = fillAnimation;
			}
			break;
			
			case 6: {
				int lastSelectedPosition;
				int selectedPosition;
				boolean isRightSide;
				
				if (indicator.isRtl) {
					lastSelectedPosition = indicator.startPosition;
					selectedPosition = indicator.endPosition;
				} else {
					lastSelectedPosition = indicator.reverseStartPosition;
					selectedPosition = indicator.startPosition;
				}
				
				int fromCoordinate = j_2.n(indicator, lastSelectedPosition);
				int toCoordinate = j_2.n(indicator, selectedPosition);
				// isRightSide compares positions, not coordinates, so it is true whenever the
				// target index is larger.
				isRightSide = selectedPosition > lastSelectedPosition;
				
				int maxRadius = indicator.radius;
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.thinWormAnimator == null) {
					animatorCache.thinWormAnimator = new ThinWormAnimation(animatorCache.listener);
				}
				ThinWormAnimation thinWormAnimation = animatorCache.thinWormAnimator;
				thinWormAnimation.with(
						fromCoordinate,
						toCoordinate,
						maxRadius,
						isRightSide);
				// Duration is stored on the instance and pushed to its animator only when that
				// animator is a ValueAnimator.
				thinWormAnimation.duration = animationDuration;
				Animator thinWormAnimator = thinWormAnimation.animator;
				if (thinWormAnimator instanceof ValueAnimator) {
					thinWormAnimator.setDuration(animationDuration);
				}
				
				if (interactive) {
					thinWormAnimation.setThinWormProgress(progress);
				} else {
					thinWormAnimation.start();
				}
				this.animator = thinWormAnimation;
			}
			break;
			
			case 7: {
				int lastSelectedPosition;
				int selectedPosition;
				
				if (indicator.isRtl) {
					lastSelectedPosition = indicator.startPosition;
					selectedPosition = indicator.endPosition;
				} else {
					lastSelectedPosition = indicator.reverseStartPosition;
					selectedPosition = indicator.startPosition;
				}
				
				int fromCoordinate = j_2.n(indicator, lastSelectedPosition);
				int toCoordinate = j_2.n(indicator, selectedPosition);
				// The center along the orientation axis: centerX for horizontal, centerY
				// otherwise.
				int firstDotPosition =
						indicator.getOrientation() == Orientation.HORIZONTAL
								? indicator.centerX
								: indicator.centerY;
				int radius = indicator.radius;
				// Example: center 20 and radius 10 give fromRadius 50 and toRadius 30.
				int fromRadius = firstDotPosition + radius * 3;
				int toRadius = firstDotPosition + radius;
				
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.dropAnimator == null) {
					animatorCache.dropAnimator = new DropAnimation(animatorCache.listener);
				}
				DropAnimation dropAnimation = animatorCache.dropAnimator;
				// The duration is stored before the rebuild below, which reads
				// dropAnimation.duration when sizing the new animators.
				dropAnimation.duration = animationDuration;
				Animator dropAnimator = dropAnimation.animator;
				if (dropAnimator instanceof ValueAnimator) {
					dropAnimator.setDuration(animationDuration);
				}
				
				// the animator set is rebuilt only when one of its values changed
				if (dropAnimation.fromCoordinate != fromCoordinate || dropAnimation.toCoordinate != toCoordinate
						|| dropAnimation.fromRadius != fromRadius || dropAnimation.toRadius != toRadius
						|| dropAnimation.radius != radius) {
					// A fresh AnimatorSet replaces the previous animator, and the five tracked
					// values are recorded so that an identical next call skips this block.
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
					dropAnimation.animator = animatorSet;
					dropAnimation.fromCoordinate = fromCoordinate;
					dropAnimation.toCoordinate = toCoordinate;
					dropAnimation.fromRadius = fromRadius;
					dropAnimation.toRadius = toRadius;
					dropAnimation.radius = radius;
					
					// Example: radius 10 gives scaledRadius 6 after truncation, and duration 300
					// gives halfDuration 150.
					int scaledRadius = (int) (radius / 1.5);
					long duration = dropAnimation.duration;
					long halfDuration = duration / 2L;
					
					ValueAnimator coordinateAnimator = dropAnimation.createAnimator(fromCoordinate, toCoordinate, duration, 1);
					ValueAnimator positionAnimator = dropAnimation.createAnimator(fromRadius, toRadius, halfDuration, 2);
					ValueAnimator shrinkAnimator = dropAnimation.createAnimator(radius, scaledRadius, halfDuration, 3);
					ValueAnimator positionBackAnimator = dropAnimation.createAnimator(toRadius, fromRadius, halfDuration, 2);
					ValueAnimator growAnimator = dropAnimation.createAnimator(scaledRadius, radius, halfDuration, 3);
					// Position, shrink and coordinate animators start together; the position-back
					// and grow animators start after the position animator, while the coordinate
					// one runs the full duration.
					dropAnimation.animator.play(positionAnimator).with(shrinkAnimator).with(coordinateAnimator)
							.before(positionBackAnimator).before(growAnimator);
				}
				
				if (interactive) {
					dropAnimation.setDropProgress(progress);
				} else {
					dropAnimation.start();
				}
				this.animator = dropAnimation;
			}
			break;
				
			case 8: {
				int lastSelectedPosition;
				int selectedPosition;
				
				if (indicator.isRtl) {
					lastSelectedPosition = indicator.startPosition;
					selectedPosition = indicator.endPosition;
				} else {
					lastSelectedPosition = indicator.reverseStartPosition;
					selectedPosition = indicator.startPosition;
				}
				
				int fromCoordinate = j_2.n(indicator, lastSelectedPosition);
				int toCoordinate = j_2.n(indicator, selectedPosition);
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.swapAnimator == null) {
					animatorCache.swapAnimator = new SwapAnimation(animatorCache.listener);
				}
				SwapAnimation swapAnimation = animatorCache.swapAnimator;
				// Two holders are rebuilt when the coordinates change: one from fromCoordinate to
				// toCoordinate and a reverse one going back.
				if (swapAnimation.animator != null
						&& (swapAnimation.fromCoordinate != fromCoordinate || swapAnimation.toCoordinate != toCoordinate)) {
					swapAnimation.fromCoordinate = fromCoordinate;
					swapAnimation.toCoordinate = toCoordinate;
					PropertyValuesHolder holder = swapAnimation.createHolder("ANIMATION_COORDINATE", fromCoordinate, toCoordinate);
					PropertyValuesHolder reverseHolder = swapAnimation.createHolder("ANIMATION_COORDINATE_REVERSE", toCoordinate, fromCoordinate);
					swapAnimation.animator.setValues(holder, reverseHolder);
				}
				swapAnimation.setDuration(animationDuration);
				
				if (interactive) {
					swapAnimation.setSwapProgress(progress);
				} else {
					swapAnimation.start();
				}
				this.animator = swapAnimation;
			}
			break;
			
			case 9: {
				int lastSelectedPosition = indicator.lastSelectedPosition;
				int selectedPosition = indicator.selectedPosition;
				int maxRadius = indicator.radius;
				float scaleFactor = indicator.scaleFactor;
				long animationDuration = indicator.animationDuration;
				
				if (animatorCache.scaleDownAnimator == null) {
					animatorCache.scaleDownAnimator = new ScaleDownAnimation(animatorCache.listener);
				}
				ScaleDownAnimation scaleDownAnimation = animatorCache.scaleDownAnimator;
				// Same inputs as the scale branch, but fed to the separately cached scale-down
				// instance.
				scaleDownAnimation.with(
						selectedPosition,
						lastSelectedPosition,
						maxRadius,
						scaleFactor);
				scaleDownAnimation.setDuration(animationDuration);
				
				if (interactive) {
					scaleDownAnimation.setProgress(progress);
				} else {
					scaleDownAnimation.start();
				}
				this.animator = scaleDownAnimation;
			}
			break;
			
			// Ordinals above 9 do nothing and leave animator unchanged.
			default:
				break;
		}
	}
	
	/**
	 * The listener is kept both here and inside the new cache; no animation exists until
	 * updateAnimator runs.
	 */
	public IndicatorAnimator(Indicator indicator, AnimationConfig.UpdateListener listener) {
		this.animatorCache = new AnimationConfig(listener);
		this.listener = listener;
		this.indicator = indicator;
	}
}
