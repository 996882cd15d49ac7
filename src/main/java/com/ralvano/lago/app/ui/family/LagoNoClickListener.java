/*
 * Dispatches clicks on the lago-no page by view id: the back button finishes the page, the right
 * button starts searchMember, and any other id is ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 拉勾No点击监听器
 */
final class LagoNoClickListener implements View.OnClickListener {

	// 添加家庭成员页面(根据拉勾No)
	final AddMemberByLagoNo activity;

	LagoNoClickListener(AddMemberByLagoNo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		// 关闭页面
		case R.id.btn_back_btn:

			// 关闭页面
			this.activity.finish();

			break;

		// 查询拉勾号
		case R.id.btn_right_btn:

			// 查询家庭成员
			this.activity.searchMember();

			break;

		default:

			break;
		}
	}
}
