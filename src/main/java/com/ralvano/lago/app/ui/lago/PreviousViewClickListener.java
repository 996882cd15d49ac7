/*
 * Shows the previous month when the previous-month icon is clicked, using the same slide-right
 * animations, flip and moveToPreviousMonth call as a rightward fling on the calendar.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.view.View.OnClickListener;

final class PreviousViewClickListener implements OnClickListener {
		final CustomAlarmTimeSetting activity;

		PreviousViewClickListener(CustomAlarmTimeSetting activity) {
			this.activity = activity;
		}

		// 单击上月图标，显示前一个月的日期
		@Override
		public final void onClick(View v) {
			activity.flipper.setInAnimation(activity.slideRightInAnim);
			activity.flipper.setOutAnimation(activity.slideRightOutAnim);
			activity.flipper.showPrevious();
			CustomAlarmTimeSetting.moveToPreviousMonth(activity);
		}

	
	}
