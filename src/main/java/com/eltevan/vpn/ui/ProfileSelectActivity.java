package com.eltevan.vpn.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s0_2;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyEntity;

import v7.LayoutActivity;

/**
 * Hosts a profile picker and returns the chosen profile id to the caller.
 */
public final class ProfileSelectActivity extends LayoutActivity implements ConfigurationFragment.OnProfileSelectedListener {
    public ProfileSelectActivity() {
        super(R.layout.layout_empty);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "selected" extra gives null, which goes to the fragment as is.
        ProxyEntity selected = (ProxyEntity) this.getIntent().getParcelableExtra("selected");
        FragmentManager fragmentManager = this.G();
        s0_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.i(R.id.fragment_holder, new ConfigurationFragment(true, selected, R.string.select_profile));
        fragmentTransaction.d();
    }
    @Override
    public void onProfileSelected(long profileId) {
        Intent intent = new Intent();
        intent.putExtra("id", profileId);
        // -1 is RESULT_OK; the caller reads the chosen profile from the "id" long extra.
        this.setResult(-1, intent);
        this.finish();
    }
}
