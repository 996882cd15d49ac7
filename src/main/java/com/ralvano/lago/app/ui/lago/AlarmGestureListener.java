/*
 * Turns gestures on the alarm calendar into actions on the CustomAlarmTimeSetting it holds: a
 * horizontal fling flips the month view and moves the activity's month, and a single tap selects
 * the tapped day. The tap path rewrites the shared alarmCalendar and pushes it into all three
 * month adapters. It then restores the hour and minute kept by the wheel listeners, so a new day
 * keeps the chosen time.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvano.lago.app.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

final class AlarmGestureListener extends GestureDetector.SimpleOnGestureListener {
		final CustomAlarmTimeSetting activity;

		AlarmGestureListener(CustomAlarmTimeSetting activity) {
			super();
			this.activity = activity;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent,
		 *      android.view.MotionEvent, float, float)
		 */
		@Override
		public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean consumed = false;
			try {
				// A fling that drifts more than 250 pixels vertically is never treated as a month
				// swipe.
				if (Math.abs(e1.getY() - e2.getY()) > 250)
					return false;
				// 由右向左的手势，表示下一个月
				if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200) {
					activity.flipper.setInAnimation(activity.slideLeftInAnim);
					activity.flipper.setOutAnimation(activity.slideLeftOutAnim);
					activity.flipper.showNext();
					CustomAlarmTimeSetting.moveToNextMonth(activity);
					consumed = true;
				} else if ((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 200) {
					activity.flipper.setInAnimation(activity.slideRightInAnim);
					activity.flipper.setOutAnimation(activity.slideRightOutAnim);
					activity.flipper.showPrevious();
					CustomAlarmTimeSetting.moveToPreviousMonth(activity);
					consumed = true;
				}
			} catch (final Exception e) {
			}
			return consumed;
		}

		/*
		 * onSingleTapUp会将点击的位置转换为当前选中的日期
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp
		 * (android.view.MotionEvent)
		 */
		@Override
		public final boolean onSingleTapUp(MotionEvent ev) {
			LinearLayout popupwindowLayout = null;

			// 通过MotionEvent事件获得当前点中了哪个日期GridView，将它转换为被点中的那个日期LinearLayout
			int position = activity.currentGrid.pointToPosition((int) ev.getX(), (int) ev.getY());
			// Cells are found by id 5000 plus grid position, so cell ids must follow that same
			// offset.
			popupwindowLayout = (LinearLayout) activity.currentGrid.findViewById(5000 + position);

			// popupwindowLayout是被点击位置对应的LinearLayout，其tag中保存着该格子的日期
			if (popupwindowLayout != null && popupwindowLayout.getTag() != null) {
				Date alarmDate = (Date) popupwindowLayout.getTag();
				// setTime replaces the hour and minute with those of the cell's date, which is why
				// they are reapplied from activity.hour and activity.minute below.
				activity.alarmCalendar.setTime(alarmDate);
				// 根据手势更新适配器

				activity.currentMonthAdapter.setSelectedDate(activity.alarmCalendar);
				activity.currentMonthAdapter.notifyDataSetChanged();
				activity.prevMonthAdapter.setSelectedDate(activity.alarmCalendar);
				activity.prevMonthAdapter.notifyDataSetChanged();
				activity.nextMonthAdapter.setSelectedDate(activity.alarmCalendar);
				activity.nextMonthAdapter.notifyDataSetChanged();

				activity.alarmCalendar.set(Calendar.HOUR_OF_DAY, activity.hour);
				activity.alarmCalendar.set(Calendar.MINUTE, activity.minute);
				activity.alarmCalendar.set(Calendar.SECOND, 0);
				// extraTime and originTime end up with the same value.
				activity.extraTime = activity.alarmCalendar.getTimeInMillis();
				activity.beginTimeText.setText(CommonUtils.formatDateMinute(activity.alarmCalendar.getTime()));
				activity.originTime = activity.extraTime;
			}
			return false;
		}
	}
