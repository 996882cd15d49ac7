/*
 * Applies account-status results to the account screen: 1 shows the progress bar and every other
 * message hides it. On 4 with a status it stores the bean on the host and fills the number, mobile
 * and password-protection labels. It also sets the accountLoaded and phoneLoaded flags that the
 * click listener later forwards to the phone-list and email screens. Code 5 shows a mapped server
 * error and -1 shows the exception's toast.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.enums.BindFlag;
import com.ralvano.lago.app.enums.BindStatus;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.enums.VerifyState;
import com.ralvano.lago.app.util.AppLogger;

final class PersonAccountStatusHandler extends Handler {

    final PersonAccount host;

    PersonAccountStatusHandler(final PersonAccount personAccount) {
        host = personAccount;
    }

    @Override
    public final void handleMessage(final Message msg) {

        if (msg.what == 1) {
            host.progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 4 && (msg.obj != null)) {
            host.progressBar.setVisibility(View.GONE);
            host.accountBean = (AccountStatus) msg.obj;

            // A number still in its default state is shown as not set. Otherwise the app context's
            // own number is displayed, not a value taken from the status.
            if (host.accountBean.getDefaultLagono() == DefaultState.DEFAULT.value) {
                host.lagoNumberText.setText(host.getString(R.string.person_center_my_account_status_un_setting));
            } else {
                host.lagoNumberText.setText(host.appContext.getLagoNo());
            }

            if (host.accountBean.getBindMobile() == BindStatus.BIND.value) {
                host.mobileNumberText.setText(host.getString(R.string.person_center_my_account_status_is_binded));
            } else {
                host.mobileNumberText.setText(host.getString(R.string.person_center_my_account_status_un_binded));
            }

            // There are three outcomes. An email that is bound and verified sets both flags, one
            // bound but unverified sets only accountLoaded, and no bound email clears both.
            if (host.accountBean.getBindEmail() == BindFlag.BIND.value) {
                if (host.accountBean.getVerified() == VerifyState.VERIFY.value) {
                    host.passwordProtectionText.setText(R.string.person_center_my_account_status_is_binded);
                    host.accountLoaded = true;
                    host.phoneLoaded = true;
                } else {
                    host.passwordProtectionText.setText(R.string.person_center_my_account_status_is_setting);
                    host.accountLoaded = true;
                    host.phoneLoaded = false;
                }
            } else {
                host.passwordProtectionText.setText(R.string.person_center_my_account_status_un_setting);
                host.accountLoaded = false;
                host.phoneLoaded = false;
            }
        } else if (msg.what == 5) {
            host.progressBar.setVisibility(View.GONE);
            // The error code is stringified, so null becomes "null", and unmapped codes show no
            // toast.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                host.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
        } else if (msg.what == -1) {
            host.progressBar.setVisibility(View.GONE);
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (final Exception e) {
                AppLogger.error(PersonAccount.TAG, e.toString());
            }
        } else {
            host.progressBar.setVisibility(View.GONE);
        }
    }
}
