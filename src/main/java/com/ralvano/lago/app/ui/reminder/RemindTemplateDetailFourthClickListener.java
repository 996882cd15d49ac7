/*
 * Click listener that hands each click and the clicked view to onClick on RemindTemplateDetail_,
 * which handles it there.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RemindTemplateDetailFourthClickListener implements View.OnClickListener {

	final RemindTemplateDetail_ detail;

	RemindTemplateDetailFourthClickListener(RemindTemplateDetail_ detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.onClick(v);
	}
}
