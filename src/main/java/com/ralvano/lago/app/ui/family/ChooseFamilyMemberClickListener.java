/*
 * Handles the back button of the member chooser. When addMemberType equals
 * NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value, it opens Main instead of finishing,
 * with memberInfoType set to the admin value and entryHomeFamilyType set to the LAGO_HOME code.
 * Any other type simply finishes the activity, and other view ids are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.EntryPoint2;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.Main;

final class ChooseFamilyMemberClickListener implements android.view.View.OnClickListener {

    final ChooseFamilyMember member;

    ChooseFamilyMemberClickListener(ChooseFamilyMember choosefamilymember) {
        member = choosefamilymember;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
            
        case R.id.btn_back_btn: 
            if (member.addMemberType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
                Bundle bundle = new Bundle();
                bundle.putInt("memberInfoType", AdminState.IS_ADMIN.value);
                bundle.putInt("entryHomeFamilyType", EntryPoint2.LAGO_HOME.code);
                member.openActivity(Main.class, bundle);
            } else {
                member.finish();
            }

            break;
        }
    }
}
