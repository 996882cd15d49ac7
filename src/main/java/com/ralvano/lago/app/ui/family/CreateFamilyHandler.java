/*
 * Handles the UI side of family creation on the looper of the thread that built it. Message 1
 * opens a progress dialog. Messages 2, 5 and -1 close the dialog, re-enable the right button and
 * report any error. Message 4 stores the new family and moves to Main. The string given at
 * construction is saved, trimmed, with the current family on success.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyCreateResult;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

final class CreateFamilyHandler extends Handler {
    final CreateFamily family;

    CreateFamilyHandler(CreateFamily createFamily, String str) {
        this.family = createFamily;
        this.description = str;
    }

    private final String description;

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // A new dialog is created on every message 1 and replaces the one held by
            // CreateFamily, which the other branches dismiss.
            this.family.progressDialog = CommonUtils.createProgressDialog(this.family, this.family.getString(R.string.register_please_hold_on));
            this.family.progressDialog.show();
            return;
        }
        if (msg.what == 2) {
            this.family.btn_right.setEnabled(true);
            if (this.family.progressDialog != null) {
                this.family.progressDialog.dismiss();
                return;
            }
            return;
        }
        if (msg.what == 4) {
            // On success the hosting state is refreshed first. The family id and number are then
            // saved, encrypted with DesUtil under fixed keys, before the current family is
            // recorded.
            CommonUtils.updateHostingState(this.family.appContext);
            this.family.btn_right.setEnabled(true);
            if (this.family.progressDialog != null) {
                this.family.progressDialog.dismiss();
            }
            FamilyCreateResult result = (FamilyCreateResult) msg.obj;
            this.family.appContext.saveString("ydcy_lago_family_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", String.valueOf(result.getFamilyId())));
            this.family.appContext.saveString("ydcy_lago_family_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", result.getFamilyNo()));
            this.family.appContext.saveCurrentFamily(result.getFamilyId(), result.getFamilyNo(), this.description.trim());
            Bundle bundle = new Bundle();
            bundle.putInt("memberInfoType", AdminState.IS_ADMIN.value);
            bundle.putInt("entryHomeFamilyType", EntryPoint2.IS_CREATE_FAMILY.code);
            bundle.putString("homeBgUrl", "");
            bundle.putInt("MAIN_OPEN_TYPE", 4);
            // Main is opened as admin with the create-family entry type, an empty background URL
            // and open type 4. finishSilently then closes this screen.
            this.family.openActivity(Main.class, bundle);
            this.family.finishSilently();
            return;
        }
        if (msg.what == 5) {
            this.family.btn_right.setEnabled(true);
            if (this.family.progressDialog != null) {
                this.family.progressDialog.dismiss();
            }
            // msg.obj holds the server error code. A code with no entry in
            // AppContext.errorMessages closes the dialog without any toast.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                this.family.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                return;
            }
            return;
        }
        if (msg.what == -1) {
            this.family.btn_right.setEnabled(true);
            if (this.family.progressDialog != null) {
                this.family.progressDialog.dismiss();
            }
            // msg.obj is expected to be the AppException raised by the request. Anything thrown
            // while casting it or showing it is logged instead.
            try {
                ((AppException) msg.obj).showToast(this.family);
            } catch (Exception e) {
                AppLogger.error(CreateFamily.TAG, e.toString());
            }
        }
    }
}
