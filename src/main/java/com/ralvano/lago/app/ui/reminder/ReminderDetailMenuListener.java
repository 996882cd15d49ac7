/*
 * Popup menu listener for a reminder detail screen that maps menu indexes to actions. Index 0
 * opens the edit page, 1 asks for delete confirmation, and 2 toggles the reminder's status; any
 * other index does nothing.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

final class ReminderDetailMenuListener implements com.ralvano.lago.app.widget.PopupItemListener {

    ReminderDetailMenuListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onItemSelected(int i) {
        switch (i) {
        case 0:
            detail.openEditPage();
            break;
        case 1:
            // Deletion is deferred to ReminderDetailDeleteConfirmListener, so it runs only if the
            // user confirms the dialog.
            CommonUtils.showTwoButtonDialog(detail, detail.getString(R.string.are_you_sure_delete_this_ding_dong), "", "", new ReminderDetailDeleteConfirmListener(this), new ReminderDetailCancelListener(this));
            break;
        case 2:
            detail.doToggleStatus();
            break;
        default:
            break;
        }
    }

    final ReminderDetail detail;
}
