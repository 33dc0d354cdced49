/*
 * Serializes an Either through the Gson adapter of whichever side is set. Deserializes by peeking
 * at the next JSON token: if it equals tokenX the value is read as X, and any other token is read
 * as Y. Instances come from EitherAdapterFactory, which supplies the type tokens.
 */
package app.json;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class EitherAdapter<X, Y, T extends Either<X, Y>> extends TypeAdapter {
   public final Gson gson;
   public final TypeToken<X> typeTokenX;
   public final TypeToken<Y> typeTokenY;
   public final TypeToken<T> typeToken;
   public final JsonToken tokenX;

   public void write(JsonWriter out, Object value) throws IOException {
      if (value == null) {
         out.nullValue();
         return;
      }
      Either either = (Either)value;
      TypeAdapter adapter;
      Object item;
      // X wins when both sides are set; when valueX is null, valueY goes to the Y adapter even if
      // it is null too.
      if (either.valueX != null) {
         adapter = this.gson.getAdapter(this.typeTokenX);
         item = either.valueX;
      } else {
         adapter = this.gson.getAdapter(this.typeTokenY);
         item = either.valueY;
      }

      adapter.write(out, item);
   }

   public Object read(JsonReader _in) {
      try {
         TypeToken typeToken = this.typeToken;

         try {
            // Needs a public no-argument constructor on the concrete Either subclass, and the new
            // instance gets only the side that was read.
            Either either = (Either)typeToken.getRawType().newInstance();
            // Example: with tokenX BEGIN_ARRAY, input [1, 2] fills valueX, while "a" or 5 fills
            // valueY.
            if (_in.peek() == this.tokenX) {
               TypeAdapter adapterX = this.gson.getAdapter(this.typeTokenX);
               either.valueX = adapterX.read(_in);
            } else {
               TypeAdapter adapterY = this.gson.getAdapter(this.typeTokenY);
               either.valueY = adapterY.read(_in);
            }

            return either;
         } catch (Exception e) {
            // Any failure, including a reader IOException, is wrapped here and then thrown
            // unchecked, so callers can receive an IOException even though read declares none.
            throw new IOException(e);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public EitherAdapter(Gson gson, TypeToken<X> typeTokenX, TypeToken<Y> typeTokenY, TypeToken<T> typeToken, JsonToken tokenX, JsonToken tokenY) {
      super();
      this.gson = gson;
      this.typeTokenX = typeTokenX;
      this.typeTokenY = typeTokenY;
      this.typeToken = typeToken;
      this.tokenX = tokenX;
   }

   // rethrows a checked exception without declaring it
   private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
      // The cast is erased, so the original throwable propagates unchanged; the RuntimeException
      // return type only lets callers write throw in front of the call.
      throw (E)thrown;
   }
}
