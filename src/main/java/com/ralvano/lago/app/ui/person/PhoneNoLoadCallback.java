/*
 * Applies the phone-list loader's results. Code 1 shows the progress bar and 4 installs the loaded
 * accounts. Code -1 hides the bar and shows the exception's toast.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.Account;

import java.util.List;

final class PhoneNoLoadCallback extends Handler {

    final PersonPhoneNoList host;

    PhoneNoLoadCallback(final PersonPhoneNoList personPhoneNoList) {
        host = personPhoneNoList;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 1) {
            host.progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 4) {
            host.progressBar.setVisibility(View.GONE);
            host.phoneNos = (List<Account>) msg.obj;

            // When numbers are present, the first is marked active so one row starts out checked.
            // An empty list hides the layout.
            if (host.phoneNos.size() > 0) {
                host.phoneNoLayout.setVisibility(View.VISIBLE);
                host.phoneNos.get(0).setActive(true);
            } else {
                host.phoneNoLayout.setVisibility(View.GONE);
            }

            // The adapter is set again on each load and the list height is recomputed to fit the
            // new row count.
            host.mobileListView.setAdapter(host.handler);
            PersonPhoneNoList.setListViewHeight(host.mobileListView);
        } else if (msg.what == -1) {
            host.progressBar.setVisibility(View.GONE);
            ((AppException) msg.obj).showToast(host);
        }
    }

}
