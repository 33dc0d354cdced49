/*
 * Listens to package broadcasts and, when com.google.android.gms is the package named, dismisses
 * the owner's dialog and stops listening.
 */
package api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

public final class PackageChangeReceiver extends BroadcastReceiver {
  public Context context;
  public final DialogHolder owner;

  @Override
  public final void onReceive(Context context, Intent intent) {
    Uri data = intent.getData();
    // The package name is the scheme-specific part of the data URI, so
    // package:com.google.android.gms gives com.google.android.gms; with no data nothing happens.
    String packageName = data != null ? data.getSchemeSpecificPart() : null;
    if (Objects.equals("com.google.android.gms", packageName)) {
      this.owner.state.callback.dismissDialog();
      DialogHolder holder = this.owner;
      if (holder.dialog.isShowing())
        holder.dialog.dismiss();
      this.unregister();
    }
  }

  public PackageChangeReceiver(DialogHolder owner) {
    this.owner = owner;
  }

  /**
   * Unregisters only while context is non-null and then clears it, so repeated calls do nothing.
   */
  public final synchronized void unregister() {
    if (this.context != null)
      this.context.unregisterReceiver(this);
    this.context = null;
  }
}
