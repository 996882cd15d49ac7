/*
 * Keeps the intro input within a weighted length of 140 by deleting characters just before the
 * cursor after each edit, then restores the cursor and refreshes the activity's counter.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeFamilyDescriptionTextWatcher implements TextWatcher {

    final ChangeFamilyDescription activity;
    private int selectionStart;
    private int selectionEnd;

    ChangeFamilyDescriptionTextWatcher(ChangeFamilyDescription changefamilydescription) {
        activity = changefamilydescription;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.introInput.getSelectionStart();
        selectionEnd = activity.introInput.getSelectionEnd();
        // The activity's watcher is detached while trimming so the deletions on the editable do
        // not call back into it; it is attached again after the loop.
        activity.introInput.removeTextChangedListener(activity.textWatcher);

        do {
            if (ChangeFamilyDescription.weightedLength(editable.toString()) <= 140L) {
                break;
            }

            // With a plain cursor (start equal to end), each pass removes the one character before
            // it: a cursor at 5 removes index 4 and moves to 4, repeating until the length is 140
            // or less.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        } while (true);

        activity.introInput.setSelection(selectionStart);
        activity.introInput.addTextChangedListener(activity.textWatcher);
        activity.updateCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
