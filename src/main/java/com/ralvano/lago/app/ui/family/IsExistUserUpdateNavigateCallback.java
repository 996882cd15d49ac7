/*
 * Runs when the user confirms the member-added dialog from the update path: it finishes the
 * add-member and sign-up pages through ActivityStack, opens FamilyInfo when the activity's
 * addMemberType calls for it, and then finishes the existing-user page.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.login.Entry;
import com.ralvano.lago.app.ui.login.GuideFillinName;
import com.ralvano.lago.app.util.ClassLookup;

final class IsExistUserUpdateNavigateCallback implements ConfirmCallback {

    final IsExistUserUpdateHandler handler;

    IsExistUserUpdateNavigateCallback(final IsExistUserUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {

        // getInstance is called again before every finishActivity. Keep each pair together when
        // adding or removing a class.
        ActivityStack.getInstance();
        ActivityStack.finishActivity(ChooseFamilyMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddMemberByLagoNo.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddMemberByPhoneNo.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddMemberByContact.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddHostingMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(SelectIdentity.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(SelectSenior.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(Entry.class);
        ActivityStack.getInstance();
        // For the guide page, the class passed is the one ClassLookup.getSuffixedClass returns for
        // GuideFillinName, not GuideFillinName itself.
        ActivityStack.finishActivity(ClassLookup.getSuffixedClass(GuideFillinName.class));

        // GO_TO_FAMILY_HOME_FROM_CREATE_FAMILY and GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO open
        // FamilyInfo with no extras. GO_TO_FAMILY_DETAILS_FROM_NEW_USERS passes its value along as
        // add_family_member_type. Any other value opens no page before the finish below.
        if (handler.activity.addMemberType == NavigationTarget.
                GO_TO_FAMILY_HOME_FROM_CREATE_FAMILY.value
                || handler.activity.addMemberType == NavigationTarget.
                GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value) {
            handler.activity.openActivity(FamilyInfo.class);
        } else if (handler.activity.addMemberType == NavigationTarget.
                GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
            Bundle bundle = new Bundle();
            bundle.putInt("add_family_member_type", handler.activity.addMemberType);
            handler.activity.openActivity(FamilyInfo.class, bundle);
        }

        // The existing-user page is finished last, after any new page has been started.
        handler.activity.finish();
    }
}
