/*
 * Shows a sign-in screen with two tabs, Login and Register, backed by shared fragments through a
 * ViewPager and TabLayout. The toolbar's up arrow finishes the activity.
 */
package com.eltevan.vpn.ui;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.eltevan.vpn.R;

import shared.vpn.app.auth.LoginFragment;
import shared.vpn.app.auth.RegisterFragment;

public class LoginActivity extends BaseActivity {

    private LoginPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Authentication");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout loginTabs = findViewById(R.id.login_tabs);
        loginTabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves exactly two pages: position 0 is login and every other position is registration,
     * which matches getCount and the page titles.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0)
                return LoginFragment.newInstance();

            return RegisterFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "Login";
            return "Register";
        }
    }
}
