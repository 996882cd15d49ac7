/*
 * Handles messages for the Register screen's phone-number search, keeps the activity's
 * progressDialog in step, and decides which screen opens next. What 1 opens the dialog, and 2, 4,
 * 5 and -1 close it. What 4 expects the UserProfile2 that RegisterPartyQueryThread sends on that
 * code, and branches on whether the profile carries a party id. What 5 looks up an error toast,
 * and what -1 lets an AppException show itself.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.ui.family.IsExistUser;
import com.ralvano.lago.app.ui.family.SendMessage;
import com.ralvano.lago.app.util.AppLogger;

final class RegisterHandler extends Handler {
    final Register activity;

    RegisterHandler(Register register) {
        this.activity = register;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.progressDialog = CommonUtils.createProgressDialog(this.activity, this.activity.
                getString(R.string.register_wait_by_network_request));
            this.activity.progressDialog.show();
        } else if (msg.what == 2) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
        } else if (msg.what == 4) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            // Precondition: obj on what 4 must be a UserProfile2, otherwise this cast throws
            // ClassCastException.
            UserProfile2 localUserProfile = (UserProfile2) msg.obj;

            // A non-blank party id sends the profile, sex, entry type and the pending member's
            // details to IsExistUser. A blank id opens SendMessage with only the number, zone,
            // name, member type and relationship data.
            if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(localUserProfile.getPartyId())) {
                Bundle localBundle1 = new Bundle();
                localBundle1.putSerializable("party", localUserProfile);
                localBundle1.putString("sex", this.activity.sex);
                localBundle1.putLong("relationShipId", this.activity.relationShipId);
                localBundle1.putString("relationShipCode", this.activity.relationShipCode);
                localBundle1.putString("accountNo", this.activity.phoneEdit.getText().toString());
                localBundle1.putInt("entry_type", SearchByType.IS_BY_PHONE_NO.value);
                localBundle1.putString("name", this.activity.memberName);
                localBundle1.putString("relationShipValue", this.activity.relationShipValue);
                localBundle1.putLong("familyMemTempId", this.activity.familyMemberTempId);
                // The zone comes from the displayed countryCodeText, not from the countryCode
                // field that the check threads send.
                localBundle1.putString("mobileZoneId", this.activity.countryCodeText.getText().toString());
                localBundle1.putInt("add_family_member_type", this.activity.memberType);
                this.activity.openActivity(IsExistUser.class, localBundle1);
            } else {
                Bundle localBundle2 = new Bundle();
                localBundle2.putLong("relationShipId", this.activity.relationShipId);
                localBundle2.putString("relationShipCode", this.activity.relationShipCode);
                // This bundle names the number phoneNo, whereas the IsExistUser bundle names it
                // accountNo.
                localBundle2.putString("phoneNo", this.activity.phoneEdit.getText().toString());
                localBundle2.putString("name", this.activity.memberName);
                localBundle2.putString("mobileZoneId", this.activity.countryCodeText.getText().toString());
                localBundle2.putLong("familyMemTempId", this.activity.familyMemberTempId);
                localBundle2.putInt("add_family_member_type", this.activity.memberType);
                this.activity.openActivity(SendMessage.class, localBundle2);

            }
        } else if (msg.what == 5) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            // String.valueOf turns a null code into "null". A code missing from errorMessages only
            // closes the dialog.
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
