/*
 * Title bar handler for the lago number screen: back finishes it, the right button passes the
 * tapped view to onSaveClick, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;

import com.ralvano.lago.app.R;

final class ChangeLagoNoClickListener implements View.OnClickListener {

	final ChangeLagoNo changeLagoNo;
	ChangeLagoNoClickListener(ChangeLagoNo changeLagoNo){
		this.changeLagoNo = changeLagoNo;
	}
	

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			changeLagoNo.finish();
			break;
		case R.id.btn_right_btn:
			changeLagoNo.onSaveClick(v);
			break;
		}
	}
}
