/*
 * Click listener that toggles playback of the voice keyed by the play-voice button's String tag
 * and hides the read-status icon. It then calls RemindService to update the remind dates for the
 * current party, the reminder, the playing audio's id and the family.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

import com.ralvano.lago.app.sync.RemindService;

final class ReminderDetailSubmitClickListener implements android.view.View.OnClickListener {

    ReminderDetailSubmitClickListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onClick(View view) {
        String s = (String)detail.playVoiceButton.getTag();
        detail.appContext.toggleVoice(s, detail.playVoiceIcon);
        detail.readStatusIcon.setVisibility(View.GONE);
        RemindService.getInstance(detail.appContext).updateRemindDates(detail.appContext.getPartyId(), detail.remind.getRemindId(), detail.playingAudio.getAudioId(), detail.familyId);
    }

    final ReminderDetail detail;
}
