/*
 * Subclass built on the AndroidAnnotations runtime that wires the ring-setting screen. onCreate
 * makes this instance's notifier current, registers itself, runs the parent onCreate, restores the
 * previous notifier and then sets the layout. Each setContentView overload notifies, which calls
 * onViewChanged. That binds the three buttons and gives each a click listener, so no setup method
 * follows the binding.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvano.lago.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RingSetting_
    extends RingSetting
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier; this activity is its only registered listener, added in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Making this notifier current around the parent onCreate ties the registration below to
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the overridden setContentView(int), which fires
        // onViewChanged.
        setContentView(R.layout.create_template_remind_ring_setting);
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

    /**
     * The three button fields are found first; each is then looked up again so that a missing id
     * skips its listener instead of failing.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        systemRingButton = ((Button) hasViews.internalFindViewById(R.id.bt_ring_setting_system_ring));
        recordRingButton = ((Button) hasViews.internalFindViewById(R.id.bt_ring_setting_recory_ring));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.bt_ring_setting_cancel));
        {
            View view = hasViews.internalFindViewById(R.id.bt_ring_setting_system_ring);
            if (view!= null) {
                view.setOnClickListener(new RingSettingSystemRingListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_ring_setting_recory_ring);
            if (view!= null) {
                view.setOnClickListener(new RingSettingRecordRingListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_ring_setting_cancel);
            if (view!= null) {
                view.setOnClickListener(new RingSettingCancelListener(this));
            }
        }
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's findViewById, with the result cast to the requested view
        // type.
        return findViewById(id);
    }

}
