/*
 * A DismissCallback that, when onDismiss fires, calls respondToInvitation on GuideFillinName with
 * a fixed first argument of 1, plus the ResultDetail and name captured at construction.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.DismissCallback;

final class GuideFillinNameCallback implements DismissCallback {
	final GuideFillinName activity;
	private final ResultDetail bean;
	private final String name;

	GuideFillinNameCallback(final GuideFillinName activity, final ResultDetail bean, final String name) {
		this.activity = activity;
		this.bean = bean;
		this.name = name;
	}

	@Override
	public final void onDismiss() {
		activity.respondToInvitation(1, bean, name);
	}
}
