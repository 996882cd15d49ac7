/*
 * Dismiss callback for the phone page's invite dialog; onDismiss does nothing, so declining opens
 * no page.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

/**
 * 取消回调，不做处理
 */
final class NoopCallback implements DismissCallback {

	// 电话No结果处理器
	final PhoneNoResultHandler handler;

	NoopCallback(PhoneNoResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss() {
		// 取消时不做处理
	}
}
