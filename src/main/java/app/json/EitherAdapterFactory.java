/*
 * Gives Gson an EitherAdapter for any Either subtype and returns null for other types, so Gson
 * moves on to other factories. It takes X and Y from the subtype's generic superclass, and tokenX
 * and tokenY from a throwaway instance built by the no-argument constructor.
 */
package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public class EitherAdapterFactory implements TypeAdapterFactory {
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class rawType = type.getRawType();
      TypeAdapter adapter;
      if (!Either.class.isAssignableFrom(rawType)) {
         adapter = null;
      } else {
         Type superType = type.getRawType().getGenericSuperclass();
         // A superclass with no type arguments fails here; for example, requesting Either itself
         // gets Object as superclass.
         if (superType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
         }

         ParameterizedType paramType = (ParameterizedType)superType;
         Type[] gTypes = paramType.getActualTypeArguments();

         try {
            Either either = (Either)type.getRawType().newInstance();
            // Indexes 0 and 1 are taken as X and Y, which matches a class declared directly as
            // extends Either<A, B>.
            Type typeX = gTypes[0];
            TypeToken typeTokenX = TypeToken.get(typeX);
            Type typeY = gTypes[1];
            TypeToken typeTokenY = TypeToken.get(typeY);
            JsonToken tokenX = either.tokenX;
            JsonToken tokenY = either.tokenY;
            adapter = new EitherAdapter(gson, typeTokenX, typeTokenY, type, tokenX, tokenY);
         } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
         }
      }

      return adapter;
   }
}
