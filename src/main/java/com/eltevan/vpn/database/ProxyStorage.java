package com.eltevan.vpn.database;

import store.SettingsStore;

/**
 * The VPN settings: service mode, the selected profile and the group new profiles go to, kept in
 * the settings store.
 */
public final class ProxyStorage {
    public static final ProxyStorage INSTANCE = new ProxyStorage();
    public static final SettingsStore settingsStore = new SettingsStore();

    public String getServiceMode() {
        return settingsStore.preferences().getString("serviceMode", "vpn");
    }

    public static long selectedId() {
        return settingsStore.preferences().getLong("selectedProxy", 0L);
    }

    public static void setSelectedId(long id) {
        settingsStore.preferences().edit().putLong("selectedProxy", id).apply();
    }

    public static long selectedGroupForImport() {
        return settingsStore.preferences().getLong("selectedGroup", 0L);
    }

    public static boolean isServiceStarted() {
        return settingsStore.preferences().getBoolean("serviceStarted", false);
    }

    public static void setServiceStarted(boolean started) {
        settingsStore.preferences().edit().putBoolean("serviceStarted", started).apply();
    }
}
