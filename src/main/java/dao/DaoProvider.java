package dao;

import com.eltevan.vpn.database.preference.PublicDatabase;

import store.SettingsStore;

/**
 * Hands out the data access objects.
 */
public final class DaoProvider {
    /** The settings, read as key-value entries. */
    public static SettingsStore keyValueDao() {
        return PublicDatabase.instance;
    }
}
