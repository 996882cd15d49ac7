/*
 * Routes the reminder screen's buttons. Back finishes, later opens the interval dialog, details
 * goes through openDetails, and know calls dismissReminder, which finishes.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

import com.ralvano.lago.app.R;

class MsgByLagoClickListener implements View.OnClickListener{

	final MsgByLago activity;
	
	MsgByLagoClickListener(MsgByLago aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:// 返回
			activity.finish();
			break;
		case R.id.bt_msg_by_lago_later:// 稍后提醒
			activity.showSnoozeDialog();
			break;
		case R.id.bt_msg_by_lago_detailed_information:// 查看详情界面
			activity.openDetails();
			break;
		case R.id.bt_msg_by_lago_know:// 知道了
			activity.dismissReminder();
			break;
		}
	}
}
