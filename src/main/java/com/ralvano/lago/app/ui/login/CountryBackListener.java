/*
 * Handles the back button of the country-code screen: it finishes the screen and plays the
 * push-right animations, which must follow finish to apply to that exit.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;

final class CountryBackListener implements View.OnClickListener {
	final CountryCode activity;

	CountryBackListener(CountryCode countrycode) {
		activity = countrycode;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
