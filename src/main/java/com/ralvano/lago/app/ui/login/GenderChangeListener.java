/*
 * Records the radio choice on the name-guide screen by writing the matching Gender code into
 * activity.gender. A checked id other than the male or female button leaves the field unchanged.
 */
package com.ralvano.lago.app.ui.login;

import android.widget.RadioGroup;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.Gender;

final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
	final GuideFillinName activity;

	GenderChangeListener(GuideFillinName guidefillinname) {
		activity = guidefillinname;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		case R.id.rb_male:
			activity.gender = Gender.MALE.code;
			break;

		case R.id.rb_female:
			activity.gender = Gender.FEMALE.code;
			break;
		}
	}
}
