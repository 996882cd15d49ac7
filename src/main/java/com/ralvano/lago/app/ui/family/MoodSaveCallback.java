/*
 * On confirmation, copies the tag, description and location text into the mood, stamps it and
 * saves it as a draft through MoodRepository. It then finishes with RESULT_OK.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.sync.MoodRepository;

final class MoodSaveCallback implements ConfirmCallback {
    final CreateFamilyMood mood;

    MoodSaveCallback(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // com.ralvano.lago.app.enums.ConfirmCallback
    public final void onConfirm() {
        this.mood.mood.setMoodTitle(this.mood.tagEdit.getText().toString());
        this.mood.mood.setMoodLevel(this.mood.mood.getMoodLevel());
        this.mood.mood.setMoodDescBrief(this.mood.describeView.getText().toString());
        this.mood.mood.setLocation(this.mood.locationView.getText().toString());
        // The two times come from separate clock reads, so they can differ by a millisecond. The
        // create time is reset to now on every save.
        this.mood.mood.setCreateTime(System.currentTimeMillis());
        this.mood.mood.setUpdateTime(System.currentTimeMillis());
        MoodRepository.getInstance(this.mood.appContext).saveDraft(this.mood.mood);
        Intent intent = new Intent();
        this.mood.setResult(-1, intent);
        this.mood.finish();
    }
}
