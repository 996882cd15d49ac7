/*
 * Click handler for a card's voice button. It toggles playback of the voice whose id is stored as
 * the play button's tag, and hides the card's unread mark. It then records the read state for the
 * current user, the note and the voice post, passing the time given at construction as the last
 * value.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.sync.DraftDao;

final class CardAlarmPlayClickListener implements OnClickListener {

	final LagoCardView owner;
	private final LagoPost alarm;
	private final long time;
	private final Note lago;

	CardAlarmPlayClickListener(LagoCardView lagoCardView, Note lago, LagoPost alarm, long time) {
		this.owner = lagoCardView;
		this.lago = lago;
		this.alarm = alarm;
		this.time = time;
	}

	@Override
	public final void onClick(View v) {
		// The play button's tag must hold a String, or this cast throws.
		String playID = (String) owner.playButton.getTag();
		owner.appContext.toggleVoice(playID, owner.playIcon);

		// 设置已读状态
		owner.alarmIcon.setVisibility(android.view.View.GONE);

		DraftDao draftDao = DraftDao.getInstance(owner.appContext);
		// Saves the post for this user and note; bindAlarms reads it back through countDrafts.
		draftDao.updateAudioReadStatus(owner.appContext.getPartyId(), lago.getRecordId(), alarm.getPostKey(), 0L, time);
	}
}
