package app.json;

import java.io.IOException;

import re.a0_2;
import re.i_2;
import ye.a_2;
import ye.b_2;
import ye.c_2;

public class EitherAdapter<X, Y, T extends Either<X, Y>> extends a0_2 {
   public final i_2 gson;
   public final xe.a_2<X> typeTokenX;
   public final xe.a_2<Y> typeTokenY;
   public final xe.a_2<T> typeToken;
   public final b_2 tokenX;

   /**
    * valueX is written whenever it is non-null. Otherwise valueY is written, even if it is null
    * too.
    */
   public void b(c_2 out, Object value) {
      Either either = (Either)value;
      a0_2 adapter;
      Object item;
      if (either.valueX != null) {
         adapter = this.gson.f(this.typeTokenX);
         item = either.valueX;
      } else {
         adapter = this.gson.f(this.typeTokenY);
         item = either.valueY;
      }

      adapter.b(out, item);
   }

   /**
    * The next token is peeked, not consumed. Only an exact match with tokenX reads the input as X,
    * and any other token falls through to Y.
    */
   public Object a(a_2 _in) {
      try {
         xe.a_2 typeToken = this.typeToken;

         try {
            // A fresh instance is made for every read, so the subclass needs a no-arg constructor.
            Either either = (Either)typeToken.a.newInstance();
            if (_in.x() == this.tokenX) {
               a0_2 adapterX = this.gson.f(this.typeTokenX);
               either.valueX = adapterX.a(_in);
            } else {
               a0_2 adapterY = this.gson.f(this.typeTokenY);
               either.valueY = adapterY.a(_in);
            }

            return either;
         } catch (Exception e) {
            // Every failure, including IOExceptions thrown by the inner adapters, is wrapped in a
            // new IOException.
            throw new IOException(e);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public EitherAdapter(i_2 gson, xe.a_2<X> typeTokenX, xe.a_2<Y> typeTokenY, xe.a_2<T> typeToken, b_2 tokenX, b_2 tokenY) {
      super();
      this.gson = gson;
      this.typeTokenX = typeTokenX;
      this.typeTokenY = typeTokenY;
      this.typeToken = typeToken;
      this.tokenX = tokenX;
   }

   // rethrows a checked exception without declaring it
   private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
