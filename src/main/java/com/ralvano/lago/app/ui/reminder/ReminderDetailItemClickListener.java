/*
 * Item-click listener attached to a ReminderDetail that tests each click against a non-zero
 * position and the detail's footer view.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AdapterView;

final class ReminderDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ReminderDetailItemClickListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (i != 0 && view == detail.footerView) {
        }
    }

    final ReminderDetail detail;
}
