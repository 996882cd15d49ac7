/*
 * Subclass of LagoCycleSetting that loads the cycle settings layout in onCreate and, once it is
 * set, binds every widget field and wires up the clickable views. Each setContentView overload
 * notifies the private notifier, which calls onViewChanged. onViewChanged assigns the fields,
 * attaches a listener object to each of five clickable views, and then calls initView. Because of
 * this order, initView and the click handling in the superclass always find their fields assigned.
 * Unlike the event screen, this activity saves and restores no state through the Bundle.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.segment.SegmentedGroup;

public final class LagoCycleSetting_ extends LagoCycleSetting
        implements HasViews, OnViewChangedListener {
    /**
     * The notifier that onCreate registers this activity with and that every setContentView
     * overload fires.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Every field that the superclass reads is assigned here from the given host before initView
     * runs.
     */
    public final void onViewChanged(HasViews viewHost) {
        this.monthRadio = ((RadioButton) viewHost.internalFindViewById(R.id.rb_month_cycle));
        this.jianchiModeLayout = ((RelativeLayout) viewHost.internalFindViewById(R.id.rl_jianchi_mode));
        this.cycleGroup = ((SegmentedGroup) viewHost.internalFindViewById(R.id.sg_cycle_select));
        this.titleView = ((TextView) viewHost.internalFindViewById(R.id.tv_title_promtp));
        this.dayRadio = ((RadioButton) viewHost.internalFindViewById(R.id.rb_day_cycle));
        this.yanliSelectedIcon = ((ImageView) viewHost.internalFindViewById(R.id.iv_yanli_selected));
        this.weekRadio = ((RadioButton) viewHost.internalFindViewById(R.id.rb_week_cycle));
        this.cycleTypeText = ((TextView) viewHost.internalFindViewById(R.id.tv_cycle_type));
        this.normalSelectedIcon = ((ImageView) viewHost.internalFindViewById(R.id.iv_normal_selected));
        this.yanliModeLayout = ((RelativeLayout) viewHost.internalFindViewById(R.id.rl_yanli_mode));
        this.rightButton = ((Button) viewHost.internalFindViewById(R.id.btn_right_btn));
        this.normalModeLayout = ((RelativeLayout) viewHost.internalFindViewById(R.id.rl_normal_mode));
        this.customPunishEdit = ((EditText) viewHost.internalFindViewById(R.id.et_custom_punish_content));
        this.backButton = ((Button) viewHost.internalFindViewById(R.id.btn_back_btn));
        this.jianchiSelectedIcon = ((ImageView) viewHost.internalFindViewById(R.id.iv_jianchi_selected));
        this.cycleCountEdit = ((EditText) viewHost.internalFindViewById(R.id.et_cycle_count));
        // Each of the five clickable views gets its own listener object, and a view missing from
        // the layout is skipped.
        View backView = viewHost.internalFindViewById(R.id.btn_back_btn);
        if (backView != null)
            backView.setOnClickListener(new LagoCycleSettingClickListener(this));
        View rightView = viewHost.internalFindViewById(R.id.btn_right_btn);
        if (rightView != null)
            rightView.setOnClickListener(new LagoCycleSettingSecondClickListener(this));
        View normalModeView = viewHost.internalFindViewById(R.id.rl_normal_mode);
        if (normalModeView != null)
            normalModeView.setOnClickListener(new LagoCycleSettingThirdClickListener(this));
        View jianchiModeView = viewHost.internalFindViewById(R.id.rl_jianchi_mode);
        if (jianchiModeView != null)
            jianchiModeView.setOnClickListener(new LagoCycleSettingFourthClickListener(this));
        View yanliModeView = viewHost.internalFindViewById(R.id.rl_yanli_mode);
        if (yanliModeView != null)
            yanliModeView.setOnClickListener(new LagoCycleSettingFifthClickListener(this));
        initView();
    }

    public final void onCreate(Bundle bundle) {
        // Swapping the notifier in makes the register call attach this activity to it. Restoring
        // the previous notifier after super.onCreate leaves the shared slot as it was.
        OnViewChangedNotifier localViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(localViewNotifier);
        // The layout is set after super.onCreate, so ShareSDK is already initialised when
        // onViewChanged and initView run.
        setContentView(R.layout.lago_cycle_setting);
    }

    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the content is set, so the lookups in onViewChanged can
        // find the new views.
        this.viewNotifier.notifyViewChanged(this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The generic return type lets callers cast to the widget type they expect; an id missing
        // from the layout yields null.
        return findViewById(id);
    }

}
