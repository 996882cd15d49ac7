/*
 * Handles the result of the family-admin request on the main thread. On 4 it starts the hosting
 * and alarm syncs for the member's family and party, shows the success toast, clears the synced
 * family data for that party and closes the screen. Code 5 shows a failure toast, and -1 shows the
 * carried exception's toast. Messages with any other what are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class FamilyMemberDeleteHandler extends Handler {
    final SettingFamilyExistMember owner;

    FamilyMemberDeleteHandler(SettingFamilyExistMember param) {
        this.owner = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4) {
            CommonUtils.startHostingSync(owner.appContext);

            CommonUtils.startAlarmSync(owner, owner.familyMember.getFamilyId(), owner.familyMember.getPartyId());

            owner.showShortToast(owner.getString(R.string.family_center_setting_family_member_delete_success));

            FamilySyncManager familySyncManager = FamilySyncManager.getInstance(owner.appContext);

            familySyncManager.clearFamily(owner.familyMember.getPartyId());

            owner.finish();

        }

        else if (msg.what == 5) {
            owner.showShortToast(owner.getString(R.string.family_center_setting_family_member_delete_fail));
        }

        else if (msg.what == -1) {
            try {
                // A payload that is not an AppException throws here and is only logged.
                AppException ex = (AppException) msg.obj;
                ex.showToast(owner);
            } catch (Exception ex2) {
                AppLogger.error(SettingFamilyExistMember.TAG, ex2.toString());
            }
        }

    }
}
