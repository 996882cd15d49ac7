/*
 * Wires the cycle-picker screen to its layout. onCreate makes its own notifier current, registers
 * this activity, runs super.onCreate, restores the previous notifier and sets the layout. Every
 * setContentView override then notifies, which runs onViewChanged. That method assigns the seven
 * button fields and gives each of the seven buttons a listener that forwards to
 * onCycleTypeClicked. onKeyDown routes the back key to onBackPressed on very old platform
 * versions.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Build;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvano.lago.app.R;

public final class RemindCycleSetting_
    extends RemindCycleSetting
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered while it is current; this activity is the one registered in
     * onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews viewHost) {
        // Field order does not matter; each lookup is independent and yields null if the id is not
        // in the layout.
        monthCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_month_cycle));
        cancelButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_cancel));
        noCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_no_cycle));
        weekCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_weak_cycle));
        yearCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_year_cycle));
        dayCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_day_cycle));
        workDayCycleButton = ((Button) viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_work_day_cycle));
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_no_cycle);
            // Each block looks the view up again by id and skips the listener when it is null, so
            // a missing button simply stays inert.
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View viewParam) {
                        // All seven listeners call the same handler, which tells the buttons apart
                        // by the id of the clicked view.
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_day_cycle);
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_weak_cycle);
            if (view!= null) {
                class MyClickListener
                    implements View.OnClickListener
                {

                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }

                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_work_day_cycle);
            if (view!= null) {
                class MyClickListener
                    implements View.OnClickListener
                {

                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }

                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_month_cycle);
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_year_cycle);
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            // The cancel button also goes to onCycleTypeClicked, where it sets RESULT_OK with no
            // data.
            View view = viewHost.internalFindViewById(R.id.bt_reminder_cycle_type_cancel);
            if (view!= null) {
                class MyClickListener
                    implements View.OnClickListener
                {

                    @Override
                    public void onClick(android.view.View viewParam) {
                        RemindCycleSetting_.this.onCycleTypeClicked(viewParam);
                    }

                }
                view.setOnClickListener(new MyClickListener());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, kept here to be put back after
        // creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored; the override below notifies this activity's
        // own notifier, so onViewChanged still runs.
        setContentView(R.layout.reminder_cycle_setting);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed runs here only when Build.VERSION.SDK_INT is below 5, for the back key, and only
        // on the first press, not on repeats while the key is held. The event still goes on to
        // super.onKeyDown afterwards.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify follows the super call so the new layout's views already exist when
        // onViewChanged looks them up.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        // Same order for a view set directly.
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Plain findViewById on the activity; the caller's assignment picks the generic type.
        return findViewById(id);
    }

}
