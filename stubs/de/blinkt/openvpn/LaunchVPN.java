// Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn): asks for the VPN permission, then starts
// the OpenVPNService stand-in with the profile it was given.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;

public class LaunchVPN extends Activity {

    public static final String EXTRA_NAME = "de.blinkt.openvpn.profileName";
    private static final int START_VPN_PROFILE = 70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            startActivityForResult(prepare, START_VPN_PROFILE);
        } else {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == START_VPN_PROFILE && resultCode == RESULT_OK) {
            Intent start = new Intent(this, OpenVPNService.class);
            // The profile is only passed on by name, while ics-openvpn's LaunchVPN first looks it
            // up and may ask for credentials.
            start.putExtras(getIntent());
            startService(start);
        }
        finish();
    }
}
