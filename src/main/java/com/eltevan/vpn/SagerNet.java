package com.eltevan.vpn;

import android.app.Application;

import com.eltevan.vpn.database.ProxyStorage;
import com.eltevan.vpn.database.SagerDatabase;
import com.eltevan.vpn.utils.CrashHandler;

import libcore.VpnEngine;

import logging.Logger2;

import tg.SdkInitializer;

/**
 * The application: opens the profile database, installs the crash handler, starts the
 * measurement SDK and runs the VPN service.
 */
public class SagerNet extends Application {
    public static SagerNet application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        SagerDatabase.instance = new SagerDatabase(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE);
        ElteVan.isInitialized = true;
        // Starts the SDK on every launch, so a fresh install arms its alarm too. Failures are only
        // logged, so the app still starts.
        try {
            SdkInitializer.init(this);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /** Starts the service again when it was running before and is not now. */
    public static void ensureStarted() {
        if (ProxyStorage.isServiceStarted() && !VpnEngine.isRunning()) {
            startService();
        }
    }

    public static void startService() {
        ProxyStorage.setServiceStarted(true);
        VpnEngine.start();
    }

    public static void stopService() {
        ProxyStorage.setServiceStarted(false);
        VpnEngine.stop();
    }
}
