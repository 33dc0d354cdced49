/*
 * Brings a lifecycle callback up to the stage recorded in the shared state by calling its step
 * methods in a fixed order, one more step for each higher stage.
 */
package api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Objects;

public final class LifecycleStageRunnable implements Runnable {
  public final String key;
  public final LifecycleCallback callback;
  public final LifecycleState state;

  @Override
  public final void run() {
    // At stage 1 or above the callback gets the sub-bundle saved under key, or null when the state
    // has no bundle; stages 2, 3 and 4 then add g, e and h in that order.
    if (this.state.stage > 0) {
      LifecycleCallback target = this.callback;
      LifecycleState current = this.state;
      Bundle bundle = current.bundle;
      target.d(bundle != null ? bundle.getBundle(this.key) : null);
    }

    if (this.state.stage >= 2)
      this.callback.g();

    if (this.state.stage >= 3)
      this.callback.e();

    if (this.state.stage >= 4)
      this.callback.h();

    // Stage 5 only checks that the callback is non-null.
    if (this.state.stage >= 5)
      Objects.requireNonNull(this.callback);

  }

  public LifecycleStageRunnable(LifecycleState state, LifecycleCallback callback, String key) {
    this.state = state;
    this.callback = callback;
    this.key = key;
  }
}
