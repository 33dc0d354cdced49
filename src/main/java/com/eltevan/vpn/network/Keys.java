/*
 * Singleton whose two string getters are native methods from the "keys" library loaded in its
 * static block.
 */
package com.eltevan.vpn.network;

public final class Keys {

    public static final Keys INSTANCE = new Keys();

    static {
        System.loadLibrary("keys");
    }

    public final native String ipApiBase();

    public final native String ipApi();

}
