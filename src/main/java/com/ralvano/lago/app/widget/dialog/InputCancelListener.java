/*
 * Handles the input dialog's Cancel button: it hides the soft keyboard and closes the dialog
 * without calling the TextInputCallback, so nothing reaches the caller on cancel.
 */
package com.ralvano.lago.app.widget.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputCancelListener implements View.OnClickListener {
    private final InputMethodManager inputMethodManager;
    private final AlertDialog dialog;
    private final TextInputCallback callback;
    InputCancelListener(InputMethodManager inputMethodManager, AlertDialog dialog, TextInputCallback callback) {
        this.inputMethodManager = inputMethodManager;
        this.dialog = dialog;
        this.callback = callback;
    }
    @Override
    public final void onClick(View v) {
        // Hiding goes first, while the dialog window and its token still exist.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.dismiss();
    }
}
