/*
 * Handles gestures on the year-and-month calendar: a mostly horizontal fling slides the view
 * flipper and shifts the owner to the next or previous month, and a tap on a day cell makes that
 * day the selected date in the current, previous and next month adapters while keeping
 * selectedHour and selectedMinute.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

final class ReminderYearMonthGestureListener extends GestureDetector.SimpleOnGestureListener
{
	ReminderYearMonthGestureListener(ReminderTimeSettingYearAndMonth owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
	{
		boolean handled;

		try
		{
			// A vertical drift above 250 px rejects the fling; otherwise more than 120 px of
			// horizontal travel at above 200 px/s counts, so x 100 to 300 at 500 px/s goes back a
			// month.
			if(!(Math.abs(start.getY() - end.getY()) > 250.0F))
			{
				if(start.getX() - end.getX() > 120.0F && Math.abs(velocityX) > 200.0F)
				{
					this.owner.viewFlipper.setInAnimation(owner.slideLeftInAnimation);
					this.owner.viewFlipper.setOutAnimation(owner.slideLeftOutAnimation);
					this.owner.viewFlipper.showNext();
					this.owner.showNextMonth();
					handled = true;
					return handled;
				}

				if(end.getX() - start.getX() > 120.0F && Math.abs(velocityX) > 200.0F)
				{
					this.owner.viewFlipper.setInAnimation(owner.slideRightInAnimation);
					this.owner.viewFlipper.setOutAnimation(owner.slideRightOutAnimation);
					this.owner.viewFlipper.showPrevious();
					this.owner.showPreviousMonth();
					handled = true;
					return handled;
				}
			}

			handled = false;
			return handled;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		int position = this.owner.currentMonthGrid.pointToPosition((int)event.getX(), (int)event.getY());
		// The cell id is grid position plus 5000; a missing view or an untagged cell leaves the
		// selection untouched.
		LinearLayout dayView = (LinearLayout)this.owner.currentMonthGrid.findViewById(position + 5000);
		if(dayView != null && dayView.getTag() != null)
		{
			Date date = (Date)dayView.getTag();
			this.owner.selectedCalendar.setTime(date);
			this.owner.currentMonthAdapter.setSelectedDate(this.owner.selectedCalendar);
			this.owner.currentMonthAdapter.notifyDataSetChanged();
			this.owner.prevMonthAdapter.setSelectedDate(this.owner.selectedCalendar);
			this.owner.prevMonthAdapter.notifyDataSetChanged();
			this.owner.nextMonthAdapter.setSelectedDate(this.owner.selectedCalendar);
			this.owner.nextMonthAdapter.notifyDataSetChanged();
			// The tapped date replaced the time of day, so the wheel-chosen hour and minute are
			// restored before selectedTime is computed.
			this.owner.selectedCalendar.set(Calendar.HOUR_OF_DAY, this.owner.selectedHour);
			this.owner.selectedCalendar.set(Calendar.MINUTE, this.owner.selectedMinute);
			this.owner.selectedTime = this.owner.selectedCalendar.getTimeInMillis();
		}

		return false;
	}

	final ReminderTimeSettingYearAndMonth owner;
}
