/*
 * Caps the family-name input at a weighted length of 6 by deleting characters before the cursor
 * after each edit, then restores the cursor and updates the name counter.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeFamilyNameTextWatcher implements TextWatcher {

    final ChangeFamilyName activity;
    private int selectionStart;
    private int selectionEnd;

    ChangeFamilyNameTextWatcher(ChangeFamilyName changefamilyname) {
        activity = changefamilyname;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.et_familyName.getSelectionStart();
        selectionEnd = activity.et_familyName.getSelectionEnd();
        // Detaching nameWatcher keeps the deletions below from re-entering it; it is added back
        // once the text fits.
        activity.et_familyName.removeTextChangedListener(activity.nameWatcher);

        do {
            if (ChangeFamilyName.countWeightedLength(editable.toString()) <= 6L) {
                break;
            }

            // Cursor at 8 with no selection: index 7 is removed, the cursor moves to 7, and the
            // loop repeats while the length is still above 6.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        } while (true);

        activity.et_familyName.setSelection(selectionStart);
        activity.et_familyName.addTextChangedListener(activity.nameWatcher);
        activity.updateNameCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
