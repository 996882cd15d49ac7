/*
 * Queries contacts matching the keyword off the main thread, then hands the list to
 * ContactListUpdater on the UI thread, so the views are only touched there.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.bean.RegionAddress;

import java.util.List;

final class LoadContactsThread extends Thread {
    private final String keyword;

    final AddMemberByContact owner;

    LoadContactsThread(AddMemberByContact param, String keyword) {
        this.owner = param;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        List<RegionAddress> result = owner.queryContacts(keyword);
        owner.runOnUiThread(new ContactListUpdater(this, result));
    }
}
