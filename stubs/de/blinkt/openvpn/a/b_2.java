// Stand-in for the app's account server, which can't be had here: every purchase sync and cancel is refused.
package de.blinkt.openvpn.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Account manager: the signed-in user's name and e-mail, and syncing or cancelling a subscription with the
 * account server.
 */
public class b_2 {

    /** Result of a call to the account server. */
    public interface p {
        void a();

        void a(int errorCode, String errorMessage);
    }

    private static b_2 instance;
    private final SharedPreferences prefs;
    private String name = "";
    private String email = "";

    private b_2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) instance = new b_2(context);
        return instance;
    }

    /** Loads the stored account. */
    public void f() {
        name = prefs.getString("name", "");
        email = prefs.getString("email", "");
    }

    public String e() {
        return name;
    }

    public String b() {
        return email;
    }

    /** Syncs a bought subscription (SKU and purchase token) with the account server. */
    public void a(String sku, String token, p callback) {
        refuse(callback);
    }

    /** Cancels the subscription on the account server. */
    public void a(p callback) {
        refuse(callback);
    }

    private void refuse(p callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(-1, "Account server not reachable"));
    }
}
