/*
 * Click listener that toggles voice playback for the String key stored as the play-ring button's
 * tag. It passes the play-ring icon to toggleVoice along with that key.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderDetailEditClickListener implements android.view.View.OnClickListener {

    ReminderDetailEditClickListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onClick(View view) {
        String s = (String)detail.playRingButton.getTag();
        detail.appContext.toggleVoice(s, detail.playRingIcon);
    }

    final ReminderDetail detail;
}
