package com.eltevan.vpn.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.k;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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

        d().d(true);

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

    public class LoginPagerAdapter extends k {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {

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
