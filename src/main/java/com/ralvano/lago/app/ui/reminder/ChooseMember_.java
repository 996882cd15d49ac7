package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;

/**
 * Fills ChooseMember's view fields from the layout and routes both title-bar buttons to
 * onButtonClick.
 */
public final class ChooseMember_ extends ChooseMember implements org.a.a.a.a, org.a.a.a.b
{
    private final org.a.a.a.c notifier_ = new org.a.a.a.c();

    @Override
    public final void onCreate(Bundle bundle) {
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(notifier_);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(bundle);
        org.a.a.a.c.a(previousNotifier);
        setContentView(R.layout.choose_reminder_member);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier_.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.a((org.a.a.a.a) this);
    }

    @Override
    public final void a(org.a.a.a.a hasViews) {
        // Fields are looked up through hasViews, so they stay null unless a layout holding these
        // ids has been set.
        bottomLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_choose_remind_bottom));
        confirmButton = ((Button) hasViews.findViewById(R.id.btn_right_btn));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_promtp));
        backButton = ((Button) hasViews.findViewById(R.id.btn_back_btn));
        memberList = ((ListView) hasViews.findViewById(R.id.lv_choose_reminder_member));
        View view_btn_back_btn = hasViews.findViewById(R.id.btn_back_btn);
        // A layout without this button just gets no listener instead of failing.
        if (view_btn_back_btn!= null) {
            view_btn_back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        View view_btn_right_btn = hasViews.findViewById(R.id.btn_right_btn);
        if (view_btn_right_btn!= null) {
            view_btn_right_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        // initView writes titleText and confirmButton, and bindListeners uses memberList, so both
        // must follow the assignments above.
        initView();
        bindListeners();
    }

}
