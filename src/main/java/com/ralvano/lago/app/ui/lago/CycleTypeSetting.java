/*
 * Presents a menu of five repeat types plus cancel; every button, cancel included, goes to one
 * shared listener built with this activity, and back finishes the screen through finishSilently.
 * Unlike CirculateSetting, it reads nothing from the intent and marks no current choice.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 循环类型设置页面
 */
public class CycleTypeSetting extends BaseActivity {

	private Button noCycleButton;
	private Button dayCycleButton;
	private Button weekCycleButton;
	private Button monthCycleButton;
	private Button yearCycleButton;
	private Button cancelButton;

	// 返回键
	@Override
	public void onBackPressed() {
		// Back uses the same silent finish as the comment send-failed screen instead of the
		// default finish.
		finishSilently();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_lago_cycle_type_setting);

		noCycleButton = (Button) findViewById(R.id.bt_cycle_type_no_cycle);
		dayCycleButton = (Button) findViewById(R.id.bt_cycle_type_day_cycle);
		weekCycleButton = (Button) findViewById(R.id.bt_cycle_type_weak_cycle);
		monthCycleButton = (Button) findViewById(R.id.bt_cycle_type_month_cycle);
		yearCycleButton = (Button) findViewById(R.id.bt_cycle_type_year_cycle);
		cancelButton = (Button) findViewById(R.id.bt_cycle_type_cancel);

		// All six buttons share one listener, which tells them apart by the view passed to
		// onClick.
		noCycleButton.setOnClickListener(clickListener);
		dayCycleButton.setOnClickListener(clickListener);
		weekCycleButton.setOnClickListener(clickListener);
		monthCycleButton.setOnClickListener(clickListener);
		yearCycleButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new CycleTypeClickListener(this);
}
