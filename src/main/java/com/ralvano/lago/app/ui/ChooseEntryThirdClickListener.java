/*
 * Hands each click to ChooseEntry_.onEntryClick with the clicked view; any branching happens
 * there.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

final class ChooseEntryThirdClickListener implements View.OnClickListener {
    final ChooseEntry_ entry;

    ChooseEntryThirdClickListener(ChooseEntry_ entry) {
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        entry.onEntryClick(v);
    }
}
