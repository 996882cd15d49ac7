/*
 * Gender chooser buttons: each returns RESULT_OK with the localized label under "Gender" and the
 * Gender enum code under "genderType", then closes the screen via finishSilently. Other view ids
 * do nothing.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.Gender;

final class ChangeGenderClickListener implements View.OnClickListener {

	final ChangeGender changeGender;
	ChangeGenderClickListener(ChangeGender changeGender){
		this.changeGender = changeGender;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.bt_choose_gender_man:
			intent = new Intent();
			bundle = new Bundle();
			// The label and the code travel together, so the caller gets both the display text and
			// the stored value from one result.
			bundle.putString("Gender", changeGender.getText(R.string.male).toString());
			bundle.putString("genderType", Gender.MALE.code);
			intent.putExtras(bundle);
			changeGender.setResult(Activity.RESULT_OK, intent);
			changeGender.finishSilently();
			break;
		case R.id.bt_choose_gender_woman:
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("Gender", changeGender.getText(R.string.female).toString());
			bundle.putString("genderType", Gender.FEMALE.code);
			intent.putExtras(bundle);
			changeGender.setResult(Activity.RESULT_OK, intent);
			changeGender.finishSilently();
			break;
		}
	}
}
