/*
 * Forwards each list-item tap in a single-choice dialog to a ChoiceCallback, passing the
 * zero-based position in which straight through.
 */
package com.ralvano.lago.app.widget.dialog;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final ChoiceCallback callback;
    ChoiceClickListener(ChoiceCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onItemSelected(which);
    }
}
