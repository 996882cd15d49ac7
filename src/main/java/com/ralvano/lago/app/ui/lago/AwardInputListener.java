/*
 * Handles the text confirmed in the award input dialog. Empty or null text only shows a short
 * toast. Any other text is shown in awardContentText and stored on lagoEntity as the award.
 */
package com.ralvano.lago.app.ui.lago;

import android.text.TextUtils;

final class AwardInputListener implements
		com.ralvano.lago.app.widget.dialog.TextInputCallback {
	final LagoCreate create;

	AwardInputListener(LagoCreate create) {
		this.create = create;
	}

	@Override
	public final void onInputConfirmed(String text) {
		if (TextUtils.isEmpty(text)) {
			this.create.showShortToast("请输入奖励内容");
		} else {
			this.create.awardContentText.setText(text);
			this.create.lagoEntity.setAward(text);
		}
	}
}
