/*
 * Keeps the family name field within a weighted length of 6, as counted by
 * CreateFamily.countWeightedLength. After each edit it trims characters before the cursor, then
 * refreshes the name counter.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
    final CreateFamily family;
    private int selectionEnd;
    private int selectionStart;

    CodeTextWatcher(CreateFamily createFamily) {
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
        this.selectionStart = this.family.et_lago_name.getSelectionStart();
        this.selectionEnd = this.family.et_lago_name.getSelectionEnd();
        // The name watcher is detached while the text is trimmed, so the deletions below do not
        // fire it again. It is reattached only after the cursor has been set.
        this.family.et_lago_name.removeTextChangedListener(this.family.nameWatcher);
        // Drop characters before the cursor until the text fits the limit
        while (CreateFamily.countWeightedLength(s.toString()) > 6) {
            // With a collapsed cursor at 5, one pass deletes index 4 and moves both ends to 4.
            // Passes repeat until the weighted count is 6 or less.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart--;
            this.selectionEnd--;
        }
        this.family.et_lago_name.setSelection(this.selectionStart);
        this.family.et_lago_name.addTextChangedListener(this.family.nameWatcher);
        this.family.updateNameCount();
    }
}
