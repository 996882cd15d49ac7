/*
 * Plays or stops the ring voice on tap. The URL is read from the tag on ringPlayVoice and toggled,
 * with ringRecordIcon as the indicator.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RemindTemplateDetailSecondTagListener implements View.OnClickListener {

	final RemindTemplateDetail detail;

	RemindTemplateDetailSecondTagListener(RemindTemplateDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		String url = (String) detail.ringPlayVoice.getTag();
		detail.appContext.toggleVoice(url, detail.ringRecordIcon);
	}
}
