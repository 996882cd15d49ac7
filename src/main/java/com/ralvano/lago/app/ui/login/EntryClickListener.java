/*
 * Routes clicks on the login screen by view id. Back finishes the screen, forgot-password opens
 * ForgetPassword, and the login and two third-party buttons call back into Entry. The request-code
 * and overseas-phone buttons open their own screens, and ids with no case are ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.ForgetPassword;

final class EntryClickListener implements View.OnClickListener {
	final Entry activity;

	EntryClickListener(Entry entry) {
		activity = entry;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back_btn:
			activity.finish();
			break;

		case R.id.tv_forget_password:
			Intent forgetIntent = new Intent(activity, ForgetPassword.class);
			activity.startActivity(forgetIntent);
			break;

		case R.id.btn_entry_login:
			activity.onLoginClick(view);
			break;

		case R.id.tv_sina_login:
			activity.loginWithWeibo();
			break;

		case R.id.tv_qq_login:
			activity.loginWithQQ();
			break;

		case R.id.btn_entry_request_code_login:
			activity.openActivity(RequestCode.class);
			break;

		case R.id.btn_login_overseas_phone:
			// Here register_type is 8, while the third-party bind dialogs pass 7.
			Bundle registerBundle = new Bundle();
			registerBundle.putInt("register_type", 8);// 跳转注册页面，根据type判断跳转哪种注册类型
			activity.openActivity(Register.class, registerBundle);
			break;
		}
	}
}
