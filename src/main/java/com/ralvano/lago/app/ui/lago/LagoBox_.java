/*
 * Adds AndroidAnnotations view binding to the tab host. onCreate registers this object as the
 * view-changed listener while its own notifier is installed, and each setContentView overload then
 * fires onViewChanged. That callback looks up the title, segmented group and buttons, attaches the
 * click listeners and finally calls setupView, so setupView runs only after the fields are bound.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Build;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.segment.SegmentedGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LagoBox_ extends LagoBox
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate and is notified after every content-view
     * change.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public LagoBox_()
    {
    }

    @Override
    public final void onViewChanged(HasViews viewhost)
    {
        titleView = (TextView)viewhost.internalFindViewById(R.id.tv_title_promtp);
        segmentedGroup = (SegmentedGroup)viewhost.internalFindViewById(R.id.sg_lago_box);
        rightButton = (Button)viewhost.internalFindViewById(R.id.btn_right_btn);
        backButton = (Button)viewhost.internalFindViewById(R.id.btn_back_btn);
        View view = viewhost.internalFindViewById(R.id.btn_back_btn);
        // A layout without this id leaves the button without a listener instead of failing.
        if(view != null)
            view.setOnClickListener(new LagoBoxClickListener(this));
        view = viewhost.internalFindViewById(R.id.btn_right_btn);
        if(view != null)
            view.setOnClickListener(new LagoBoxSecondClickListener(this));
        // Runs last so it finds every field assigned.
        setupView();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The previous notifier is captured and restored after super.onCreate, so only
        // registrations made during base creation go to this instance's holder.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        // Setting the layout after the notifier is restored triggers the first binding pass.
        setContentView(R.layout.lago_box);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Key code 4 is the back key. Below API level 5 it is forwarded to onBackPressed on the
        // first press only, ignoring auto-repeats.
        if(Build.VERSION.SDK_INT < 5 && keyCode == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every call runs onViewChanged again, so replacing the layout rebinds the fields and
        // repeats setupView.
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        holder.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
