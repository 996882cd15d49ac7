/*
 * Routes clicks on the member chooser's header buttons: the back button closes the owner screen,
 * and the right button asks ChooseLagoMember to confirm the selection. Clicks from other views do
 * nothing.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

import com.ralvano.lago.app.R;

final class ChooseLagoMemberClickListener implements View.OnClickListener {

	final ChooseLagoMember owner;

	ChooseLagoMemberClickListener(ChooseLagoMember owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			owner.finish();
			break;

		case R.id.btn_right_btn:
			ChooseLagoMember.confirmSelection(owner);
			break;

		}
	}

}
