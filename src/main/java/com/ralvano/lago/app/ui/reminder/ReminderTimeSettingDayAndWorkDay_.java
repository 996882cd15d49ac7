/*
 * Binds the day and work-day time screen's views, click listeners and wheel listeners through the
 * AndroidAnnotations view-change mechanism, then runs its setup. onCreate makes its own
 * OnViewChangedNotifier current only around super.onCreate, registers itself with it, and then
 * sets the layout. Every setContentView overload notifies that notifier, which calls onViewChanged
 * to look up the views and finally run initViews.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.wheel.LucencyWheelView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReminderTimeSettingDayAndWorkDay_ extends ReminderTimeSettingDayAndWorkDay
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener once onCreate has registered it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // Each field is found by id in the current layout; the click listeners below are attached
        // only to views that are present.
        confirmButton = (Button)hasViews.internalFindViewById(R.id.btn_right_btn);
        minuteWheel = (LucencyWheelView)hasViews.internalFindViewById(R.id.wv_reminder_minute_);
        prevWeekArrow = (ImageView)hasViews.internalFindViewById(R.id.iv_left_week_img);
        weekPanel = (LinearLayout)hasViews.internalFindViewById(R.id.ll_week_lay);
        nextWeekArrow = (ImageView)hasViews.internalFindViewById(R.id.iv_right_week_img);
        backButton = (Button)hasViews.internalFindViewById(R.id.btn_back_btn);
        titleView = (TextView)hasViews.internalFindViewById(R.id.tv_title_promtp);
        hourWheel = (LucencyWheelView)hasViews.internalFindViewById(R.id.wv_reminder_hour_);
        weekLabel = (TextView)hasViews.internalFindViewById(R.id.tv_remind_time_setting_week_promtp);
        View view = hasViews.internalFindViewById(R.id.btn_back_btn);
        if(view != null)
            view.setOnClickListener(new ReminderDayAndWorkDayBackListener(this));
        view = hasViews.internalFindViewById(R.id.btn_right_btn);
        if(view != null)
            view.setOnClickListener(new ReminderDayAndWorkDayConfirmListener(this));
        view = hasViews.internalFindViewById(R.id.iv_left_week_img);
        if(view != null)
            view.setOnClickListener(new ReminderDayAndWorkDayPreviousDayListener(this));
        view = hasViews.internalFindViewById(R.id.iv_right_week_img);
        if(view != null)
            view.setOnClickListener(new ReminderDayAndWorkDayNextDayListener(this));
        // The hour and minute wheels get their own change listeners here, separate from the click
        // handlers.
        hourWheel.addChangingListener(new ReminderDayAndWorkDayHourListener(this));
        minuteWheel.addChangingListener(new ReminderDayAndWorkDayMinuteListener(this));
        // Runs last because it reads the fields assigned above.
        initViews();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The previous notifier is saved and restored, so the registration during super.onCreate
        // lands on viewInjector and nothing else receives it.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        // Setting the layout here triggers onViewChanged through the override below.
        setContentView(R.layout.reminder_time_setting_day_and_work_day);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after the layout is set means the lookups in onViewChanged see the new views.
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Looks up the view by id and returns it as the caller's requested view type.
        return findViewById(id);
    }

}
