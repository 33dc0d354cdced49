/*
 * Builds one shared instance from a j_2 builder in the static initializer and exposes it through a
 * final static field and a getter.
 */
package app.json;

import re.i_2;
import re.j_2;

public final class GsonHolder {
   public static final i_2 gson;

   public static final i_2 getGson() {
      return gson;
   }

   static {
      j_2 builder = new j_2();
      builder.j = true;
      builder.k = true;
      EitherAdapterFactory eitherFactory = new EitherAdapterFactory();
      // The Either factory goes into e before the LazyValue factory.
      builder.e.add(eitherFactory);
      LazyValueAdapterFactory lazyValueFactory = new LazyValueAdapterFactory();
      builder.e.add(lazyValueFactory);
      builder.i = false;
      gson = builder.a();
   }
}
