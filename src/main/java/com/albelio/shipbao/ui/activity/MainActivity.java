/*
 * Hosts the four main tabs in a ViewPager linked to a TabLayout. Before that it records the screen
 * size into static fields and starts RePayServices. The launching intent's extras, which hold the
 * tips and banners that LoginActivity put there, are passed on unchanged as the home tab's
 * arguments.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.service.RePayServices;
import com.albelio.shipbao.ui.mainfragment.HomeFragment;
import com.albelio.shipbao.ui.mainfragment.MessageFragment;
import com.albelio.shipbao.ui.mainfragment.MyAccountFragment;
import com.albelio.shipbao.ui.mainfragment.ShareFragment;
import com.google.android.material.tabs.TabLayout;

import app.ui.base.BaseActivity;

/**
 * 主界面: the home, share, message and account tabs. The pager tells each fragment when it
 * becomes visible through setUserVisibleHint.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConstanceUtil.SCREEN_WIDTH = metrics.widthPixels;
        ConstanceUtil.SCREEN_HEIGHT = metrics.heightPixels;
        // Runs on every onCreate, including after recreation. Calling startService on a running
        // service only delivers another start command to it.
        startService(new Intent(this, RePayServices.class));

        HomeFragment home = new HomeFragment();
        home.setArguments(getIntent().getExtras());
        // Titles follow the same index order as the fragments: 0 home, 1 share, 2 message, 3 me.
        Fragment[] fragments = {home, new ShareFragment(), new MessageFragment(), new MyAccountFragment()};
        int[] titles = {R.string.tab_home, R.string.tab_share, R.string.tab_message, R.string.tab_me};

        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of 4 exceeds the three other pages, so all four fragments stay created while the
        // user swipes.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position. After recreation, the restored fragments are used,
                // not these new instances.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
