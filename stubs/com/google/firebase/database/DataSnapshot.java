// Stand-in for Firebase Realtime Database (com.google.firebase.database): the value of a node.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Children come in the map's own order, not sorted by key as Firebase returns them.
        Iterable<?> items = value instanceof Map ? ((Map<?, ?>) value).values()
                : value instanceof Iterable ? (Iterable<?>) value : new ArrayList<>();
        for (Object item : items) children.add(new DataSnapshot(item));
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), valueType);
    }
}
