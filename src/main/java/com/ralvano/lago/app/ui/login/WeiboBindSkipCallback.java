/*
 * Acts as the dismiss action of the bind-mobile prompt that WeiboLoginHandler shows: it skips
 * binding and opens Main from the handler's Entry activity.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.enums.DismissCallback;
import com.ralvano.lago.app.ui.Main;

final class WeiboBindSkipCallback implements DismissCallback {
	final WeiboLoginHandler owner;

	WeiboBindSkipCallback(WeiboLoginHandler weiboLoginHandler) {
		owner = weiboLoginHandler;
	}

	@Override
	public final void onDismiss() {
		owner.activity.openActivity(Main.class);
	}
}
