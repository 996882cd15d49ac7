/*
 * Lets the user pick how a reminder repeats and hands the choice back to the calling activity.
 * Each cycle button sets RESULT_OK with an intent whose "cycleType" extra holds that RepeatCycle's
 * code, then closes with finishSilently. The cancel button sets RESULT_OK with no intent, and the
 * back key closes without setting any result.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 配置提醒的重复周期
 *
 */
public class RemindCycleSetting extends BaseActivity{

	Button noCycleButton;
	Button dayCycleButton;
	Button weekCycleButton;
	Button workDayCycleButton;
	Button monthCycleButton;
	Button yearCycleButton;
	Button cancelButton;

	/**
	 * Because cancel also reports RESULT_OK, the caller learns whether a cycle was chosen only
	 * from the presence of the "cycleType" extra.
	 */
	final void onCycleTypeClicked(View view) {
		switch (view.getId()) {
		case R.id.bt_reminder_cycle_type_no_cycle:
			Intent no_cycure_intent = new Intent();
			no_cycure_intent.putExtra("cycleType", RepeatCycle.NO_CYCLE.code);
			setResult(RESULT_OK, no_cycure_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_day_cycle:
			Intent day_intent = new Intent();
			day_intent
					.putExtra("cycleType", RepeatCycle.DAY_CYCLE.code);
			setResult(RESULT_OK, day_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_weak_cycle:
			Intent weak_intent = new Intent();
			weak_intent.putExtra("cycleType",
					RepeatCycle.WEEK_CYCLE.code);
			setResult(RESULT_OK, weak_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_work_day_cycle:
			Intent work_day_intent = new Intent();
			work_day_intent.putExtra("cycleType",
					RepeatCycle.WORK_DAY_CYCLE.code);
			setResult(RESULT_OK, work_day_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_month_cycle:
			Intent month_intent = new Intent();
			month_intent.putExtra("cycleType",
					RepeatCycle.MONTH_CYCLE.code);
			setResult(RESULT_OK, month_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_year_cycle:
			Intent year_intent = new Intent();
			year_intent.putExtra("cycleType",
					RepeatCycle.YEAR_CYCLE.code);
			setResult(RESULT_OK, year_intent);
			finishSilently();
			break;
		case R.id.bt_reminder_cycle_type_cancel:
			setResult(RESULT_OK);
			finishSilently();
			break;
		}
	}

	@Override
	public void onBackPressed(){
		finishSilently();
	}
}
