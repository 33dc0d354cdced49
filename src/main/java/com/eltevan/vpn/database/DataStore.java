package com.eltevan.vpn.database;

/**
 * App-wide settings read by the proxy config builders.
 */
public final class DataStore {
    public static final DataStore instance = new DataStore();

    public volatile boolean logDebug;

    public boolean logDebugEnabled() {
        return logDebug;
    }
}
