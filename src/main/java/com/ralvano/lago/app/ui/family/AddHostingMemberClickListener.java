/*
 * Handles clicks on the hosting-member screen. The back button closes the activity. The confirm
 * button either asks for confirmation in a two-button dialog or goes straight to
 * member.searchMember(), depending on the chosen relationship type. Other view ids are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.SeniorityRelation;

final class AddHostingMemberClickListener implements android.view.View.OnClickListener {
    final AddHostingMember member;

    AddHostingMemberClickListener(AddHostingMember addhostingmember) {
        member = addhostingmember;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
            
        case R.id.btn_back_btn: 
            member.finish();
            break;

        case R.id.bt_add_family_by_name_sure: 
                    // The female label is the default; only the exact string "male" switches it,
                    // so member.sex must be non-null here.
                    String sex = member.getString(R.string.family_mood_user_sex_female);
                    
                    if (member.sex.equals("male")) {
                        sex = member.getString(R.string.family_mood_user_sex_male);
                    }

                    // Same-seniority relationships get a dialog first; its message is filled with
                    // relationShipValue and the sex label, and both button texts are passed empty.
                    if (member.relationShipType.equals(SeniorityRelation.IS_SAME_SENIOR.code)) {
                        String message = member.getString(R.string.add_by_name_same_scener_toast, member.relationShipValue, sex);
                        
                        CommonUtils.showTwoButtonDialog(member, message, "", "", new FamilyPageRefreshListener(this), 
                        		new NoOpCompletionListener(this));
                    } else {
                        member.searchMember();
                    }
                
            break;
        }
    }
}
