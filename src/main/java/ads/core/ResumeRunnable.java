/*
 * Resumes the renderer of a BaseAdView's core when it has one, logging remote-call failures and
 * reporting IllegalStateException through the view context's error reporter.
 */
package ads.core;

import android.os.RemoteException;

import java.util.Objects;

import app.ads.AdRenderer;
import app.ads.AdViewCore;

import app.ads.model.AdLog;
import app.ads.model.ErrorReporter;

public final class ResumeRunnable implements Runnable {
  public final BaseAdView adView;

  @Override
  public final void run() {
    try {
      AdViewCore core = adView.core;
      // A null core throws NullPointerException, which neither catch below handles.
      Objects.requireNonNull(core);
      try {
        AdRenderer renderer = core.renderer;
        if (renderer != null) {
          renderer.resume();
        }
      } catch (RemoteException e) {
        AdLog.logRemoteFailure("#007 Could not call remote method.", e);
      }
    } catch (IllegalStateException e) {
      ErrorReporter.of(adView.getContext()).report(e, "BaseAdView.resume");
    }
  }
  public ResumeRunnable(BaseAdView adView) {
    this.adView = adView;
  }
}
