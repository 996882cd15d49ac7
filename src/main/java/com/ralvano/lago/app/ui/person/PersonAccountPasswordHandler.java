/*
 * Turns the password-check thread's codes into UI on the account screen. Code 1 opens a progress
 * dialog and every other code closes it. Code 4 also opens the exit-from-setting screen with exit
 * type 2, 5 shows the server error mapped from the error code, and -1 shows the exception's own
 * toast. Codes 8 and 9 only close the dialog, because the thread has already started the next
 * screen itself.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.setting.ExitFromSetting;
import com.ralvano.lago.app.util.AppLogger;

final class PersonAccountPasswordHandler extends Handler {

    final PersonAccount host;

    PersonAccountPasswordHandler(final PersonAccount personAccount) {
        host = personAccount;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 1) {
            // A fresh dialog is created on each 1 and stored on the host, replacing any earlier
            // reference, so later dismiss calls target the most recent one.
            host.dialog = CommonUtils.createProgressDialog(host,
                    host.getString(R.string.register_wait_by_network_request));
            host.dialog.show();
        } else if (msg.what == 2) {

            if (null != host.dialog) {
                host.dialog.dismiss();
            }
        } else if (msg.what == 4) {
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            final Intent exitSettingIntent = new Intent(host, ExitFromSetting.class);
            exitSettingIntent.putExtra("exit_type", 2);
            host.startActivity(exitSettingIntent);
            host.overridePendingTransition(R.anim.push_top_in, 0);

        } else if (msg.what == 8) {
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
        } else if (msg.what == 9) {
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
        } else if (msg.what == 5) {
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            // A null error code is looked up as the string "null", and codes without an entry show
            // nothing.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                host.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
        } else if (msg.what == -1) {
            if (null != host.dialog) {
                host.dialog.dismiss();
            }
            // A failure while showing the toast is logged instead of escaping the handler.
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (final Exception e) {
                AppLogger.error(PersonAccount.TAG, e.toString());
            }
        }
    }
}
