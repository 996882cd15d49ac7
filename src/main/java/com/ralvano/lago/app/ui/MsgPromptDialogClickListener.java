/*
 * Drives the buttons of the message prompt dialog, choosing the action from the button id and the
 * dialog's dialogType. Depending on the type, the prompt's OK button reopens Main, logs out to the
 * entry chooser, or unwinds the member-adding and sign-up screens before opening family info.
 * These three prompt types each end by calling finishSilently. The two update buttons act only for
 * type 4: one starts the update check and download, the other exits the app.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.ui.family.AddHostingMember;
import com.ralvano.lago.app.ui.family.AddMember;
import com.ralvano.lago.app.ui.family.AddMemberByContact;
import com.ralvano.lago.app.ui.family.AddMemberByLagoNo;
import com.ralvano.lago.app.ui.family.AddMemberByPhoneNo;
import com.ralvano.lago.app.ui.family.ChooseFamilyMember;
import com.ralvano.lago.app.ui.family.FamilyInfo;
import com.ralvano.lago.app.ui.family.FillInNameToSendMsg;
import com.ralvano.lago.app.ui.family.SendMessage;
import com.ralvano.lago.app.ui.login.Entry;
import com.ralvano.lago.app.ui.login.GuideFillinName;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.UpdateManager;

final class MsgPromptDialogClickListener implements View.OnClickListener {
    final MsgPromptDialog dialog;

    MsgPromptDialogClickListener(MsgPromptDialog msgPromptDialog) {
        super();
        this.dialog = msgPromptDialog;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.btn_msg_prompt_ok:
            if (dialog.dialogType == 1) {
                Bundle update_bundle = new Bundle();
                update_bundle.putInt("MAIN_OPEN_TYPE", 1);
                dialog.openActivity(Main.class, update_bundle);
                dialog.finishSilently();
            } else if (dialog.dialogType == 2) {
                // Logout runs first, then Main is removed from the activity stack, so the chooser
                // opens with Main already gone. login_type 1 travels as an extra.
                dialog.appContext.logout();
                ActivityStack.getInstance();
                ActivityStack.finishActivity(Main.class);
                // The target class goes through ClassLookup.getSuffixedClass instead of
                // ChooseEntry itself, the same as GuideFillinName below.
                Intent login_intent = new Intent(dialog.appContext, ClassLookup.getSuffixedClass(ChooseEntry.class));
                login_intent.putExtra("login_type", 1);
                login_intent.setFlags(335544320);
                dialog.startActivity(login_intent);
                dialog.finishSilently();
            } else if (dialog.dialogType == 3) {
                // Type 3 finishes each screen of the add-member and sign-up flows that is still on
                // the stack, so back navigation cannot return into them. The next screen is then
                // chosen from the intent extra.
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
                ActivityStack.finishActivity(FillInNameToSendMsg.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(SendMessage.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(Entry.class);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(ClassLookup.getSuffixedClass(GuideFillinName.class));
                ActivityStack.getInstance();
                ActivityStack.finishActivity(Register.class);
                // For type 3 the launching intent must carry extras, because getExtras is used
                // without a check. A missing key reads as 0.
                int add_type = dialog.getIntent().getExtras().getInt("add_family_member_type");
                // Both create-family targets open FamilyInfo with no extras. The new-user target
                // forwards its own type, and any other value opens nothing but still closes the
                // dialog.
                if (add_type == NavigationTarget.GO_TO_FAMILY_HOME_FROM_CREATE_FAMILY.value
                        || add_type == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value) {
                    dialog.openActivity(FamilyInfo.class);
                } else if (add_type == NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_NEW_USERS.value) {
                    Bundle arg = new Bundle();
                    arg.putInt("add_family_member_type", add_type);
                    dialog.openActivity(FamilyInfo.class, arg);
                }
                dialog.finishSilently();
            }
            break;
        case R.id.bt_dialog_ok:
            if (dialog.dialogType == 4) {
                // The dialog itself is what gets passed to checkAndDownload.
                UpdateManager.getInstance().checkAndDownload(dialog);
            }
            break;
        case R.id.bt_dialog_cancel:
            // Cancelling the update dialog exits the whole app through ActivityStack.exit, not
            // just the dialog.
            if (dialog.dialogType == 4) {
                ActivityStack.getInstance();
                ActivityStack.exit();
            }
            break;
        default:
            break;
        }
    }
}
