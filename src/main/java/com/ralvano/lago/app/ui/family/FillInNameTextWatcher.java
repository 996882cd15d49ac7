/*
 * Caps the length of the name field: after each edit it deletes text just before the cursor until
 * the activity's countChars reports at most 14, then refreshes the activity's counter.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text wather for fill in person name page.
 */
final class FillInNameTextWatcher implements TextWatcher {

    final FillInNameToSendMsg activity;
    private int selectionEnd;
    private int selectionStart;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    FillInNameTextWatcher(final FillInNameToSendMsg activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(final Editable s) {
        selectionStart = activity.nameInput.getSelectionStart();
        selectionEnd = activity.nameInput.getSelectionEnd();

        // The watcher is detached while trimming so the deletes and setSelection below do not call
        // afterTextChanged again; it is reattached before updateCount.
        activity.nameInput.removeTextChangedListener(activity.textWatcher);
        while (activity.countChars(s.toString()) > 14) {
            // Each pass deletes from one before the cursor to the selection end, then moves both
            // back by one. For a 16-character text with the cursor at the end, if countChars
            // counts one per character, passes delete index 15 and then 14, and the cursor ends at
            // 14.
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }
        activity.nameInput.setSelection(selectionStart);
        activity.nameInput.addTextChangedListener(activity.textWatcher);
        activity.updateCount();
    }

    public final void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
        // do nothing
    }

    public final void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        // do nothing
    }
}
