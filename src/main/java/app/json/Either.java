package app.json;

import ye.b_2;

/**
 * Holds one of two values. Subclasses pass the token pair through the second constructor from
 * their no-arg constructor, and the factory reads that pair from a fresh instance.
 */
public class Either<X, Y> {
   public X valueX;
   public Y valueY;
   public b_2 tokenX;
   public b_2 tokenY;

   public Either(X valueX, Y valueY) {
      this.valueX = valueX;
      this.valueY = valueY;
   }

   public Either(b_2 tokenX, b_2 tokenY) {
      this.tokenX = tokenX;
      this.tokenY = tokenY;
   }

   /**
    * X wins when both values are set, and the text is "null" when neither is.
    */
   public String toString() {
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
