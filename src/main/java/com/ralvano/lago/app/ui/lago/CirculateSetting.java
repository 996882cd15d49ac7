/*
 * Shows five repeat choices and marks the one passed in by the caller. onCreate reads the status
 * code from the intent, shows only the matching check image and hides the other four. It then
 * sends back, confirm and all five row clicks to one shared listener built with this activity. The
 * check images and status are package-visible, so that listener class in the same package can read
 * and change them.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CirculateType;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 循环设置
 */
public class CirculateSetting extends BaseActivity {

	private TextView titleView;
	private Button backButton;
	private Button rightButton;
	
	private FrameLayout noCirculateLayout;
	private FrameLayout everyDayLayout;
	private FrameLayout everyWeekLayout;
	private FrameLayout everyMonthLayout;
	private FrameLayout everyYearLayout;
	
	/**
	 * Check marks for the five rows; visibility, not a widget state, shows which option is chosen.
	 */
	ImageView noCirculateRadio;
	ImageView everyDayRadio;
	ImageView everyWeekRadio;
	ImageView everyMonthRadio;
	ImageView everyYearRadio;
	
	/**
	 * Code of the repeat type chosen so far, compared against the CirculateType codes in onCreate.
	 */
	String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_circulate_setting);

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		noCirculateLayout = (FrameLayout) findViewById(R.id.fl_circulate_setting_no_circulate);
		everyDayLayout = (FrameLayout) findViewById(R.id.fl_circulate_setting_every_day);
		everyWeekLayout = (FrameLayout) findViewById(R.id.fl_circulate_setting_every_weak);
		everyMonthLayout = (FrameLayout) findViewById(R.id.fl_circulate_setting_every_month);
		everyYearLayout = (FrameLayout) findViewById(R.id.fl_circulate_setting_every_year);
		
		noCirculateRadio = (ImageView) findViewById(R.id.rb_circulate_setting_no_circulate);
		everyDayRadio = (ImageView) findViewById(R.id.rb_circulate_setting_every_day);
		everyWeekRadio = (ImageView) findViewById(R.id.rb_circulate_setting_every_weak);
		everyMonthRadio = (ImageView) findViewById(R.id.rb_circulate_setting_every_month);
		everyYearRadio = (ImageView) findViewById(R.id.rb_circulate_setting_every_year);
		
		rightButton.setText(R.string.ok);
		titleView.setText(R.string.lago_center_create_lago_circulate_setting);
		
		rightButton.setVisibility(ImageView.VISIBLE);
		// Daily is made visible first, so if status matches none of the five codes below, the
		// daily mark stays shown and the other marks keep their layout visibility.
		everyDayRadio.setVisibility(ImageView.VISIBLE);
		
		Intent intent = getIntent();
		// The status extra is required; without it status is null and the first equals call below
		// throws.
		status = intent.getExtras().getString("status");
		// Each branch makes its own image visible and hides the other four, e.g. the weekly code
		// leaves only everyWeekRadio shown.
		if (status.equals(CirculateType.NO_CIRCULATE.code)) {
			noCirculateRadio.setVisibility(ImageView.VISIBLE);
			everyDayRadio.setVisibility(ImageView.GONE);
			everyWeekRadio.setVisibility(ImageView.GONE);
			everyMonthRadio.setVisibility(ImageView.GONE);
			everyYearRadio.setVisibility(ImageView.GONE);
		} else if(status.equals(CirculateType.EVERY_DAY.code)){
			noCirculateRadio.setVisibility(ImageView.GONE);
			everyDayRadio.setVisibility(ImageView.VISIBLE);
			everyWeekRadio.setVisibility(ImageView.GONE);
			everyMonthRadio.setVisibility(ImageView.GONE);
			everyYearRadio.setVisibility(ImageView.GONE);
		} else if(status.equals(CirculateType.EVERY_WEAK.code)){
			noCirculateRadio.setVisibility(ImageView.GONE);
			everyDayRadio.setVisibility(ImageView.GONE);
			everyWeekRadio.setVisibility(ImageView.VISIBLE);
			everyMonthRadio.setVisibility(ImageView.GONE);
			everyYearRadio.setVisibility(ImageView.GONE);
		} else if(status.equals(CirculateType.EVERY_MONTH.code)){
			noCirculateRadio.setVisibility(ImageView.GONE);
			everyDayRadio.setVisibility(ImageView.GONE);
			everyWeekRadio.setVisibility(ImageView.GONE);
			everyMonthRadio.setVisibility(ImageView.VISIBLE);
			everyYearRadio.setVisibility(ImageView.GONE);
		} else if(status.equals(CirculateType.EVERY_YEAR.code)){
			noCirculateRadio.setVisibility(ImageView.GONE);
			everyDayRadio.setVisibility(ImageView.GONE);
			everyWeekRadio.setVisibility(ImageView.GONE);
			everyMonthRadio.setVisibility(ImageView.GONE);
			everyYearRadio.setVisibility(ImageView.VISIBLE);
		}

		// One listener serves all seven views; onClick receives the clicked view, which is how the
		// rows and buttons are told apart.
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		noCirculateLayout.setOnClickListener(clickListener);
		everyDayLayout.setOnClickListener(clickListener);
		everyWeekLayout.setOnClickListener(clickListener);
		everyMonthLayout.setOnClickListener(clickListener);
		everyYearLayout.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new CirculateSettingClickListener(this);
}
