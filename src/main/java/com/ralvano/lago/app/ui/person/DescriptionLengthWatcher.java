/*
 * Keeps the personal description within 70 units of PersonalDescription.weightedLength after every
 * edit. Any overflow is trimmed one step at a time from just before the cursor, and then the
 * counter is refreshed.
 */
package com.ralvano.lago.app.ui.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制输入个性签名不高于70个字符
 *
 */
final class DescriptionLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;

    final PersonalDescription description;

    DescriptionLengthWatcher(PersonalDescription description) {
        this.description = description;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        selectionStart = description.autographEdit.getSelectionStart();
        selectionEnd = description.autographEdit.getSelectionEnd();
        // The watcher in description.textWatcher is removed while deleting, so these deletions do
        // not run afterTextChanged again.
        description.autographEdit.removeTextChangedListener(description.textWatcher);

        while (PersonalDescription.weightedLength(s.toString()) > 70) { //当超过字数限制后
            // Example, if each char weighs one unit: pasting two chars at the end of a 70-unit
            // text leaves the cursor at 72. The first pass deletes index 71 and the second deletes
            // index 70, which brings the text back to 70.
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // Puts the cursor where trimming stopped, then re-adds the watcher before the counter is
        // recomputed from the trimmed text.
        description.autographEdit.setSelection(selectionStart);
        description.autographEdit.addTextChangedListener(description.textWatcher);
        description.updateCount();
    }
}
