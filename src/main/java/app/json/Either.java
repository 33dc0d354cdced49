/*
 * Holds a value of type X or Y, and separately the JSON tokens that EitherAdapterFactory reads and
 * passes on to EitherAdapter.
 */
package app.json;

import com.google.gson.stream.JsonToken;

public class Either<X, Y> {
   public X valueX;
   public Y valueY;
   public JsonToken tokenX;
   public JsonToken tokenY;

   public Either(X valueX, Y valueY) {
      this.valueX = valueX;
      this.valueY = valueY;
   }

   public Either(JsonToken tokenX, JsonToken tokenY) {
      this.tokenX = tokenX;
      this.tokenY = tokenY;
   }

   public String toString() {
      // Prefers valueX, falls back to valueY, and prints null when both are null.
      Object value = this.valueX;
      String text;
      if (value == null) {
         value = this.valueY;
         if (value == null) {
            text = "null";
            return text;
         }
      }

      text = value.toString();
      return text;
   }
}
