/*
 * Handles the birthday picker buttons: cancel closes without a result, lunar and gregorian switch
 * the visible wheel panel and swap button backgrounds, and confirm turns the visible panel's
 * wheels into a result Intent. The gregorian path builds "year-month-day" from wheel indexes. The
 * lunar path keeps the lunar labels for display and converts the selection to a solar date string
 * for the stored value, adjusting that string when the month is a leap month.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CalendarType2;
import com.ralvano.lago.app.util.CalendarUtils;

final class ChangeBirthdayClickListener implements View.OnClickListener {

	final ChangeBirthday changeBirthday;
	
	ChangeBirthdayClickListener(ChangeBirthday changeBirthday) {
		this.changeBirthday = changeBirthday;
	}
	

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_date_cancel:
			changeBirthday.finishSilently();
			break;
		case R.id.btn_date_sure:
			// If neither panel is visible, the bundle stays empty but RESULT_OK is still returned.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (changeBirthday.gregorianPanel.getVisibility() == View.VISIBLE) {
				StringBuffer sb = new StringBuffer();
				// Wheel indexes are zero-based offsets: year is startYear + index, and month and
				// day are index + 1. For example, startYear 1900 with indexes 90, 4 and 9 gives
				// "1990-5-10", with no zero padding.
				sb.append(changeBirthday.startYear + changeBirthday.gregYearWheel.getCurrentItem())
						.append("-")
						.append(changeBirthday.gregMonthWheel.getCurrentItem()+1).append("-")
						.append(changeBirthday.gregDayWheel.getCurrentItem()+1);
				// For the gregorian calendar, the display text and the stored value are the same
				// string.
				bundle.putString("birthday", sb.toString());
				bundle.putString("birthdayValue", sb.toString());
				bundle.putInt("isLunar", CalendarType2.YANG_LI.value);
			} else if (changeBirthday.lunarPanel.getVisibility() == View.VISIBLE) {
				StringBuffer sb = new StringBuffer();
				// Here the wheel labels themselves are joined, so "birthday" holds display text
				// rather than numbers.
				sb.append(changeBirthday.lunarYearWheel.getAdapter().getItem(changeBirthday.lunarYearWheel.getCurrentItem()))
						.append("-")
						.append(changeBirthday.lunarMonthWheel.getAdapter().getItem(changeBirthday.lunarMonthWheel.getCurrentItem()))
						.append("-")
						.append(changeBirthday.lunarDayWheel.getAdapter().getItem(changeBirthday.lunarDayWheel.getCurrentItem()));
				bundle.putString("birthday", sb.toString());
				// The month number is parsed from the month label and used for both the conversion
				// and the leap-month day count.
				int i = CalendarUtils.lunarMonthNumber(changeBirthday.lunarMonthWheel.getAdapter().getItem(
								changeBirthday.lunarMonthWheel
										.getCurrentItem()));
				String str = CalendarUtils.lunarToSolar(changeBirthday.startYear
						+ changeBirthday.lunarYearWheel.getCurrentItem(), i,
						changeBirthday.lunarDayWheel.getCurrentItem()+1);
				// A leap month is marked with "闰" in its label
				if (changeBirthday.lunarMonthWheel.getAdapter()
						.getItem(changeBirthday.lunarMonthWheel.getCurrentItem())
						.contains("闰"))
					str = CalendarUtils.applyLeapMonth(str, CalendarUtils
							.monthDays(changeBirthday.startYear
									+ changeBirthday.lunarYearWheel.getCurrentItem(), i));
				// "birthdayValue" holds the converted solar string, while "birthday" keeps the
				// lunar labels.
				bundle.putString("birthdayValue", str);
				bundle.putInt("isLunar", CalendarType2.YIN_LI.value);
			}
			intent.putExtras(bundle);
			changeBirthday.setResult(Activity.RESULT_OK, intent);
			changeBirthday.finishSilently();
			break;
		case R.id.btn_date_lunar:
			// The confirm branch checks the visibility set here to decide which calendar to read.
			changeBirthday.gregorianPanel.setVisibility(View.GONE);
			changeBirthday.lunarPanel.setVisibility(View.VISIBLE);
			changeBirthday.showLunar();
			changeBirthday.gregorianButton
					.setBackgroundResource(R.drawable.gregorian_normal);
			changeBirthday.lunarButton
					.setBackgroundResource(R.drawable.lunar_pressed);
			break;
		case R.id.btn_date_gregorian:
			changeBirthday.gregorianPanel.setVisibility(View.VISIBLE);
			changeBirthday.lunarPanel.setVisibility(View.GONE);
			changeBirthday.showGregorian();
			changeBirthday.gregorianButton
					.setBackgroundResource(R.drawable.gregorian_pressed);
			changeBirthday.lunarButton
					.setBackgroundResource(R.drawable.lunar_normal);
			break;
		}
	}
}
