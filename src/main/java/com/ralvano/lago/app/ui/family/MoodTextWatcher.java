/*
 * Limits the mood tag to 12, as counted by CreateFamilyMood.countTagLength, and refreshes the tag
 * counter and mood view after every edit.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class MoodTextWatcher implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final CreateFamilyMood mood;

    MoodTextWatcher(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.selectionStart = this.mood.tagEdit.getSelectionStart();
        this.selectionEnd = this.mood.tagEdit.getSelectionEnd();
        // Unlike the family watchers, this removes at most one range before the cursor per call.
        // It writes the text back with setText before restoring the saved start as the cursor.
        if (this.mood.countTagLength() > 12) {
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart;
            this.mood.tagEdit.setText(s);
            this.mood.tagEdit.setSelection(tempSelection);
        }
        this.mood.updateTagCount();
        CreateFamilyMood.refreshMoodView(this.mood);
    }
}
