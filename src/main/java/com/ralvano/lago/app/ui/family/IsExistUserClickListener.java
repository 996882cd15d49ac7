/*
 * Handles the existing-user page: back closes it, and the add button decides whether the found
 * member is added and how. Adding yourself is refused. If either sex is blank or the two match,
 * the add starts at once; if they differ, a two-button dialog asks first. The add is picked by
 * entryType: IS_BY_LAGOU_NO starts the member task and IS_BY_PHONE_NO starts the relation task.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.util.AppLogger;

final class IsExistUserClickListener implements View.OnClickListener {

    final IsExistUser activity;

    IsExistUserClickListener(final IsExistUser activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {

        switch (v.getId()) {

        case R.id.btn_back_btn:
            activity.finish();
            break;

        case R.id.bt_exist_user_add:
            // The logged-in party id is turned into a string to compare with the member's partyId;
            // on a match the add stops here.
            if (String.valueOf(activity.appContext.getPartyId()).equals(
                    activity.member.getPartyId())) {
                IsExistUser.showCannotAddMyself(activity);
                break;
            }

            String backendSex = activity.member.getSex();
            String sexString = "";

            // A blank sex on either side leaves nothing to compare, so the add starts directly. An
            // entryType that matches neither search type starts nothing.
            if (CommonUtils.isBlank(activity.sex) || CommonUtils.isBlank(activity.member.getSex())) {
                if (activity.entryType == SearchByType.IS_BY_LAGOU_NO.value) {
                    IsExistUser.startAddMemberTask(activity);
                } else if (activity.entryType == SearchByType.IS_BY_PHONE_NO.value) {
                    IsExistUser.startAddRelationTask(activity);
                }
                break;
            }

            if (!activity.sex.equals(backendSex)) {
                try {

                    // Codes other than male or female leave sexString empty and leave backendSex
                    // as the raw code in the dialog text.
                    if (activity.sex.equals(Gender.MALE.code)) {
                        sexString = activity.getString(R.string.male);
                    } else if (activity.sex.equals(Gender.FEMALE.code)) {
                        sexString = activity.getString(R.string.female);
                    }

                    if (activity.member.getSex().equals(Gender.MALE.code)) {
                        backendSex = activity.getString(R.string.male);
                    } else if (activity.member.getSex().equals(Gender.FEMALE.code)) {
                        backendSex = activity.getString(R.string.female);
                    }

                    // The message is filled with the member's name, the member's sex label, the
                    // session key and the chosen sex label. Confirm runs the same entryType
                    // dispatch; cancel does nothing.
                    com.ralvano.lago.app.enums.CommonUtils.showTwoButtonDialog(activity, activity.
                            getString(R.string.family_center_add_family_member_sax_unmatched_toast,
                            activity.member.getName(), backendSex, activity.member
                            .getSessionKey(), sexString), "", "",
                            new IsExistUserDialogCallback(IsExistUserClickListener.this),
                            new IsExistUserCancelCallback(IsExistUserClickListener.this));

                }  catch (Exception e) {
                    // A failure while building or showing the dialog is only logged, so the page
                    // stays as it was.
                    AppLogger.error(IsExistUser.className, e.toString());
                }

            } else {

                if (activity.entryType == SearchByType.IS_BY_LAGOU_NO.value) {
                    IsExistUser.startAddMemberTask(activity);
                } else if (activity.entryType == SearchByType.IS_BY_PHONE_NO.value) {
                    IsExistUser.startAddRelationTask(activity);
                }

            }

            break;

        default:
            break;

        }

    }
}
