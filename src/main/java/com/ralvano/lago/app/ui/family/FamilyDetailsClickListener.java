/*
 * Click handler for the family details page: the back button closes it, and clicks on any other
 * view are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

final class FamilyDetailsClickListener implements
		android.view.View.OnClickListener {
	final FamilyInfoDetails details;

	FamilyDetailsClickListener(FamilyInfoDetails details) {
		this.details = details;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			details.finish();
			break;
		default:
			break;
		}
	}
}
