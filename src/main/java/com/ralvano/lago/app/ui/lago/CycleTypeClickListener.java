/*
 * Returns the chosen repeat cycle from the cycle-type dialog: each of the five option buttons
 * sends its CycleType code under "cycleType" with RESULT_OK and closes through finishSilently.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CycleType;

final class CycleTypeClickListener implements OnClickListener{
		final CycleTypeSetting activity;

		CycleTypeClickListener(CycleTypeSetting activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cycle_type_no_cycle:
				// The five cases differ only in the code they send, so a new cycle type needs its
				// own case here with the same result and finish steps.
				Intent oneIntent = new Intent();
				oneIntent.putExtra("cycleType", CycleType.NO_CYCLE.code);
				activity.setResult(Activity.RESULT_OK, oneIntent);
				activity.finishSilently();
				break;
			case R.id.bt_cycle_type_day_cycle:
				Intent towIntent = new Intent();
				towIntent.putExtra("cycleType", CycleType.DAY_CYCLE.code);
				activity.setResult(Activity.RESULT_OK, towIntent);
				activity.finishSilently();
				break;
			case R.id.bt_cycle_type_weak_cycle:
				Intent threeIntent = new Intent();
				threeIntent.putExtra("cycleType", CycleType.WEEK_CYCLE.code);
				activity.setResult(Activity.RESULT_OK, threeIntent);
				activity.finishSilently();
				break;
			case R.id.bt_cycle_type_month_cycle:
				Intent fourIntent = new Intent();
				fourIntent.putExtra("cycleType", CycleType.MONTH_CYCLE.code);
				activity.setResult(Activity.RESULT_OK, fourIntent);
				activity.finishSilently();
				break;
			case R.id.bt_cycle_type_year_cycle:
				Intent fiveIntent = new Intent();
				fiveIntent.putExtra("cycleType", CycleType.YEAR_CYCLE.code);
				activity.setResult(Activity.RESULT_OK, fiveIntent);
				activity.finishSilently();
				break;
				// 取消不需要返回任何视图状态；
			case R.id.bt_cycle_type_cancel:
				// Cancel also reports RESULT_OK but with no intent, so callers must tell it apart
				// by the absent "cycleType" extra, not by the result code.
				activity.setResult(Activity.RESULT_OK);
				activity.finishSilently();
				break;
			default:
				break;
			}
		}
		
	}
