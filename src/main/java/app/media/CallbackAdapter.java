/*
 * Acts as one of several small callbacks chosen by kind, with payload and state read differently
 * for each role: a key and value put into a ParameterSink, a factory for context-bound components,
 * a wrapper joining key bytes with another data source, an event sender, or a lazily frozen copy
 * of a map. Each interface method casts the two fields to the types its role needs, so the caller
 * must use the constructor that stored matching types.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ads.BaseDataSource;
import ads.BundleSender;
import ads.ByteArrayDataSource;
import ads.Component;
import ads.ComponentFactory;
import ads.ComponentProvider;
import ads.CompositeDataSource;
import ads.ContextComponent;
import ads.DataSource;
import ads.DataSourceFactory;
import ads.EventLogger;
import ads.OptionsFactory;
import ads.ParameterSink;
import ads.Receiver;
import ads.ValueHandler;

public final class CallbackAdapter implements BundleSender, DataSourceFactory, ValueHandler, ComponentFactory, ComponentProvider {
    public final int kind;
    public final Object payload;
    public Object state;

    public CallbackAdapter(int kind) {
        this.kind = kind;
        // Every kind except 2 gets a byte stream with a 512-byte initial size as payload and a
        // DataOutputStream over it as state; kind 2 gets a HashMap and leaves state null, which
        // getUnmodifiableMap relies on.
        if (kind != 2) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
            this.payload = stream;
            this.state = new DataOutputStream(stream);
        } else {
            this.payload = new HashMap();
        }
    }
    @Override
    public void handle(Object param) {
        switch (kind) {
            // Kind 5 expects the three-argument constructor with a String key as payload and a
            // String value as state.
            case 5: {
                String key = (String) this.payload;
                String value = (String) this.state;
                ParameterSink sink = (ParameterSink) param;
                sink.put(key, value);
                break;
            }
            default: {
                Receiver receiver = (Receiver) param;
                break;
            }
        }
    }
    public CallbackAdapter(Context context) {
        this.kind = 6;
        OptionsFactory optionsFactory = new OptionsFactory();
        this.payload = context.getApplicationContext();
        this.state = optionsFactory;
    }
    public CallbackAdapter(Object obj0, Object obj, int k) {
        this.kind = k;
        this.payload = obj0;
        this.state = obj;
    }
    @Override
    public Component createInstance() {
        return new ContextComponent((Context) this.payload, ((OptionsFactory) ((ComponentFactory) this.state)).createInstance());
    }
    @Override
    public DataSource createDataFetcher() {
        DataSourceFactory dataSourceFactory = (DataSourceFactory) this.payload;
        byte[] key = (byte[]) this.state;
        int i = BaseDataSource.FLAGS;
        DataSource dataSource = dataSourceFactory.createDataFetcher();
        // The key bytes become a data source of their own, passed first to the composite together
        // with the key length and the freshly fetched source.
        ByteArrayDataSource decryptionDataSource = new ByteArrayDataSource(key);
        return new CompositeDataSource(decryptionDataSource, key.length, dataSource);
    }
    @Override
    public void sendBundle(EventLogger param) {
        param.logEvent("am", (String) this.payload, (Bundle) state);
    }
    public synchronized Map getUnmodifiableMap() {
        // The copy is built on the first call only, so later changes to the payload map are not
        // seen; the method is synchronized so that concurrent first calls build and store a single
        // copy.
        if (((Map) state) == null) {
            HashMap hashMap = new HashMap((Map) payload);
            state = Collections.unmodifiableMap(hashMap);
        }
        return (Map) state;
    }
}
