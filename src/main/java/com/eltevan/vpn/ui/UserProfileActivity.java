package com.eltevan.vpn.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.eltevan.vpn.R;

import de.blinkt.openvpn.a.b_2;

/**
 * The signed-in user's name and e-mail, opened from the drawer's profile item.
 */
public class UserProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        b_2 account = b_2.a(this);
        account.f();
        ((TextView) findViewById(R.id.profile_name_txt)).setText(account.e());
        ((TextView) findViewById(R.id.profile_email_txt)).setText(account.b());
    }
}
