package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.ImageView;

import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * Plays a comment's voice clip, hides its read marker and records the play.
 */
final class VoicePlayClickListener implements View.OnClickListener {

    final ReminderDetailAdapter adapter;

	private ImageView playIcon;
	private RemindInteract interact;
	private long audioId;
	private ImageView readStatus;
	private int position;

	/**
	 * audioId is unboxed into a long, so it must not be null.
	 */
	public VoicePlayClickListener(ReminderDetailAdapter adapter, int position, RemindInteract interact, Long audioId, ImageView playIcon, ImageView readStatus) {
		this.adapter = adapter;
		this.playIcon = playIcon;
		this.readStatus = readStatus;
		this.interact = interact;
		this.audioId = audioId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String path = (String) v.getTag();
		
		// A blank or missing tag on the clicked view makes the click do nothing.
		if (CommonUtils.isNotBlank(path)) {
		    adapter.reminderDetail.appContext.toggleVoice(path, playIcon);
		    readStatus.setVisibility(View.GONE);
		    // The row is looked up by position at click time, and every file in it is marked read,
		    // not only the audio.
		    for (RemindFile entity : ((RemindInteract) adapter.reminderDetail.interacts.get(position)).getItems()) {
		        entity.setReadStatus(1);
		    }//for
		    
		    // The ids saved come from the interact captured at bind time. The read mark goes to the
		    // reminder's voice read status, which is what the comment files are read back with.
		    RemindService.getInstance(adapter.reminderDetail.appContext)
		        .updateRemindDates(adapter.reminderDetail.appContext.getPartyId(), interact.getRemindId(), audioId,
		                adapter.reminderDetail.familyId);
		}//if
	}

}
