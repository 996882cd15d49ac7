/*
 * Finishes the SelectIdentity screen when its back button is clicked. Other views are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

final class SelectIdentityBackListener implements View.OnClickListener {

	final SelectIdentity owner;

	SelectIdentityBackListener(final SelectIdentity owner) {
		this.owner = owner;
	}

	public final void onClick(final View v) {

		switch (v.getId()) {
		case R.id.btn_back_btn:
			owner.finish();
			break;

		// Clicks on any other view are ignored.
		default:
			break;
		}
	}
}
