/*
 * Wheel listener that, on any change, calls the screen's changeBirthday with the three gregorian
 * wheels. It ignores newValue and reads the wheels' current items instead.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.wheel.OnWheelValueListener;

final class ChangeBirthdayDayListener implements OnWheelValueListener {

	final ChangeBirthday changeBirthday;
	
	ChangeBirthdayDayListener(ChangeBirthday changeBirthday) {
		this.changeBirthday = changeBirthday;
	}
	

	@Override
	public final void onValueChanged(int newValue) {
		changeBirthday.changeBirthday(changeBirthday.gregYearWheel, changeBirthday.gregMonthWheel,
				changeBirthday.gregDayWheel);
	}
}
