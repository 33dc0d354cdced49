/*
 * Hands Gson a LazyValueAdapter built from the raw class of any LazyValue subtype, and returns
 * null for other types so Gson consults other factories.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class LazyValueAdapterFactory implements TypeAdapterFactory {
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class rawType = type.getRawType();
      boolean isLazyValue = LazyValue.class.isAssignableFrom(rawType);
      TypeAdapter adapter;
      if (!isLazyValue) {
         adapter = null;
      } else {
         adapter = new LazyValueAdapter<T>(gson, (Class) type.getRawType());
      }

      return adapter;
   }
}
