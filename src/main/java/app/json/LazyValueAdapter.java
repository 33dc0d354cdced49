/*
 * Reads a LazyValue by capturing the raw JSON subtree without parsing it into the target type.
 * Writes one through the adapter for the type that the wrapper's getType reports. Parsing of the
 * stored content happens later in LazyValue.init, using the gson assigned here.
 */
package app.json;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class LazyValueAdapter<T> extends TypeAdapter {
   public final Gson gson;
   public final Class<LazyValue<T>> wrapperClass;

   public void write(JsonWriter out, Object value) throws IOException {
      LazyValue lazyValueWrapper = (LazyValue)value;
      if (lazyValueWrapper == null) {
         out.nullValue();
      } else {
         Class v = (Class)lazyValueWrapper.type.getValue();
         TypeAdapter _lazyValueConcreteClassAdapter = this.gson.getAdapter(v);
         // getValue forces parsing of stored content if it has not happened yet, so writing a
         // freshly read wrapper parses it and then serializes it again.
         _lazyValueConcreteClassAdapter.write(out, lazyValueWrapper.getValue());
      }

   }

   public Object read(JsonReader _in) {
      try {
         LazyValue lazyValueWrapper;
         // A JSON null is consumed and read as a null wrapper, not as a wrapper holding null.
         if (_in.peek() == JsonToken.NULL) {
            _in.nextNull();
            lazyValueWrapper = null;
         } else {
            Gson gson = this.gson;

            try {
               // Requires a public no-argument constructor on the concrete wrapper class.
               lazyValueWrapper = this.wrapperClass.newInstance();
               lazyValueWrapper.gson = gson;
               TypeAdapter _lazyValueWrapperClassAdapter = gson.getAdapter(JsonElement.class);
               JsonElement json = (JsonElement)_lazyValueWrapperClassAdapter.read(_in);
               lazyValueWrapper.content = json;
            } catch (Exception e) {
               // IOException passes through unwrapped and other failures, such as instantiation
               // errors, are wrapped; rethrowUnchecked then throws either one without a
               // declaration.
               if (e instanceof IOException) {
                  throw (IOException)e;
               }
               throw new IOException(e);
            }
         }

         return lazyValueWrapper;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public LazyValueAdapter(Gson gson, Class<LazyValue<T>> wrapperClass) {
      super();
      this.gson = gson;
      this.wrapperClass = wrapperClass;
   }

   // rethrows a checked exception without declaring it
   private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
