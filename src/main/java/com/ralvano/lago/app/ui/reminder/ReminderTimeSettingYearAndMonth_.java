/*
 * Subclass built on the AndroidAnnotations runtime that binds the year-and-month reminder screen's
 * views and clicks. onCreate makes this instance's notifier current, registers itself as its
 * listener, runs the parent onCreate, restores the previous notifier, then sets the layout. Each
 * setContentView overload notifies that notifier, which calls onViewChanged. onViewChanged looks
 * up the fields, attaches one click listener per control and finally calls setupPage, so the
 * parent's setup always runs with its views already found.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReminderTimeSettingYearAndMonth_
    extends ReminderTimeSettingYearAndMonth
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier; only listeners registered while it is the current one are called when
     * the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored after this activity's registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to the notifier made current on the line above, that is, this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the overridden setContentView still
        // notifies onViewChangedNotifier_ directly, so onViewChanged runs.
        setContentView(R.layout.reminder_time_setting_year_and_month);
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
        // Each lookup returns null when the id is absent from the layout; the fields are then used
        // as they are by setupPage and the click handler.
        lunarButton = ((Button) hasViews.internalFindViewById(R.id.bt_reminder_date_lunar_year_month));
        messageLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.message_layout));
        calendarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_reminder_calendar_main_year_month));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title_promtp));
        backButton = ((TextView) hasViews.internalFindViewById(R.id.btn_back_btn));
        minuteWheel = ((LucencyWheelView) hasViews.internalFindViewById(R.id.wv_reminder_minute_year_month));
        dateLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_reminder_day_message_year_month));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.btn_right_btn));
        switchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_switch_btn_year_month));
        rightArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_right_img_year_month));
        hourWheel = ((LucencyWheelView) hasViews.internalFindViewById(R.id.wv_reminder_hour_year_month));
        leftArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_left_img_year_month));
        gregorianButton = ((Button) hasViews.internalFindViewById(R.id.bt_reminder_date_gregorian_year_month));
        {
            // Every click binding is guarded, so a view missing from the layout just gets no
            // listener.
            View view = hasViews.internalFindViewById(R.id.btn_back_btn);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthBackListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_right_btn);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthConfirmListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_left_img_year_month);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthPreviousMonthListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_right_img_year_month);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthNextMonthListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_reminder_date_gregorian_year_month);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthGregorianListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_reminder_date_lunar_year_month);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthLunarListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_reminder_day_message_year_month);
            if (view!= null) {
                view.setOnClickListener(new ReminderYearMonthSelectYearListener(this));
            }
        }
        // setupPage runs last, after every field it touches has been assigned.
        setupPage();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Lookups go straight to the activity's findViewById, with the result cast to the caller's
        // type.
        return findViewById(id);
    }

}
