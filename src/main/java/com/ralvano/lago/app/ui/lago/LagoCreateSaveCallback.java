/*
 * On confirm, copies the subject and content fields into the owner's lagoEntity and saves it as a
 * draft through DraftDao. It then returns RESULT_OK with an empty intent and closes the screen.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;

final class LagoCreateSaveCallback implements ConfirmCallback {

	final LagoCreate owner;

	LagoCreateSaveCallback(LagoCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {

		// The entity is updated before the save, so the stored draft matches the text in the two
		// fields at the moment of confirm.
		owner.lagoEntity.setLagoSubject(owner.subjectEdit.getText().toString());
		owner.lagoEntity.setLagoContent(owner.contentText.getText().toString());

		// a save error is logged and the screen stays open, so no RESULT_OK finish follows
		try {
			DraftDao.getInstance(owner.appContext).save(owner.lagoEntity);
		} catch (Exception e) {
			AppLogger.error("LagoCreate",e.toString());
			return;
		}

		// 定义意图对象
		Intent intent = new Intent();
		// 设置结果，并进行传送
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}

}
