/*
 * Drives the repeat-type picker screen. The five option rows behave as a radio group: each click
 * shows only its own indicator, hides the other four and records the matching CirculateType code
 * in activity.status. The right button returns that status to the caller, while back closes the
 * screen without setting a result here.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CirculateType;

final class CirculateSettingClickListener implements OnClickListener {
		final CirculateSetting activity;

		CirculateSettingClickListener(CirculateSetting activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			// No result is set here, so the caller sees whatever result the activity already
			// holds, which is RESULT_CANCELED by default.
			case R.id.btn_back_btn:
				activity.finish();
				break;
			case R.id.btn_right_btn:
				Intent okIntent = new Intent();
				// status holds the code of the last row tapped, or the activity's starting value
				// if no row was tapped.
				okIntent.putExtra("status", activity.status);
				activity.setResult(Activity.RESULT_OK, okIntent);
				activity.finish();
				break;
			// Every row case sets all five visibilities, so adding an option means adding its
			// radio to every case.
			case R.id.fl_circulate_setting_no_circulate:
				activity.noCirculateRadio.setVisibility(View.VISIBLE);
				activity.everyDayRadio.setVisibility(View.GONE);
				activity.everyWeekRadio.setVisibility(View.GONE);
				activity.everyMonthRadio.setVisibility(View.GONE);
				activity.everyYearRadio.setVisibility(View.GONE);
				activity.status = CirculateType.NO_CIRCULATE.code;
				break;
			case R.id.fl_circulate_setting_every_day:
				activity.noCirculateRadio.setVisibility(View.GONE);
				activity.everyDayRadio.setVisibility(View.VISIBLE);
				activity.everyWeekRadio.setVisibility(View.GONE);
				activity.everyMonthRadio.setVisibility(View.GONE);
				activity.everyYearRadio.setVisibility(View.GONE);
				activity.status = CirculateType.EVERY_DAY.code;
				break;
			case R.id.fl_circulate_setting_every_weak:
				activity.noCirculateRadio.setVisibility(View.GONE);
				activity.everyDayRadio.setVisibility(View.GONE);
				activity.everyWeekRadio.setVisibility(View.VISIBLE);
				activity.everyMonthRadio.setVisibility(View.GONE);
				activity.everyYearRadio.setVisibility(View.GONE);
				activity.status = CirculateType.EVERY_WEAK.code;
				break;
			case R.id.fl_circulate_setting_every_month:
				activity.noCirculateRadio.setVisibility(View.GONE);
				activity.everyDayRadio.setVisibility(View.GONE);
				activity.everyWeekRadio.setVisibility(View.GONE);
				activity.everyMonthRadio.setVisibility(View.VISIBLE);
				activity.everyYearRadio.setVisibility(View.GONE);
				activity.status = CirculateType.EVERY_MONTH.code;
				break;
			case R.id.fl_circulate_setting_every_year:
				activity.noCirculateRadio.setVisibility(View.GONE);
				activity.everyDayRadio.setVisibility(View.GONE);
				activity.everyWeekRadio.setVisibility(View.GONE);
				activity.everyMonthRadio.setVisibility(View.GONE);
				activity.everyYearRadio.setVisibility(View.VISIBLE);
				activity.status = CirculateType.EVERY_YEAR.code;
				break;
			// Clicks from any other view are ignored.
			default:
				break;
			}
		}
	}
