/*
 * Confirming the save copies the on-screen subject and content into lagoEntity and saves it
 * through DraftDao. On success it finishes the screen with result -1, which is Activity.RESULT_OK,
 * and an empty intent.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;

import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.util.AppLogger;

final class SaveListener implements ConfirmCallback {
	final LagoCreate create;

	SaveListener(LagoCreate create) {
		this.create = create;
	}

	@Override
	public final void onConfirm() {
		// The fields are copied before saving so the stored draft holds what is on screen rather
		// than earlier entity values.
		this.create.lagoEntity
				.setLagoSubject(this.create.subjectEdit.getText().toString());
		this.create.lagoEntity
				.setLagoContent(this.create.contentText.getText().toString());
		// A failed save is logged and the screen stays open, so no RESULT_OK finish follows.
		try {
			DraftDao.getInstance(this.create.appContext).save(
					this.create.lagoEntity);
		} catch (Exception e) {
			AppLogger.error("LagoCreate", e.toString());
			return;
		}

		Intent intent = new Intent();
		this.create.setResult(-1, intent);
		this.create.finish();
	}
}
