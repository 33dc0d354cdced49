package com.eltevan.vpn.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import model.EndpointInfo;

/**
 * Reads and writes the profiles of {@link SagerDatabase}.
 */
public class ProxyDao {
    private static final String[] ENDPOINTS = {"primary", "secondary", "fallback", "openvpn"};
    private final SagerDatabase database;

    ProxyDao(SagerDatabase database) {
        this.database = database;
    }

    public List<ProxyEntity> getAll() {
        List<ProxyEntity> all = new ArrayList<>();
        try (Cursor c = database.getReadableDatabase().query("proxy_entities", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                ProxyEntity entity = new ProxyEntity();
                entity.id = c.getLong(c.getColumnIndexOrThrow("id"));
                entity.groupId = c.getLong(c.getColumnIndexOrThrow("groupId"));
                entity.name = c.getString(c.getColumnIndexOrThrow("name"));
                EndpointInfo[] endpoints = new EndpointInfo[ENDPOINTS.length];
                for (int i = 0; i < ENDPOINTS.length; i++) {
                    endpoints[i] = ProxyEntity.endpoint(c.getString(c.getColumnIndexOrThrow(ENDPOINTS[i] + "Name")),
                            c.getString(c.getColumnIndexOrThrow(ENDPOINTS[i] + "Address")));
                }
                entity.primaryEndpoint = endpoints[0];
                entity.secondaryEndpoint = endpoints[1];
                entity.fallbackEndpoint = endpoints[2];
                entity.openvpnBean = endpoints[3];
                all.add(entity);
            }
        }
        return all;
    }

    public long insert(ProxyEntity entity) {
        ContentValues values = new ContentValues();
        values.put("groupId", entity.groupId);
        values.put("name", entity.name);
        EndpointInfo[] endpoints = {entity.primaryEndpoint, entity.secondaryEndpoint, entity.fallbackEndpoint, entity.openvpnBean};
        for (int i = 0; i < ENDPOINTS.length; i++) {
            values.put(ENDPOINTS[i] + "Name", endpoints[i] != null ? endpoints[i].name : null);
            values.put(ENDPOINTS[i] + "Address", endpoints[i] != null ? endpoints[i].serverAddress : null);
        }
        entity.id = database.getWritableDatabase().insertOrThrow("proxy_entities", null, values);
        return entity.id;
    }

    public void deleteProxy(ProxyEntity entity) {
        database.getWritableDatabase().delete("proxy_entities", "id = ?", new String[]{String.valueOf(entity.id)});
    }
}
