/*
 * Handles the title-bar buttons of the alarm-time screen: back finishes it without setting a
 * result here, and the right button hands the work to the activity's save().
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.R;

final class CustomAlarmTimeClickListener implements
			OnClickListener {
		final CustomAlarmTimeSetting activity;

		CustomAlarmTimeClickListener(CustomAlarmTimeSetting activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back_btn:
				activity.finish();
				break;
			case R.id.btn_right_btn:
				activity.save();
				break;
			default:
				break;
			}
		}

	}
