/*
 * Acts as the confirm action of a dialog on the name-guide screen: it calls respondToInvitation
 * with 2 and with the result detail and text captured when the callback was built.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.ConfirmCallback;

final class GuideFillinCallback implements ConfirmCallback {
	final GuideFillinName activity;
	private final ResultDetail user;
	private final String text;

	GuideFillinCallback(GuideFillinName guidefillinname,
			ResultDetail resultdetail, String s) {
		activity = guidefillinname;
		user = resultdetail;
		text = s;
	}

	@Override
	public final void onConfirm() {
		activity.respondToInvitation(2, user, text);
	}
}
