/*
 * Shows a full-screen, swipeable gallery of photos whose URLs, total and starting index arrive in
 * the launching intent. onCreate binds the views, reads the extras, builds a pager with one
 * PhotoFragment per URL, then keeps a "current/total" label in step with the selected page.
 * setupPager needs both the bound views and the read extras, so the order of calls in onCreate
 * matters.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.HackyViewPager;

import java.util.ArrayList;

import photo.PhotoFragment;

public class PhotoViewActivity extends AppCompatActivity {
    private ArrayList<String> photoUrls;
    private int photoCount;
    private int photoPosition;

    private HackyViewPager viewPager;
    private TextView photoCountView;
    private FragmentStatePagerAdapter pagerAdapter;


    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // Both numbers default to -1 when absent; photoUrls must be present, since the adapter
        // reads its size and entries.
        photoCount = intent.getIntExtra("photo_count", -1);
        photoPosition = intent.getIntExtra("photo_position", -1);
        photoUrls = intent.getStringArrayListExtra("photourl");
    }


    private void bindViews() {
        photoCountView = this.findViewById(R.id.tv_photo_count);
        viewPager = this.findViewById(R.id.photo_viewpage);
    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based while the label is one-based: selecting position 2 with
                // photoCount 5 shows "3/5". The total comes from the extra, not from the list
                // size.
                photoCountView.setText((position + 1) + "/" + photoCount);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void setupPager() {
        // Set directly because the page listener is attached only after setCurrentItem, so the
        // starting page does not trigger onPageSelected.
        photoCountView.setText((photoPosition + 1) + "/" + photoCount);
        // A state adapter creates pages on demand and may destroy off-screen fragments while
        // keeping their saved state.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {


                Fragment fragment = new PhotoFragment();
                Bundle args = new Bundle();
                // Each fragment gets its one URL through its arguments, under the same key the
                // intent used for the list.
                args.putString("photourl", photoUrls.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return photoUrls.size();
            }

        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(photoPosition);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_view);
        bindViews();
        readIntentExtras();
        setupPager();
        setupPageListener();
    }

}
