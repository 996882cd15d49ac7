/*
 * Handles the back and edit buttons of the family info screen. Back may reopen Main before
 * closing. Edit opens the admin or the regular details screen, passing the family along.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.Main;

final class FamilyInfoClickListener implements View.OnClickListener {
    final FamilyInfo info;

    FamilyInfoClickListener(FamilyInfo familyInfo) {
        this.info = familyInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                // Only when the screen was reached from the new-user flow does back open Main, as
                // admin with the new-user entry type. The screen finishes in every back case.
                if (this.info.entryType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("memberInfoType", AdminState.IS_ADMIN.value);
                    bundle.putInt("entryHomeFamilyType", EntryPoint2.NEW_USER_ENTRY.code);
                    this.info.openActivity(Main.class, bundle);
                }
                this.info.finish();
                return;
            case R.id.bt_edit_family_info:
                // Members whose type equals AdminState.IS_ADMIN get FamilyInfoDetailsByAdmin, and
                // any other type gets FamilyInfoDetails. Both receive the family as a Serializable
                // under "family".
                if (this.info.memberType == AdminState.IS_ADMIN.value) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("family", this.info.family);
                    this.info.openActivity(FamilyInfoDetailsByAdmin.class, bundle2);
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("family", this.info.family);
                this.info.openActivity(FamilyInfoDetails.class, bundle3);
                return;
            default:
                return;
        }
    }
}
