/*
 * Runs on the thread that owns it and turns the account check's result codes into UI changes on
 * the account screen. Code 1 shows a progress dialog and 2 only closes it. Code 4 acts on a
 * fetched account status, 5 shows a mapped server error, and -1 shows an exception's toast. Every
 * branch except 1 re-enables settingsLayout, which the account click listener disables before
 * requesting a refresh, so the row stays disabled while a request is outstanding.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.util.AppLogger;

final class PersonAccountActionHandler extends Handler {

    final PersonAccount host;

    PersonAccountActionHandler(final PersonAccount personAccount) {
        host = personAccount;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {

        // The exception is cast from obj, and a failure inside showToast is logged so the handler
        // still completes.
        case -1:
            host.settingsLayout.setEnabled(true);
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (final Exception e) {
                AppLogger.error(PersonAccount.TAG, e.toString());
            }
            break;
        case 1:
            // The dialog is created once and kept on the host, so later requests reuse the same
            // instance.
            if (null == host.dialog) {
                host.dialog = CommonUtils.createProgressDialog(host,
                        host.getString(R.string.register_wait_by_network_request));
            }
            host.dialog.show();
            break;
        case 2:
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            host.settingsLayout.setEnabled(true);
            break;
        case 4:
            host.settingsLayout.setEnabled(true);
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            // A status already marked NOT_DEFAULT gets only a toast. Any other value opens the
            // number-change screen with request code 1.
            if (((AccountStatus) msg.obj).getDefaultLagono() == DefaultState.NOT_DEFAULT.value) {
                host.showShortToast(host.getString(R.string.person_center_change_my_account_is_already_change_promtp));
            } else {
                final Intent intent = new Intent(host, ChangeLagoNo.class);
                host.startActivityForResult(intent, 1);
                host.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
        case 5:
            host.settingsLayout.setEnabled(true);
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            // obj goes through String.valueOf, so a null error code becomes the key "null". Codes
            // with no entry in the map produce no toast.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                host.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
            break;
        }
    }
}
