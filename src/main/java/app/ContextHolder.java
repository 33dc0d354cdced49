package app;

import android.content.Context;

import com.eltevan.vpn.SagerNet;

/**
 * The application context, for code that has none at hand.
 */
public final class ContextHolder {
    public static Context get() {
        return SagerNet.application;
    }
}
