/*
 * Confirm callback for the delete dialog that calls doDelete on the ReminderDetail reached through
 * its menu listener, so deletion runs only after confirmation.
 */
package com.ralvano.lago.app.ui.reminder;

final class ReminderDetailDeleteConfirmListener implements com.ralvano.lago.app.enums.ConfirmCallback {

    ReminderDetailDeleteConfirmListener(ReminderDetailMenuListener reminderdetailmenulistener) {
        menuListener = reminderdetailmenulistener;
    }

    @Override
    public final void onConfirm() {
        menuListener.detail.doDelete();
    }

    final ReminderDetailMenuListener menuListener;
}
