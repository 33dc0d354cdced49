package com.eltevan.vpn.database.preference;

import com.eltevan.vpn.database.ProxyStorage;

import store.SettingsStore;

/**
 * The store of the app's settings.
 */
public final class PublicDatabase {
    public static final SettingsStore instance = ProxyStorage.settingsStore;
}
