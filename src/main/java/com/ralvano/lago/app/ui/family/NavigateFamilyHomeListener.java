/*
 * When the add-by-name success dialog is confirmed, closes the screens of the add-member flow
 * through ActivityStack, then may open FamilyInfo depending on the owner's memberType. The two
 * create-flow types open it with no extras. The new-user type opens it with a bundle carrying
 * memberType, and any other type opens nothing.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.login.Entry;
import com.ralvano.lago.app.ui.login.GuideFillinName;
import com.ralvano.lago.app.util.ClassLookup;

final class NavigateFamilyHomeListener implements ConfirmCallback {
    final AddHostingMemberHandler parent;

    NavigateFamilyHomeListener(AddHostingMemberHandler addHostingMemberHandler) {
        this.parent = addHostingMemberHandler;

    }

    @Override
    public void onConfirm() {
        // The getInstance results are unused; finishActivity is called statically with each class.
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(ChooseFamilyMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(AddHostingMember.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(SelectIdentity.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(SelectSenior.class);
        ActivityStack.getInstance();
        ActivityStack.finishActivity(Entry.class);
        ActivityStack.getInstance();
        // GuideFillinName is passed through ClassLookup.getSuffixedClass, so the class finished is
        // whichever one that lookup returns.
        ActivityStack.finishActivity(ClassLookup.getSuffixedClass(GuideFillinName.class));

        if (parent.owner.memberType == NavigationTarget.GO_TO_FAMILY_HOME_FROM_CREATE_FAMILY.value || parent.owner.memberType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value) {
            parent.owner.openActivity(FamilyInfo.class);
            return;
        }

        if (parent.owner.memberType == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
            Bundle bundle2 = new Bundle();
            bundle2.putInt("add_family_member_type", parent.owner.memberType);
            parent.owner.openActivity(FamilyInfo.class, bundle2);
        }
    }
}
