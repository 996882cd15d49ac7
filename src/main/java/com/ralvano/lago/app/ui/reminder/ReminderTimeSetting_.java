/*
 * Subclass built on the AndroidAnnotations runtime for the ReminderTimeSetting screen, following
 * the same binding flow as the year-and-month screen with a different layout and ids. onCreate
 * registers this activity on its own notifier around the parent onCreate, then sets the layout.
 * Every setContentView overload triggers onViewChanged, which finds sixteen views, attaches eight
 * click listeners and then calls initData. initData therefore runs only after the lookups, and
 * again each time a content view is set.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.LucencyWheelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReminderTimeSetting_
    extends ReminderTimeSetting
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier whose registered listener is this activity; setContentView notifies
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes registerOnViewChangedListener below attach to this instance's
        // notifier, and the previous one is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting this layout goes through the overridden setContentView(int) below, which fires
        // onViewChanged.
        setContentView(com.ralvano.lago.app.R.layout.reminder_time_setting);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int resId) {
        super.setContentView(resId);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Ids here lack the year-and-month suffix, so this screen and the year-and-month screen
        // bind the same kinds of control from separate layouts.
        panelLayout = ((RelativeLayout) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.rl_reminder_calendar_month));
        frame = ((FrameLayout) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.fl_remind_time_setting_hour_and_minute));
        yearPanel = ((LinearLayout) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.ll_switch_btn));
        calendarContainer = ((RelativeLayout) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.rl_reminder_calendar_main));
        titleView = ((TextView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.tv_title_promtp));
        // Both subTitleView and the back click listener are bound to the same back-button id.
        subTitleView = ((TextView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.btn_back_btn));
        minuteWheel = ((LucencyWheelView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.wv_reminder_minute));
        cycleButton = ((Button) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_create_reminder_cycle_setting));
        // confirmView is the right-hand title-bar button that also receives the confirm click
        // listener below.
        confirmView = ((TextView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.btn_right_btn));
        lunarButton = ((Button) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_reminder_date_lunar));
        monthLabel = ((TextView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.tv_reminder_day_message));
        rightIcon = ((ImageView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.iv_right_img));
        cycleOptionsPanel = ((LinearLayout) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.message_layout));
        hourWheel = ((LucencyWheelView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.wv_reminder_hour));
        leftIcon = ((ImageView) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.iv_left_img));
        solarButton = ((Button) hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_reminder_date_gregorian));
        {
            // The eight blocks each look the view up again and attach a listener only when it
            // exists in the layout.
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.btn_back_btn);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingBackListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.btn_right_btn);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingConfirmListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.iv_left_img);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingPreviousMonthListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.iv_right_img);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingNextMonthListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_reminder_date_gregorian);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingGregorianListener(this));
            }
        }
        {
            // The cycle-setting button gets its own listener; the year-and-month screen has no
            // such control.
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_create_reminder_cycle_setting);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingCycleListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.bt_reminder_date_lunar);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingLunarListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(com.ralvano.lago.app.R.id.tv_reminder_day_message);
            if (view!= null) {
                view.setOnClickListener(new ReminderTimeSettingSelectYearListener(this));
            }
        }
        // initData is called after all the fields and listeners are set, so it can rely on them.
        initData();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById, with the result cast to the type the caller expects.
        return findViewById(id);
    }

}
