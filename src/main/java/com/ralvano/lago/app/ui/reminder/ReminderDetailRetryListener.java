/*
 * Load-more listener whose refresh asks the ReminderDetail to load interactions with type 2.
 */
package com.ralvano.lago.app.ui.reminder;

final class ReminderDetailRetryListener implements com.ralvano.lago.app.widget.sticky.LoadMoreListener {

    ReminderDetailRetryListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onRefresh() {
        detail.loadInteracts(2);
    }

    final ReminderDetail detail;
}
