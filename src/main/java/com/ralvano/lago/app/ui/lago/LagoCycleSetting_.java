package com.ralvano.lago.app.ui.lago;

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
        implements org.a.a.a.a, org.a.a.a.b {
    private final org.a.a.a.c viewNotifier = new org.a.a.a.c();

    /**
     * Every field initView reads is assigned here before initView is called last, so any new view
     * must be looked up above that call. Each click listener is attached only if its view exists
     * in the layout.
     */
    public final void a(org.a.a.a.a viewHost) {
        this.monthRadio = ((RadioButton) viewHost.findViewById(R.id.rb_month_cycle));
        this.jianchiModeLayout = ((RelativeLayout) viewHost.findViewById(R.id.rl_jianchi_mode));
        this.cycleGroup = ((SegmentedGroup) viewHost.findViewById(R.id.sg_cycle_select));
        this.titleView = ((TextView) viewHost.findViewById(R.id.tv_title_promtp));
        this.dayRadio = ((RadioButton) viewHost.findViewById(R.id.rb_day_cycle));
        this.yanliSelectedIcon = ((ImageView) viewHost.findViewById(R.id.iv_yanli_selected));
        this.weekRadio = ((RadioButton) viewHost.findViewById(R.id.rb_week_cycle));
        this.cycleTypeText = ((TextView) viewHost.findViewById(R.id.tv_cycle_type));
        this.normalSelectedIcon = ((ImageView) viewHost.findViewById(R.id.iv_normal_selected));
        this.yanliModeLayout = ((RelativeLayout) viewHost.findViewById(R.id.rl_yanli_mode));
        this.rightButton = ((Button) viewHost.findViewById(R.id.btn_right_btn));
        this.normalModeLayout = ((RelativeLayout) viewHost.findViewById(R.id.rl_normal_mode));
        this.customPunishEdit = ((EditText) viewHost.findViewById(R.id.et_custom_punish_content));
        this.backButton = ((Button) viewHost.findViewById(R.id.btn_back_btn));
        this.jianchiSelectedIcon = ((ImageView) viewHost.findViewById(R.id.iv_jianchi_selected));
        this.cycleCountEdit = ((EditText) viewHost.findViewById(R.id.et_cycle_count));
        View backView = viewHost.findViewById(R.id.btn_back_btn);
        if (backView != null)
            backView.setOnClickListener(new LagoCycleSettingClickListener(this));
        View rightView = viewHost.findViewById(R.id.btn_right_btn);
        if (rightView != null)
            rightView.setOnClickListener(new LagoCycleSettingSecondClickListener(this));
        View normalModeView = viewHost.findViewById(R.id.rl_normal_mode);
        if (normalModeView != null)
            normalModeView.setOnClickListener(new LagoCycleSettingThirdClickListener(this));
        View jianchiModeView = viewHost.findViewById(R.id.rl_jianchi_mode);
        if (jianchiModeView != null)
            jianchiModeView.setOnClickListener(new LagoCycleSettingFourthClickListener(this));
        View yanliModeView = viewHost.findViewById(R.id.rl_yanli_mode);
        if (yanliModeView != null)
            yanliModeView.setOnClickListener(new LagoCycleSettingFifthClickListener(this));
        initView();
    }

    public final void onCreate(Bundle bundle) {
        // super.onCreate runs between the two c.a calls, and the value returned by the first is
        // handed back to the second. setContentView comes only after that.
        org.a.a.a.c localViewNotifier = org.a.a.a.c.a(this.viewNotifier);
        org.a.a.a.c.a(this);
        super.onCreate(bundle);
        org.a.a.a.c.a(localViewNotifier);
        setContentView(R.layout.lago_cycle_setting);
    }

    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads hand this to viewNotifier after the layout is set, so the step
        // follows whichever overload is used.
        this.viewNotifier.a(this);
    }

    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.a(this);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.a(this);
    }
}
