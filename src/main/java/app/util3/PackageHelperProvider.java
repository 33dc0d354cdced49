/*
 * Lazily creates one PackageHelper that getHelper hands to every later caller, building it under a
 * lock on INSTANCE so concurrent first calls create only one.
 */
package app.util3;

import android.content.Context;

public class PackageHelperProvider {
  public static PackageHelperProvider INSTANCE = new PackageHelperProvider();
  public PackageHelper helper = null;

  public static PackageHelper getHelper(Context ctx) {
    PackageHelperProvider provider = INSTANCE;
    synchronized (provider) {
      if (provider.helper == null) {
        Context appContext;
        // Prefers the application context and falls back to ctx when that is null; the context
        // from the first call is the one kept.
        if (ctx.getApplicationContext() == null) {
          appContext = ctx;
        } else {
          appContext = ctx.getApplicationContext();
        }
        provider.helper = new PackageHelper(appContext);
      }

      return provider.helper;
    }
  }

}
