/*
 * Rebuilds the calendar through initCalendar each time the animation it is attached to finishes;
 * start and repeat are ignored, so the rebuild always waits for the animation's end.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class AnimationEndListener implements
			AnimationListener {
		final CustomAlarmTimeSetting activity;

		AnimationEndListener(CustomAlarmTimeSetting activity) {
			this.activity = activity;
		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			activity.initCalendar();
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {
		}

		@Override
		public final void onAnimationStart(Animation animation) {
		}
	}
