/*
 * Sends the name screen's clicks to its ChangePersonName activity: back finishes it, the right
 * title button passes the view to onSaveClick, and any other id does nothing.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;

import com.ralvano.lago.app.R;

final class ChangePersonNameClickListener implements View.OnClickListener {
	final ChangePersonName changePersonName;

	ChangePersonNameClickListener(ChangePersonName changePersonName) {
		super();
		this.changePersonName = changePersonName;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:	// 返回
			changePersonName.finish();
			break;
		case R.id.btn_right_btn:	// 保存修改
			changePersonName.onSaveClick(view);
			break;
		}
	}

}
