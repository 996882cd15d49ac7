/*
 * Keeps the family introduction within a weighted length of 140, as counted by
 * CreateFamily.countWeightedLength. After each edit it trims characters before the cursor, then
 * refreshes the introduction counter, in the same way the name field is held to 6.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionTextWatcher implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final CreateFamily family;

    DescriptionTextWatcher(CreateFamily createFamily) {
        this.family = createFamily;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.selectionStart = this.family.et_lago_intro.getSelectionStart();
        this.selectionEnd = this.family.et_lago_intro.getSelectionEnd();
        // The intro watcher is detached during trimming so the deletions do not re-enter it. It is
        // restored only after the cursor is placed.
        this.family.et_lago_intro.removeTextChangedListener(this.family.introWatcher);
        // Drop characters before the cursor until the text fits the limit
        while (CreateFamily.countWeightedLength(s.toString()) > 140) {
            // Each pass removes the range from one before the selection start up to the selection
            // end, then shifts both ends left by one.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
        }
        this.family.et_lago_intro.setSelection(this.selectionStart);
        this.family.et_lago_intro.addTextChangedListener(this.family.introWatcher);
        this.family.updateIntroCount();
    }
}
