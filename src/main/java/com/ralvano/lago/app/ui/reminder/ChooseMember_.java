/*
 * Connects ChooseMember to its layout. onCreate registers this activity as the view-change
 * listener while the superclass creates, then sets the layout. Every setContentView overload then
 * calls onViewChanged, which looks up the view fields and routes the back and confirm buttons to
 * onButtonClick. Only after that does it run initView and bindListeners, which rely on those
 * fields.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;

public final class ChooseMember_ extends ChooseMember implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // The private notifier is current only while super.onCreate runs, so the registration
        // lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call is what first triggers
        // onViewChanged.
        setContentView(R.layout.choose_reminder_member);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass installs the layout lets onViewChanged find the new
        // views.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        bottomLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_choose_remind_bottom));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.btn_right_btn));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title_promtp));
        backButton = ((Button) hasViews.internalFindViewById(R.id.btn_back_btn));
        memberList = ((ListView) hasViews.internalFindViewById(R.id.lv_choose_reminder_member));
        // A button missing from the layout gets no listener, while its field above is simply
        // assigned null.
        View view_btn_back_btn = hasViews.internalFindViewById(R.id.btn_back_btn);
        if (view_btn_back_btn!= null) {
            view_btn_back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        View view_btn_right_btn = hasViews.internalFindViewById(R.id.btn_right_btn);
        if (view_btn_right_btn!= null) {
            view_btn_right_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        // initView needs titleText and confirmButton and bindListeners needs memberList, so both
        // run after the lookups; another setContentView call would run them again.
        initView();
        bindListeners();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Uses the activity's own findViewById, so an id absent from the current layout yields
        // null.
        return findViewById(id);
    }

}
