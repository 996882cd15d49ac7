/*
 * Index listener for a nine-image grid that opens an image pager over the held list, starting at
 * the clicked index, with ReminderDetail as the host.
 */
package com.ralvano.lago.app.ui.reminder;

import java.util.List;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

final class ReminderDetailSelectListener implements NineImageIndexListener {

    ReminderDetailSelectListener(ReminderDetail reminderdetail, List list) {
        detail = reminderdetail;
        this.list = list;
    }

    @Override
    public final void onIndexClick(int i) {
        CommonUtils.openImagePager(detail, list, i);
    }

    final ReminderDetail detail;
    private final List list;
}
