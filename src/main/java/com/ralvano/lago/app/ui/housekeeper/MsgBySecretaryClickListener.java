/*
 * Handles clicks on the secretary message screen; only the back button id is matched, and it
 * finishes the activity.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

import com.ralvano.lago.app.R;

class MsgBySecretaryClickListener implements View.OnClickListener{
	
	final MsgBySecretary activity;
	
	MsgBySecretaryClickListener(MsgBySecretary aActivity) {
		super();
		this.activity = aActivity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:// 返回
			activity.finish();
			break;
		}
	}
	
}
