/*
 * Subclass that binds the year-month dialog's wheels, lunar text and confirm button from its
 * layout, then calls setupWheels. onCreate swaps in its notifier around super.onCreate and then
 * sets the layout. Each setContentView notifies injector, which calls onViewChanged.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Build;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindTimeSelectYearDialog_ extends RemindTimeSelectYearDialog
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews provider) {
        // The month wheel comes from the id ending in minute_, and the year wheel comes from the
        // one ending in hour_.
        monthWheel = ((LucencyWheelView) provider.internalFindViewById(R.id.wv_reminder_choose_year_minute_));
        lunarTimeText = ((TextView) provider.internalFindViewById(R.id.tv_setted_lunar_time));
        okButton = ((Button) provider.internalFindViewById(R.id.bt_setted_time_ok));
        yearWheel = ((LucencyWheelView) provider.internalFindViewById(R.id.wv_reminder_choose_year_hour_));

        View view = provider.internalFindViewById(R.id.bt_setted_time_ok);

        if (view != null) {
            // The confirm button is wired only when it exists in the layout.
            view.setOnClickListener(new RemindTimeSelectYearConfirmListener(this));
        }
        // Called after all fields are bound, because setupWheels resets and fills both wheels.
        setupWheels();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // injector is the current notifier only during super.onCreate, and the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers onViewChanged.
        setContentView(R.layout.remind_time_select_year_dialog);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Before API level 5 the platform has no onBackPressed callback, so a first press of Back
        // is routed to it by hand; later levels do this themselves.
        if ((Build.VERSION.SDK_INT < 5) && ((keyCode == KeyEvent.KEYCODE_BACK) && (msg.getRepeatCount() == 0))) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns whatever view type the caller expects.
        return findViewById(id);
    }

}
