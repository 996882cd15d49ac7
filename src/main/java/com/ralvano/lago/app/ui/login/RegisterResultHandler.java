/*
 * Handles the messages from the Register screen's account check, whose what 4 payload is a JSON
 * string, and chooses where registration goes next. What 1 opens the progress dialog, and 2, 4, 5
 * and -1 close it. On what 4, a registered number either gets a toast or, for registerType 8, is
 * forwarded to OverseaLogin. An unregistered number with a uuid is forwarded to VerificationCode,
 * and one without a uuid gets a failure toast.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class RegisterResultHandler extends Handler {
    final Register activity;

    RegisterResultHandler(Register register) {
        this.activity = register;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.progressDialog = CommonUtils.createProgressDialog(this.activity, this.activity.
                getString(R.string.register_please_hold_on));
            this.activity.progressDialog.show();
        } else if (msg.what == 2) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
        } else if (msg.what == 4) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            try {
                // String.valueOf turns any payload, including null, into text before parsing. A
                // parse error or a non-String isRegister is caught below and shown as the
                // unknown-error toast.
                Map<String, Object> localMap = JsonUtils.fromJsonToMap(String.valueOf(msg.obj));
                String str1 = (String) localMap.get("isRegister");

                Intent localIntent = new Intent();
                // For a registered number, registerType 1 only shows a toast, and 8 opens
                // OverseaLogin with login_type 2. Any other type does nothing further.
                if (com.ralvano.lago.app.util.CommonUtils.parseBoolean(str1)) {
                    if (this.activity.registerType == 1) {
                        this.activity.showToastResource(R.string.has_registered_direct_login);
                    } else if (this.activity.registerType == 8) {
                        localIntent.setClass(this.activity, OverseaLogin.class);
                        localIntent.putExtra("login_type", 2);
                        localIntent.putExtra("mobile", this.activity.phoneEdit.getText().toString());
                        // Both this path and the VerificationCode path send countryCode, the
                        // field, not the displayed zone text.
                        localIntent.putExtra("zone", this.activity.countryCode);
                        this.activity.startActivity(localIntent);
                        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } else {
                    String uuid = (String) localMap.get("uuid");
                    // A blank or missing uuid stops here, so VerificationCode is opened only when
                    // a uuid is present.
                    if (com.ralvano.lago.app.util.CommonUtils.isBlank(uuid)) {
                        this.activity.showToast("注册失败");
                    } else {
                        localIntent.setClass(this.activity, VerificationCode.class);
                        localIntent.putExtra("mobile", this.activity.phoneEdit.getText().toString());
                        localIntent.putExtra("uuid", uuid);
                        localIntent.putExtra("code", this.activity.countryCode);
                        localIntent.putExtra("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
                        localIntent.putExtra("partyTypeId", GeneralType.GENERAL_TYPE.value);
                        localIntent.putExtra("verification_type", 7);
                        this.activity.startActivity(localIntent);
                        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            } catch (Exception localException) {
                this.activity.showToastResource(R.string.register_unknown_error);
                AppLogger.error(Register.TAG, localException.toString());
            }
        } else if (msg.what == 5) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            // A null code or one unknown to errorMessages closes the dialog without a toast.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                this.activity.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
        } else if (msg.what == -1) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            // A payload that is not an AppException fails the cast and is only logged.
            try {
                AppException localAppException = (AppException) msg.obj;
                localAppException.showToast(this.activity);
            } catch (Exception localException) {
                AppLogger.error(Register.TAG, localException.toString());
            }
        }
    }
}
