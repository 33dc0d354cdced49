package app.json;

import java.io.IOException;

import re.a0_2;
import re.i_2;
import re.o_2;
import ye.a_2;
import ye.b_2;
import ye.c_2;

/**
 * Writes a wrapper through the adapter of its concrete value class. Reading stores only the raw
 * JSON tree and leaves the typed value unparsed until the first getValue.
 */
public class LazyValueAdapter<T> extends a0_2 {
   public final i_2 gson;
   public final Class<LazyValue<T>> wrapperClass;

   /**
    * Calling getValue here forces deserialization of a read-only wrapper before it is written back
    * out.
    */
   public void b(c_2 out, Object value) {
      LazyValue lazyValueWrapper = (LazyValue)value;
      if (lazyValueWrapper == null) {
         out.i();
      } else {
         Class v = (Class)lazyValueWrapper.type.getValue();
         a0_2 _lazyValueConcreteClassAdapter = this.gson.e(v);
         _lazyValueConcreteClassAdapter.b(out, lazyValueWrapper.getValue());
      }

   }

   /**
    * A JSON null token is consumed and yields a null wrapper instead of an empty instance.
    */
   public Object a(a_2 _in) {
      try {
         LazyValue lazyValueWrapper;
         if (_in.x() == b_2.NULL) {
            _in.t();
            lazyValueWrapper = null;
         } else {
            i_2 gson = this.gson;

            try {
               // wrapperClass needs an accessible no-arg constructor. Any failure here, whether
               // reflective or from parsing, leaves as an IOException.
               lazyValueWrapper = this.wrapperClass.newInstance();
               // The wrapper keeps gson so it can parse content on its first getValue.
               lazyValueWrapper.gson = gson;
               a0_2 _lazyValueWrapperClassAdapter = gson.e(o_2.class);
               o_2 json = (o_2)_lazyValueWrapperClassAdapter.a(_in);
               lazyValueWrapper.content = json;
            } catch (Exception e) {
               if (e instanceof IOException) {
                  throw (IOException)e;
               }
               throw new IOException(e);
            }
         }

         return lazyValueWrapper;
      } catch (Throwable thrown) {
         // rethrowUnchecked lets the checked IOException escape even though the method declares no
         // throws clause.
         throw rethrowUnchecked(thrown);
      }
   }

   public LazyValueAdapter(i_2 gson, Class<LazyValue<T>> wrapperClass) {
      super();
      this.gson = gson;
      this.wrapperClass = wrapperClass;
   }

   // rethrows a checked exception without declaring it
   private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
