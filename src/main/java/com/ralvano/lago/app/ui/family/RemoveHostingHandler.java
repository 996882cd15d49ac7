/*
 * Reacts to message codes for the remove-hosting page's phone-binding request: 1 shows a progress
 * dialog, 2 hides it, 4 carries a BindResult, 5 carries an error code and -1 carries an
 * AppException. Codes 2, 4, 5 and -1 each dismiss the dialog first. A phone not yet bound to an
 * account leads to the VerificationCode page with the party, name, phone, uuid and country code.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.BindResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.ui.login.VerificationCode;

final class RemoveHostingHandler extends Handler {

    final RemoveHosting activity;

    RemoveHostingHandler(final RemoveHosting activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 1) {
            // show progress dialog before the request submit
            activity.dialog = CommonUtils.createProgressDialog(activity,
                    activity.getString(R.string.register_wait_by_network_request));
            // Each what 1 creates a fresh dialog and stores it in activity.dialog, which the later
            // codes dismiss.
            activity.dialog.show();

        } else if (msg.what == 2) {
            // dismiss progress dialog after the request submit done
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }

        } else if (msg.what == 4) { // accept data sucessfully
            // dismiss progress dialog
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }

            BindResult result = (BindResult) msg.obj;
            boolean accountBound = result.isAccountBound();
            Intent intent = new Intent();

            // A number already bound to an account only shows a toast, and the user stays on this
            // page.
            if (accountBound) {
                activity
                        .showShortToast(activity
                                .getString(R.string.remove_hosting_phone_no_is_exsit_promtp));
            } else {
                // The uuid from the server goes to the verification page together with the phone
                // field's text as typed.
                String uuid = result.getUuid();
                intent.setClass(activity, VerificationCode.class);
                intent.putExtra("partyId", activity.partyId);
                intent.putExtra("name", activity.name);
                intent.putExtra("mobile", activity.phoneEditText.getText().toString());
                intent.putExtra("uuid", uuid);
                intent.putExtra("code", activity.countryCode);
                intent.putExtra("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
                intent.putExtra("partyTypeId", GeneralType.GENERAL_TYPE.value);
                intent.putExtra("verification_type", 1);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } else if (msg.what == 5) { // exception
            // dismiss progress dialog
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }

            // obj is turned into a string, so a String code and a numeric code both match a key
            // with the same text. A code missing from errorMessages shows nothing.
            String errorCode = String.valueOf(msg.obj);
            if (AppContext.errorMessages.containsKey(errorCode)) {
                activity.showToast(AppContext.errorMessages.get(errorCode));
            }

        } else if (msg.what == -1) {
            // dismiss progress dialog
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }

            ((AppException) msg.obj).showToast(activity);
        }

    }
}
