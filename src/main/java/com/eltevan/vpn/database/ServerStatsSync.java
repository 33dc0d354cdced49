package com.eltevan.vpn.database;

import com.eltevan.vpn.SagerNet;

import libcore.VpnEngine;

import profiles.ProxyProfile;

/**
 * Keeps the profile database and the running service in step with profile changes.
 */
public final class ServerStatsSync {
    public static void importProfile(long groupId, ProxyProfile profile) {
        ProxyEntity entity = new ProxyEntity();
        entity.groupId = groupId;
        entity.name = profile.name;
        SagerDatabase.proxyDao().insert(entity);
    }

    /** After the selection moved away from previousId, a running service restarts on the new one. */
    public static void syncStats(long previousId) {
        if (VpnEngine.isRunning()) {
            SagerNet.stopService();
            SagerNet.startService();
        }
    }
}
