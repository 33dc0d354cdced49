package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import re.a0_2;
import re.b0_2;
import re.i_2;
import xe.a_2;
import ye.b_2;

public class EitherAdapterFactory implements b0_2 {
   /**
    * Only subclasses of Either are handled, and any other type returns null.
    */
   public <T> a0_2<T> a(i_2 gson, a_2<T> type) {
      Class rawType = type.a;
      a0_2 adapter;
      if (!Either.class.isAssignableFrom(rawType)) {
         adapter = null;
      } else {
         Type superType = type.a.getGenericSuperclass();
         // Either itself, or a subclass declared without type arguments, has a plain Class
         // superclass and is rejected here.
         if (superType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
         }

         ParameterizedType paramType = (ParameterizedType)superType;
         Type[] gTypes = paramType.getActualTypeArguments();

         try {
            // This instance exists only to read the token pair chosen by the subclass constructor.
            Either either = (Either)type.a.newInstance();
            // Index 0 is X and index 1 is Y. This holds only when the subclass directly extends
            // Either<X, Y>.
            Type typeX = gTypes[0];
            a_2 typeTokenX = new a_2(typeX);
            Type typeY = gTypes[1];
            a_2 typeTokenY = new a_2(typeY);
            b_2 tokenX = either.tokenX;
            b_2 tokenY = either.tokenY;
            adapter = new EitherAdapter(gson, typeTokenX, typeTokenY, type, tokenX, tokenY);
         } catch (Exception e) {
            // A failure is printed, then rethrown unchecked, which aborts the adapter lookup.
            e.printStackTrace();
            throw new RuntimeException(e);
         }
      }

      return adapter;
   }
}
