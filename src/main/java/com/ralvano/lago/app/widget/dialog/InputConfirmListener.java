/*
 * Handles the input dialog's OK button: it hides the soft keyboard, dismisses the dialog, then
 * hands the EditText's current text to the TextInputCallback.
 */
package com.ralvano.lago.app.widget.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class InputConfirmListener implements View.OnClickListener {
    private final InputMethodManager inputMethodManager;
    private final AlertDialog dialog;
    private final TextInputCallback callback;
    private final EditText editText;
    InputConfirmListener(InputMethodManager inputMethodManager, AlertDialog dialog, TextInputCallback callback, EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.dialog = dialog;
        this.callback = callback;
        this.editText = editText;
    }
    @Override
    public final void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.dismiss();
        // The text is read after dismissal; an empty field yields an empty string rather than
        // null.
        callback.onInputConfirmed(editText.getText().toString());
    }
}
