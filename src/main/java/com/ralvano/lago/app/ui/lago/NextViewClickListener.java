/*
 * Shows the next month when the next-month icon is clicked, using the same slide-left animations,
 * flip and moveToNextMonth call as a leftward fling on the calendar.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.view.View.OnClickListener;

final class NextViewClickListener implements OnClickListener {
		final CustomAlarmTimeSetting activity;

		NextViewClickListener(CustomAlarmTimeSetting activity) {
			this.activity = activity;
		}

		// 单击下月图标，显示下一个月的日期
		@Override
		public final void onClick(View v) {
			activity.flipper.setInAnimation(activity.slideLeftInAnim);
			activity.flipper.setOutAnimation(activity.slideLeftOutAnim);
			activity.flipper.showNext();
			CustomAlarmTimeSetting.moveToNextMonth(activity);
		}

	}
