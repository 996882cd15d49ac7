/*
 * Same behavior as ReminderDetailClickListener: the clicked view goes straight to the handler.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

/**
 * Forwards a click to ReminderDetail_.onTitleButtonClick.
 */
final class ReminderDetailTapListener implements View.OnClickListener {
    final ReminderDetail_ detail;

    ReminderDetailTapListener(ReminderDetail_ detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.onTitleButtonClick(v);
    }
}
