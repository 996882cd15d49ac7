/*
 * Click listener that closes the AlertDialog it was built with; the challenge dialog's OK button
 * uses it.
 */
package com.ralvano.lago.app.widget.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
