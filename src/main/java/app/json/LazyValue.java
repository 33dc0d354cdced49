package app.json;

import androidx.activity.j_2;

import java.util.Objects;

import re.i_2;
import re.o_2;

import si.d_2;

/**
 * Holds either a value supplied up front or JSON content that is parsed into getType() on the
 * first getValue.
 */
public abstract class LazyValue<T> implements d_2<T> {
   public o_2 content;
   public final d_2<Class<T>> type;
   private T value;
   private boolean fromValue;
   private final d_2<T> _value;
   public i_2 gson;

   // deserializes the stored JSON content into the concrete type on first access
   private final T init() {
      Object result;
      // A null type yields a null value without touching gson or content.
      if (this.type.getValue() == null) {
         result = null;
      } else {
         i_2 gson = this.gson;
         o_2 content = this.content;
         Class<T> valueType = this.type.getValue();
         // gson must be set, as the adapter does on read, before the first access, or this throws
         // NullPointerException.
         Objects.requireNonNull(gson);
         // Missing content gives a null value rather than an error.
         Object o = content != null ? gson.d(new ue.f_2(content), valueType) : null;
         Class valueClass = j_2.A(valueType);
         result = valueClass.cast(o);
      }

      return (T)result;
   }

   public abstract Class<? extends T> getType();

   public LazyValue() {
      this.type = cj.a_2.p(() -> (Class)this.getType());
      this._value = cj.a_2.p(() -> this.init());
   }

   /**
    * A wrapper built from a value never runs init, so it needs neither content nor gson.
    */
   public LazyValue(T value) {
      this();
      this.value = value;
      this.fromValue = true;
   }

   public T getValue() {
      return this.fromValue ? this.value : (T)this._value.getValue();
   }

   public boolean isInitialized() {
      return this.fromValue || this._value.isInitialized();
   }
}
