/*
 * Builds the views of ReviewTarget. onCreate creates the adapter, runs the parent with a private
 * OnViewChangedNotifier current, then inflates review_target. Each setContentView override fires
 * that notifier, so onViewChanged assigns the view fields, attaches the start button listener and
 * calls initViews.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Build;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.TemplateListFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewTarget_ extends ReviewTarget
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created before super.onCreate so that it exists by the time initViews
        // hands it to the list.
        adapter = TemplateListFactory.create(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged through the overrides below, so initViews runs during
        // this call.
        setContentView(R.layout.review_target);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the first back key press is passed to onBackPressed, which
        // ReviewTarget makes a no-op; the parent still receives the event.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        startButton = ((Button) finder.internalFindViewById(R.id.fb_start_lago));
        titleText = ((TextView) finder.internalFindViewById(R.id.tv_title_promtp));
        backButton = ((Button) finder.internalFindViewById(R.id.btn_back_btn));
        listView = ((ListView) finder.internalFindViewById(R.id.lv_review_target));
        {
            View view = finder.internalFindViewById(R.id.fb_start_lago);
            if (view!= null) {
                view.setOnClickListener(new ReviewTargetClickListener(this));
            }
        }
        // Runs after listView, titleText and backButton are bound, since initViews uses all three.
        initViews();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
