/*
 * Screen for choosing how an item repeats: a day, week or month period, a repeat count and one of
 * three modes, with a free-text penalty required in one mode. initView reads the current choices
 * from the launching intent and shows them. Radio changes and mode taps update the fields as the
 * user edits. The confirm button checks the input and returns all four values through setResult
 * before finishing. The view fields are expected to be bound before initView runs.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CycleMode;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.segment.SegmentedGroup;

public class LagoCycleSetting extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * These four values are seeded from the launching intent in initView and are sent back under
     * the same four keys on confirm.
     */
    private String cycleType;
    private int cycleCount;
    private String lagoMode;
    private String customPunish;

    TextView titleView;

    Button backButton;

    Button rightButton;

    SegmentedGroup cycleGroup;

    RadioButton dayRadio;

    RadioButton weekRadio;

    RadioButton monthRadio;

    EditText cycleCountEdit;

    TextView cycleTypeText;

    RelativeLayout normalModeLayout;

    RelativeLayout jianchiModeLayout;

    RelativeLayout yanliModeLayout;

    EditText customPunishEdit;

    ImageView normalSelectedIcon;

    ImageView jianchiSelectedIcon;

    ImageView yanliSelectedIcon;

    /**
     * Routes clicks by view id; ids not listed here are ignored.
     */
    final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                finish();
                break;
            case R.id.btn_right_btn:
                // The keyboard is hidden before any check, so it is already closed when a toast
                // appears.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String custom = this.cycleCountEdit.getText().toString();
                if (TextUtils.isEmpty(custom)) {
                    showShortToast("请输入执行次数");
                    return;
                }
                // The accepted range is 2 to 999 inclusive: "1" and "1000" are rejected with a
                // toast, while "2" and "999" pass.
                int count = CommonUtils.parseInt(custom);
                if ((count < 2) || (count > 999)) {
                    showShortToast("执行次数[2-999]");
                    return;
                }
                this.cycleCount = count;

                // The mode is null when the intent carried no mode and no mode row has been tapped
                // since.
                if (TextUtils.isEmpty(this.lagoMode)) {
                    showShortToast("请选择拉钩模式");
                    return;
                }

                // Only this mode requires and updates the penalty text; in other modes the value
                // that came in with the intent is returned unchanged.
                if (CycleMode.YANLI.code.equals(this.lagoMode)) {
                    String custompunish = this.customPunishEdit.getText().toString();
                    if (TextUtils.isEmpty(custompunish)) {
                        showShortToast("请输入自定义惩罚");
                        return;
                    }
                    this.customPunish = custompunish;
                }

                Intent intent = new Intent();
                intent.putExtra("cycleType", this.cycleType);
                intent.putExtra("cycleCount", this.cycleCount);
                intent.putExtra("lagoMode", this.lagoMode);
                intent.putExtra("customPunish", this.customPunish);
                // A result code of -1 equals Activity.RESULT_OK, and the intent carries the
                // period, count, mode and penalty.
                setResult(-1, intent);
                finish();
                break;
            case R.id.rl_normal_mode:
                updateModeSelection(CycleMode.NORMAL.code);
                break;
            case R.id.rl_jianchi_mode:
                updateModeSelection(CycleMode.JIANCHI.code);
                break;
            case R.id.rl_yanli_mode:
                updateModeSelection(CycleMode.YANLI.code);
        }
    }

    /**
     * Keeps cycleType and the unit label in step with the selected segment; other ids change
     * nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day_cycle:
                this.cycleType = CycleType.DAY_CYCLE.code;
                this.cycleTypeText.setText("天");
                break;
            case R.id.rb_week_cycle:
                this.cycleType = CycleType.WEEK_CYCLE.code;
                this.cycleTypeText.setText("周");
                break;
            case R.id.rb_month_cycle:
                this.cycleType = CycleType.MONTH_CYCLE.code;
                this.cycleTypeText.setText("月");
        }
    }

    /**
     * All three icons are hidden first, so at most one stays visible. A null or unknown mode
     * leaves all of them hidden.
     */
    private void updateModeSelection(String mode) {
        this.normalSelectedIcon.setVisibility(View.INVISIBLE);
        this.jianchiSelectedIcon.setVisibility(View.INVISIBLE);
        this.yanliSelectedIcon.setVisibility(View.INVISIBLE);
        this.lagoMode = mode;
        if (CycleMode.NORMAL.code.equals(mode)) {
            this.normalSelectedIcon.setVisibility(View.VISIBLE);
        } else if (CycleMode.JIANCHI.code.equals(mode)) {
            this.jianchiSelectedIcon.setVisibility(View.VISIBLE);
        } else if (CycleMode.YANLI.code.equals(mode)) {
            this.yanliSelectedIcon.setVisibility(View.VISIBLE);
            // A stored penalty is restored into the edit box only when the strict mode is shown.
            if (!TextUtils.isEmpty(this.customPunish))
                this.customPunishEdit.setText(this.customPunish);
        }
    }

    final void initView() {
        this.titleView.setText("循环设置");
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText("确定");

        // A call is made only for these three themes; with any other theme the group is left as it
        // is.
        if (this.theme == R.style.ThemeGreen) {
            this.cycleGroup.a(getResources().getColor(R.color.app_currency_color_green), getResources().getColor(R.color.white));
        } else if (this.theme == R.style.ThemeBlue) {
            this.cycleGroup.a(getResources().getColor(R.color.app_currency_color_blue), getResources().getColor(R.color.white));
        } else if (this.theme == R.style.ThemePink) {
            this.cycleGroup.a(getResources().getColor(R.color.app_currency_color_pink), getResources().getColor(R.color.white));
        }

        // The listener is registered before the intent values are applied, so checking a radio
        // button below also sets cycleType and the unit label.
        this.cycleGroup.setOnCheckedChangeListener(this);

        this.lagoMode = getIntent().getStringExtra("lagoMode");
        this.cycleType = getIntent().getStringExtra("cycleType");
        this.cycleCount = getIntent().getIntExtra("cycleCount", 0);
        this.customPunish = getIntent().getStringExtra("customPunish");

        // If the incoming type matches none of the three, no button is checked and the value is
        // returned as it came in.
        if (CycleType.DAY_CYCLE.code.equals(this.cycleType)) {
            this.dayRadio.setChecked(true);
        } else if (CycleType.WEEK_CYCLE.code.equals(this.cycleType)) {
            this.weekRadio.setChecked(true);
        } else if (CycleType.MONTH_CYCLE.code.equals(this.cycleType)) {
            this.monthRadio.setChecked(true);
        }

        // Zero means no count was passed. For 12, the text becomes "12" and the cursor is placed
        // after both characters.
        if (this.cycleCount > 0) {
            String count = this.cycleCount + "";
            this.cycleCountEdit.setText(count);
            this.cycleCountEdit.setSelection(count.length());
        }

        // Runs even when the mode is null, which hides all three icons.
        updateModeSelection(this.lagoMode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with stopSDK in onDestroy.
        ShareSDK.initSDK(this);
    }

    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
