package app.json;

import re.a0_2;
import re.b0_2;
import re.i_2;
import xe.a_2;

public class LazyValueAdapterFactory implements b0_2 {
   /**
    * Claims LazyValue and every subclass of it. Returning null for any other type leaves that type
    * to the remaining factories.
    */
   public <T> a0_2<T> a(i_2 gson, a_2<T> type) {
      Class rawType = type.a;
      boolean isLazyValue = LazyValue.class.isAssignableFrom(rawType);
      a0_2 adapter;
      if (!isLazyValue) {
         adapter = null;
      } else {
         adapter = new LazyValueAdapter<T>(gson, type.a);
      }

      return adapter;
   }
}
