/*
 * Wraps PackageManager queries around one stored context, fetching the package manager anew on
 * each call and letting NameNotFoundException reach the caller. isCallerInstantApp asks about the
 * app behind the current binder call. It checks this app directly when the caller shares its uid,
 * and otherwise resolves the caller's uid to a package name.
 */
package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageHelper {
  public final Context context;

  public PackageHelper(Context context) {
    this.context = context;
  }

  public ApplicationInfo getAppInfo(String pkgName, int flags ) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(pkgName, flags);
  }

  public CharSequence getAppLabel(String pkgName) throws PackageManager.NameNotFoundException {
    // Looks up ApplicationInfo with no flags only to read its label.
    return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(pkgName, 0));
  }

  public PackageInfo getPackageInfo2(String pkgName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(pkgName, flags);
  }

  public boolean isCallerInstantApp() {
    // A call from this process asks about this app.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return context.getPackageManager().isInstantApp();
    }

    // Returns false when the device is below API 26 or the caller's uid has no package name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final String pkgName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (pkgName != null) {
        return context.getPackageManager().isInstantApp(pkgName);
      }
    }
    return false;
  }

}
