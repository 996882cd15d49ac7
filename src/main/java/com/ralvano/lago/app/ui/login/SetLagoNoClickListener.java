/*
 * Routes the SetLagoNo screen's clicks: the back button finishes the screen, the right button
 * calls submitForm, and other ids do nothing.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;

final class SetLagoNoClickListener implements View.OnClickListener {
	SetLagoNoClickListener(SetLagoNo setLagoNo) {
		this.setLagoNo = setLagoNo;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back_btn:
			setLagoNo.finish();
			return;
		case R.id.btn_right_btn:
			setLagoNo.submitForm();
			break;
		}
	}

    private final SetLagoNo setLagoNo;

}
