/*
 * Dismiss callback given to the delete confirmation dialog by ReminderDetailMenuListener;
 * dismissing the dialog runs nothing here.
 */
package com.ralvano.lago.app.ui.reminder;

final class ReminderDetailCancelListener implements com.ralvano.lago.app.enums.DismissCallback {

    ReminderDetailCancelListener(ReminderDetailMenuListener reminderdetailmenulistener) {
        menuListener = reminderdetailmenulistener;
    }

    @Override
    public final void onDismiss() {
    }

    final ReminderDetailMenuListener menuListener;
}
