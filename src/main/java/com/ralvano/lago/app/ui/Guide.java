/*
 * Shows a swipeable guide of five pages. onCreate inflates the page layouts into pageViews in
 * their fixed order, reads the launch "type" extra into startType and then gives a
 * GuidePagerAdapter built around this activity to the ViewPager.
 */
package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AppPageType;
import com.ralvano.lago.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 */
public class Guide extends BaseActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Package-private, and the adapter is given this activity; pageViews is filled before the
     * adapter is created.
     */
    List<View> pageViews;
    int startType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.guide_new_first, null));
        pageViews.add(inflater.inflate(R.layout.guide_new_second, null));
        pageViews.add(inflater.inflate(R.layout.guide_new_third, null));
        pageViews.add(inflater.inflate(R.layout.guide_new_fourth, null));
        pageViews.add(inflater.inflate(R.layout.guide_new_fifth, null));
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Falls back to APP_FIRST when the launching Intent has no "type" extra.
        startType = getIntent().getIntExtra("type", AppPageType.APP_FIRST.value);

        // Created only after pageViews is complete, so the adapter sees all five pages.
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

    }

}
