/*
 * Calls a static release step on the wrapped pending result's f field when the garbage collector
 * finalizes this object.
 */
package api.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
  public final BasePendingResult result;

  @Override
  public final void finalize() throws Throwable {
    BasePendingResult.f(this.result.f);
    super.finalize();
  }

  public PendingResultReleaser(BasePendingResult result) {
    this.result = result;
  }
}
