/*
 * Relays the single-choice dialog's positive button to ChoiceCallback.onConfirm; the chosen
 * position is not passed, only earlier onItemSelected calls carry it.
 */
package com.ralvano.lago.app.widget.dialog;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final ChoiceCallback callback;
    PositiveClickListener(ChoiceCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onConfirm();
    }
}
