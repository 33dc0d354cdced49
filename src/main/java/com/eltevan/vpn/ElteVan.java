package com.eltevan.vpn;

/**
 * App-wide state.
 */
public final class ElteVan {
    /** Set once the application has started. */
    public static boolean isInitialized;
}
