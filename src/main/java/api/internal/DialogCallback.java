/*
 * Abstract lifecycle callback that also listens for dialog cancellation, keeping a handler, the
 * latest result, a cancelled flag and an availability manager for its subclasses.
 */
package api.internal;

import android.content.DialogInterface;
import android.os.Handler;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.concurrent.atomic.AtomicReference;

import availability.ConnectionResult;
import availability.PermissionManager;

public abstract class DialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
  public Handler handler;
  public AtomicReference latestResult;
  public volatile boolean cancelled;
  public PermissionManager apiAvailability;

  public final void handleResolution(ConnectionResult result, int requestCode) {
      throw null;
  }

  public final void dismissDialog() {
    throw null;
  }

  /**
   * Passes null to the base LifecycleCallback constructor.
   */
  protected DialogCallback() {
    super(null);
  }
}
