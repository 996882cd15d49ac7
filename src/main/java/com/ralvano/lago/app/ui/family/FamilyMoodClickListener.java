/*
 * Handles clicks on the mood details page: the voice comment, the back button, the comment
 * composer and sharing.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.ui.ContentEntry;

final class FamilyMoodClickListener implements android.view.View.OnClickListener {
	final FamilyMoodDetails moodPage;

	FamilyMoodClickListener(FamilyMoodDetails moodPage) {
		this.moodPage = moodPage;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// The voice URL is read from the voice icon's tag and passed to toggleVoice with playIcon.
		// The unread marker is then hidden, and saveTimeRange is called with 0 for this mood's
		// audio comment, for the current party and family.
		case R.id.iv_family_mood_play_record_voice:
			String url = (String) moodPage.voiceIcon
					.getTag();
			moodPage.appContext.toggleVoice(url, moodPage.playIcon);
			moodPage.readStatusIcon.setVisibility(View.GONE);
			MoodRepository.getInstance(moodPage.appContext)
					.saveTimeRange(moodPage.appContext.getPartyId(),
							moodPage.mood.getId(),
							moodPage.audioComment.getId(), 0L,
							moodPage.appContext.getCurrentFamilyId());
			break;
		case R.id.btn_back_btn:
			moodPage.finish();
			break;
		case R.id.bt_family_mood_details_comment:
			// The composer opens with an empty MediaGroup and the comment entry type, and its
			// result returns under request code 9.
			Intent intent = new Intent(moodPage, ContentEntry.class);
			intent.putExtra("complexContent", new MediaGroup());
			intent.putExtra("entryType", LagoSource.FROM_LAGO_COMMENT.code);
			moodPage.startActivityForResult(intent, 9);
			moodPage.overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn_right_btn:
			moodPage.shareMood(view);
			break;
		}
	}
}
