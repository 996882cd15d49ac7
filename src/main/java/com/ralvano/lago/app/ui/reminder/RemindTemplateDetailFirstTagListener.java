/*
 * Plays or stops the record voice on tap. The URL is read from the tag on playRecordVoice and
 * toggled, with playRecordIcon as the indicator.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RemindTemplateDetailFirstTagListener implements View.OnClickListener {
	final RemindTemplateDetail detail;


	RemindTemplateDetailFirstTagListener(RemindTemplateDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		String url = (String) detail.playRecordVoice.getTag();
		detail.appContext.toggleVoice(url, detail.playRecordIcon);
	}
}
