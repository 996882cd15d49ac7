/*
 * Click handler for a voice item on a detail view. It keeps the note, post and time it was given
 * when built. On click it toggles voice playback through the owner's app context, hides the
 * owner's clock icon and updates the stored audio read status through DraftDao.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.sync.DraftDao;

final class AlarmPlayClickListener implements View.OnClickListener {

    final LagoDetailView owner;
    private final LagoPost alarm;
    private final long time;
    private final Note lago;

    AlarmPlayClickListener(LagoDetailView owner, Note lago, LagoPost alarm, long time) {
        this.owner = owner;
        this.lago = lago;
        this.alarm = alarm;
        this.time = time;
    }

    @Override
    public final void onClick(View view) {
        // The photo image's tag must hold a String; a tag of any other type throws
        // ClassCastException here.
        String tag = ((String) owner.photoImage.getTag());
        owner.appContext.toggleVoice(tag, owner.extraImage);
        owner.clockIcon.setVisibility(View.GONE);
        DraftDao.getInstance(owner.appContext).updateAudioReadStatus(owner.appContext.getPartyId(), this.lago.getRecordId(), this.alarm.getId(), 0L, this.time);
    }
}
