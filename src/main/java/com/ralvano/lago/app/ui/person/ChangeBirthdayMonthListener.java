package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.wheel.OnWheelValueListener;

final class ChangeBirthdayMonthListener implements OnWheelValueListener {

	final ChangeBirthday changeBirthday;
	
	ChangeBirthdayMonthListener(ChangeBirthday changeBirthday) {
		this.changeBirthday = changeBirthday;
	}
	

	// Rebuilds the lunar day options for the newly selected month
	@Override
		public final void onValueChanged(int newValue) {
			// A parseLeapMonth result of 0 selects the februaryDays check for the year, and any
			// other result selects monthDays for that year and number. If either check gives 29,
			// days29 is installed, otherwise days30. The year is startYear plus the lunar year
			// wheel's index.
			if (changeBirthday.parseLeapMonth(changeBirthday.lunarMonthWheel.getAdapter().getItem(
					changeBirthday.lunarMonthWheel.getCurrentItem())) == 0)
				if (CalendarUtils.februaryDays(changeBirthday.lunarYearWheel.getCurrentItem()
						+ changeBirthday.startYear) == 29)
					changeBirthday.lunarDayWheel
							.setAdapter(new BirthdayWheelAdapter(changeBirthday,
									changeBirthday, changeBirthday.days29));
				else
					changeBirthday.lunarDayWheel
							.setAdapter(new BirthdayWheelAdapter(changeBirthday,
									changeBirthday, changeBirthday.days30));
			else if (CalendarUtils
					.monthDays(changeBirthday.lunarYearWheel.getCurrentItem()
							+ changeBirthday.startYear, changeBirthday
							.parseLeapMonth(changeBirthday.lunarMonthWheel
									.getAdapter().getItem(
											changeBirthday.lunarMonthWheel
													.getCurrentItem()))) == 29)
				changeBirthday.lunarDayWheel.setAdapter(new BirthdayWheelAdapter(
						changeBirthday, changeBirthday, changeBirthday.days29));
			else
				changeBirthday.lunarDayWheel.setAdapter(new BirthdayWheelAdapter(
						changeBirthday, changeBirthday, changeBirthday.days30));
		}
}
