/*
 * Acts as the confirm action of the bind-mobile prompt that WeiboLoginHandler shows: it opens
 * Register on that handler's Entry activity with register_type 7.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class WeiboBindRegisterCallback implements ConfirmCallback {
	final WeiboLoginHandler owner;

	WeiboBindRegisterCallback(WeiboLoginHandler weiboLoginHandler) {
		owner = weiboLoginHandler;
	}

	@Override
	public final void onConfirm() {
		Bundle attendBundle = new Bundle();
		attendBundle.putInt("register_type", 7);// 跳转注册页面，根据type判断跳转哪种注册类型
		owner.activity.openActivity(Register.class, attendBundle);
	}
}
