/*
 * Keeps the lunar wheels consistent with a newly chosen year. The month wheel is rebuilt from that
 * year's leap-month value, then the day wheel is sized to 29 or 30 days from the month now
 * selected. Any exception during this is logged, and the wheels keep whatever adapters were set
 * before it.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.wheel.OnWheelValueListener;

final class ChangeBirthdayYearListener implements OnWheelValueListener {

	final ChangeBirthday changeBirthday;
	
	ChangeBirthdayYearListener(ChangeBirthday changeBirthday) {
		this.changeBirthday = changeBirthday;
	}
	

	// Rebuilds the lunar month and day options for the newly selected year
	@Override
		public final void onValueChanged(int newValue) {
			// newValue is the year wheel index, so for example startYear 1900 and index 100 give
			// 2000.
			int year = changeBirthday.startYear + newValue;
			try {
				// Month options are built from the year's leapMonthOf value and turned into
				// display labels before being set.
				changeBirthday.lunarMonthWheel.setAdapter(new BirthdayWheelAdapter(changeBirthday,
						changeBirthday, changeBirthday.toDisplayOptions(changeBirthday
								.monthOptions(CalendarUtils
										.leapMonthOf(year)))));
				// The month label is read after the new adapter is set, so the day count follows
				// the month now shown.
				if (changeBirthday.parseLeapMonth(changeBirthday.lunarMonthWheel.getAdapter()
						.getItem(changeBirthday.lunarMonthWheel.getCurrentItem())) == 0) {
					if (CalendarUtils.februaryDays(year) == 29)
						changeBirthday.lunarDayWheel
								.setAdapter(new BirthdayWheelAdapter(changeBirthday,
										changeBirthday, changeBirthday.days29));
					else
						changeBirthday.lunarDayWheel
								.setAdapter(new BirthdayWheelAdapter(changeBirthday,
										changeBirthday, changeBirthday.days30));
				} else if (CalendarUtils.monthDays(year, changeBirthday.parseLeapMonth(changeBirthday.lunarMonthWheel
						.getAdapter().getItem(
								changeBirthday.lunarMonthWheel.getCurrentItem()))) == 29)
					changeBirthday.lunarDayWheel.setAdapter(new BirthdayWheelAdapter(changeBirthday,
							changeBirthday, changeBirthday.days29));
				else
					changeBirthday.lunarDayWheel.setAdapter(new BirthdayWheelAdapter(changeBirthday,
							changeBirthday, changeBirthday.days30));
			} catch (Exception e) {
				// Failures are only logged, and the listener does not retry or restore the
				// previous adapters.
				AppLogger.error(ChangeBirthday.TAG, e.toString());
			}
		}
}
