/*
 * build maps the JSON keys update_message and version_code onto the public fields. Absent keys
 * stay null or 0, and any parse error reaches the caller.
 */
package com.eltevan.vpn.model;

import com.google.gson.GsonBuilder;

public class Update {

    private static Update instance;
    public String update_message;
    public int version_code;

    public static Update build(String json) throws Exception {
        return new GsonBuilder().create().fromJson(json, Update.class);
    }

    public String getUpdateMessage() {
        return update_message;
    }

    public int getVersionCode() {
        return version_code;
    }

}
