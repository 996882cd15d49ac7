/*
 * Dispatches clicks on the phone-number page by view id: back finishes the page, the right button
 * runs searchMember, the country row runs pickCountry, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 电话No点击监听器
 */
final class PhoneNoClickListener implements View.OnClickListener {

	// 添加家庭成员页面(根据电话No)
	final AddMemberByPhoneNo activity;

	PhoneNoClickListener(AddMemberByPhoneNo activity) {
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

		// 查询电话号码对应的用户
		case R.id.btn_right_btn:

			// 查询家庭成员
			this.activity.searchMember();

			break;

		// 选择国家
		case R.id.country_code_ll:

			// 选择国家
			this.activity.pickCountry();

			break;

		default:

			break;
		}
	}
}
