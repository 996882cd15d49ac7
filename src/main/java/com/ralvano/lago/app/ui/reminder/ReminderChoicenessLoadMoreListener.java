/*
 * Popup action listener that asks its ReminderChoiceness screen to load data with type 2 each time
 * the action fires.
 */
package com.ralvano.lago.app.ui.reminder;

final class ReminderChoicenessLoadMoreListener implements com.ralvano.lago.app.widget.PopupActionListener {

    ReminderChoicenessLoadMoreListener(ReminderChoiceness reminderchoiceness) {
        choiceness = reminderchoiceness;
    }

    @Override
    public final void onAction() {
        choiceness.loadData(2);
    }

    final ReminderChoiceness choiceness;
}
