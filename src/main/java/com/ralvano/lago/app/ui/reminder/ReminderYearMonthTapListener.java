/*
 * Tap-only gesture handler for the year-and-month calendar: flings are never consumed, and a
 * tapped day cell becomes the selected date in the current month adapter alone, with selectedHour
 * and selectedMinute reapplied before selectedTime is recomputed.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

final class ReminderYearMonthTapListener extends GestureDetector.SimpleOnGestureListener
{
	ReminderYearMonthTapListener(ReminderTimeSettingYearAndMonth owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		int position = this.owner.currentMonthGrid.pointToPosition((int)event.getX(), (int)event.getY());
		LinearLayout dayView = (LinearLayout)this.owner.currentMonthGrid.findViewById(position + 5000);
		// A tap outside every cell or on an untagged cell changes nothing, and the tap is never
		// consumed either way.
		if(dayView != null && dayView.getTag() != null)
		{
			Date date = (Date)dayView.getTag();
			this.owner.selectedCalendar.setTime(date);
			this.owner.currentMonthAdapter.setSelectedDate(this.owner.selectedCalendar);
			this.owner.currentMonthAdapter.notifyDataSetChanged();
			this.owner.selectedCalendar.set(Calendar.HOUR_OF_DAY, this.owner.selectedHour);
			this.owner.selectedCalendar.set(Calendar.MINUTE, this.owner.selectedMinute);
			this.owner.selectedTime = this.owner.selectedCalendar.getTimeInMillis();
		}

		return false;
	}

	final ReminderTimeSettingYearAndMonth owner;
}
