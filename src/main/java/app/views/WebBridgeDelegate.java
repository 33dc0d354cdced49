/*
 * Four untyped fields serve three roles, chosen by the constructor. With a key, a default
 * supplier, a getter and a setter it acts as a property delegate: getValue reads through the
 * getter with the key and a default, and setValue writes through the setter. With mz, zy,
 * arguments and p90 it is an s90 callback whose e_5 stores an lz under a random UUID and sends
 * that id and the serialized arguments to the engine, reporting any failure to result. As an
 * ri.a_2 provider, get resolves four other providers and builds an h9.d_2.
 */
package app.views;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

import w9.o1_2;

import app.ads.model.d90;
import app.ads.model.ez;
import app.ads.model.kw;
import app.ads.model.lz;
import app.ads.model.mo;
import app.ads.model.mz;
import app.ads.model.p90;
import app.ads.model.s90;
import app.ads.model.sy;
import app.ads.model.zy;

public final class WebBridgeDelegate implements ri.a_2, s90 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public WebBridgeDelegate(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public WebBridgeDelegate(String key, ej.a_2 defaultValue, ej.p_2 getter, ej.p_2 setter) {
        this.first = key;
        this.second = defaultValue;
        this.third = getter;
        this.fourth = setter;
    }

    public WebBridgeDelegate(mz function, zy reference, Object args, p90 result) {
        this.fourth = function;
        this.first = reference;
        this.second = args;
        this.third = result;
    }

	public Object getValue(lj.h_2 property) {
        mo.h(property, "property");
        String key = (String) this.first;
        ej.a_2 defaultValue = (ej.a_2) this.second;
        // defaultValue.invoke() runs on every read, even when a stored value exists, because it is
        // evaluated as an argument before the getter is called.
        Object value = ((ej.p_2) this.third).j(key, defaultValue.invoke());
        mo.c(value);
        return value;
    }

    public void setValue(lj.h_2 property, Object value) {
        mo.h(property, "property");
        ((ej.p_2) this.fourth).j((String) this.first, value);
    }

    @Override
    public void e_5(Object obj) {
        sy engine = (ez) obj;
        mz function = (mz) this.fourth;
        zy reference = (zy) this.first;
        Object args = this.second;
        p90 result = (p90) this.third;
        try {
			o1_2 utilities = t9.r_2.C.c;
            // A fresh UUID is both the key for the stored lz and the id sent to the engine, so
            // every call gets its own entry.
            String uuid = UUID.randomUUID().toString();
			kw.j.b(uuid, new lz(function, reference, result));

            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", uuid);
            jSONObject.put("args", function.b.h(args));

            engine.M0(function.d, jSONObject);
        } catch (Exception e) {
            try {
                result.b(e);
                d90.e("Unable to invokeJavascript", e);
            } finally {
                reference.d();
            }
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((ri.a_2) this.first).get();
        // All four providers are resolved in order on every get call, so each call builds a new
        // h9.d_2.
        i9.d_2 store = (i9.d_2) ((ri.a_2) this.second).get();
        h9.e_2 schedulerConfig = (h9.e_2) ((ri.a_2) this.third).get();
        k9.a_2 clock = (k9.a_2) ((ri.a_2) this.fourth).get();
        return new h9.d_2(context, store, schedulerConfig);
    }

}
