/*
 * Lets the user pick a profile and hands the choice back to the launching activity. onCreate shows
 * a ConfigurationFragment built with true, the "selected" ProxyEntity from the intent and the
 * select_profile title; the fragment reports the pick through onProfileSelected, which sets the
 * result and closes the activity.
 */
package com.eltevan.vpn.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyEntity;

public final class ProfileSelectActivity extends AppCompatActivity implements ConfigurationFragment.OnProfileSelectedListener {
    public ProfileSelectActivity() {
        // AppCompatActivity inflates this layout itself, and it must contain fragment_holder for
        // the replace in onCreate to find its container.
        super(R.layout.layout_empty);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProxyEntity selected = (ProxyEntity) this.getIntent().getParcelableExtra("selected");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_holder, new ConfigurationFragment(true, selected, R.string.select_profile));
        fragmentTransaction.commit();
    }
    @Override
    public void onProfileSelected(long profileId) {
        Intent intent = new Intent();
        intent.putExtra("id", profileId);
        // The caller reads the chosen profile from the "id" long extra.
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
