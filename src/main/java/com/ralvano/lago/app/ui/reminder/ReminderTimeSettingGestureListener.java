/*
 * Turns gestures on the month calendar into navigation and date choice: a mostly horizontal fling
 * flips the view flipper and moves the owner one month, and a tap on a day cell makes that day the
 * selected date in all three month adapters, keeping the hour and minute already chosen.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

final class ReminderTimeSettingGestureListener extends GestureDetector.SimpleOnGestureListener
{
	ReminderTimeSettingGestureListener(ReminderTimeSetting reminderTimeSetting)
	{
		super();
		this.owner = reminderTimeSetting;
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
	{
		boolean handled;

		try
		{
			// Flings that drift over 250 px vertically are ignored; right-to-left travel over 120
			// px at above 200 px/s goes forward, for example x 400 to 250 at -600.
			if(!(Math.abs(start.getY() - end.getY()) > 250.0F))
			{
				if(start.getX() - end.getX() > 120.0F && Math.abs(velocityX) > 200.0F)
				{
					this.owner.viewFlipper.setInAnimation(owner.slideLeftInAnim);
					this.owner.viewFlipper.setOutAnimation(owner.slideLeftOutAnim);
					this.owner.viewFlipper.showNext();
					this.owner.moveToNextMonth();
					handled = true;
					return handled;
				}

				if(end.getX() - start.getX() > 120.0F && Math.abs(velocityX) > 200.0F)
				{
					this.owner.viewFlipper.setInAnimation(owner.slideRightInAnim);
					this.owner.viewFlipper.setOutAnimation(owner.slideRightOutAnim);
					this.owner.viewFlipper.showPrevious();
					this.owner.moveToPreviousMonth();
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
		// Day cells are found by an id equal to grid position plus 5000; if no view or no tag is
		// found, the selection is left unchanged.
		LinearLayout dayView = (LinearLayout)this.owner.currentMonthGrid.findViewById(position + 5000);
		if(dayView != null && dayView.getTag() != null)
		{
			Date date = (Date)dayView.getTag();
			this.owner.settedCalendar.setTime(date);
			this.owner.currentMonthAdapter.setSelectedDate(this.owner.settedCalendar);
			this.owner.currentMonthAdapter.notifyDataSetChanged();
			this.owner.prevMonthAdapter.setSelectedDate(this.owner.settedCalendar);
			this.owner.prevMonthAdapter.notifyDataSetChanged();
			this.owner.nextMonthAdapter.setSelectedDate(this.owner.settedCalendar);
			this.owner.nextMonthAdapter.notifyDataSetChanged();
			// setTime took the tapped date's time of day, so the wheel-chosen hour and minute are
			// put back before the millis are read.
			this.owner.settedCalendar.set(Calendar.HOUR_OF_DAY, this.owner.hour);
			this.owner.settedCalendar.set(Calendar.MINUTE, this.owner.minute);
			this.owner.settedTimeMillis = this.owner.settedCalendar.getTimeInMillis();
		}

		return false;
	}

	final ReminderTimeSetting owner;
}
