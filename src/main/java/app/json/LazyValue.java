/*
 * Wraps a value of a subclass-chosen type that is either given directly or parsed from stored JSON
 * on first access. LazyValueAdapter fills content and gson after construction. getValue then runs
 * init once through a Kotlin lazy delegate, which caches the result.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.JsonTreeReader;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyValue<T> implements Lazy<T> {
   public JsonElement content;
   public final Lazy<Class<T>> type;
   private T value;
   private boolean fromValue;
   private final Lazy<T> _value;
   public Gson gson;

   // deserializes the stored JSON content into the concrete type on first access
   private final T init() {
      Object result;
      if (this.type.getValue() == null) {
         result = null;
      } else {
         // gson and content must be set before the first getValue: a null gson throws at
         // requireNonNull, while a null content yields null.
         Gson gson = this.gson;
         JsonElement content = this.content;
         Class<T> valueType = this.type.getValue();
         Objects.requireNonNull(gson);
         Object o = content != null ? gson.fromJson(new JsonTreeReader(content), valueType) : null;
         // Primitives.wrap turns a primitive class such as int into Integer, so the cast accepts
         // the boxed result.
         Class valueClass = Primitives.wrap(valueType);
         result = valueClass.cast(o);
      }

      return (T)result;
   }

   public abstract Class<? extends T> getType();

   public LazyValue() {
      this.type = LazyKt.lazy(() -> (Class)this.getType());
      this._value = LazyKt.lazy(() -> this.init());
   }

   public LazyValue(T value) {
      this();
      this.value = value;
      this.fromValue = true;
   }

   public T getValue() {
      // A value given to the constructor is returned as is and never runs init.
      return this.fromValue ? this.value : (T)this._value.getValue();
   }

   public boolean isInitialized() {
      return this.fromValue || this._value.isInitialized();
   }
}
