/*
 * Shows a pending invite's details and lets an admin remove it or send it again. onCreate reads
 * inviteMember and operIsAdmin from the intent and fills only the views whose source values are
 * not blank. Each static start helper pairs a handler with a background thread. The remove and
 * re-invite helpers also store the handler and a shown LoadingDialog on the activity, and
 * onDestroy dismisses that dialog.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

/**
 * 
 * 家庭成員的資訊頁
 * 
 * <p>
 * 移除 邀請 、再次邀請 家庭成員
 * </p>
 */

public class SettingFamilyInviteMember extends BaseActivity {
    static final String TAG = SettingFamilyInviteMember.class.getSimpleName();

    private Button backButton;
    private Button deleteButton;
    private Button inviteAgainButton;
    private TextView titleView;
    private TextView nameView;
    private TextView identityView;
    private TextView accountView;

    FamilyMember inviteMember = new FamilyMember();

    Dialog dialog;
    Handler handler;
    LoadingDialog loadingDialog;
    private View.OnClickListener clickListener = new InviteMemberClickListener(this);

    /**
     * Unlike the two helpers below, this passes its handler straight to the thread and neither
     * sets member.handler nor shows a loading dialog; the text goes to both the handler and the
     * thread.
     */
    static void startInviteTask(SettingFamilyInviteMember member, long id, String text) {
        InviteSendHandler inviteHandler = new InviteSendHandler(member, text);
        new InviteByAccountThread(member, inviteHandler, id, text).start();
    }

    static void startRemoveInviteTask(SettingFamilyInviteMember member) {
        // The thread receives only the activity, so the handler and dialog are stored on it; each
        // call replaces the previous ones.
        member.handler = new InviteDeleteHandler(member);
        member.loadingDialog = new LoadingDialog(member);
        member.loadingDialog.show();
        new InviteDeleteThread(member).start();
    }

    static void startInviteAgainTask(SettingFamilyInviteMember member) {
        member.handler = new InviteResultHandler(member);
        member.loadingDialog = new LoadingDialog(member);
        member.loadingDialog.show();
        new InviteSendThread(member).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_center_remove_invite_user);
        /* Initial the UI */
        backButton = (Button) findViewById(R.id.btn_back_btn);
        titleView = (TextView) findViewById(R.id.tv_title_promtp);
        nameView = (TextView) findViewById(R.id.tv_remove_invite_name);
        identityView = (TextView) findViewById(R.id.tv_remove_invite_identity);
        accountView = (TextView) findViewById(R.id.tv_remove_invite_inviteuser_account);
        deleteButton = (Button) findViewById(R.id.bt_remove_invite_delete);
        inviteAgainButton = (Button) findViewById(R.id.bt_remove_invite_invite_again);
        
        titleView.setText(getString(R.string.family_invite_member_info));

        /* Get intent's Extras'Data */
        inviteMember = (FamilyMember) getIntent().getExtras().getSerializable("inviteMember");
        int operIsAdmin = getIntent().getExtras().getInt("operIsAdmin");

        // Only admins see delete and invite-again; values other than the two admin states leave
        // the layout's default visibility.
        if (operIsAdmin == AdminState.IS_ADMIN.value) {
            deleteButton.setVisibility(View.VISIBLE);
            inviteAgainButton.setVisibility(View.VISIBLE);
        } else if (operIsAdmin == AdminState.IS_NOT_ADMIN.value) {
            deleteButton.setVisibility(View.GONE);
            inviteAgainButton.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotBlank(inviteMember.getAvatarUrl())) {
            // The name view is filled from getAvatarUrl(); with a blank value it keeps its layout
            // text.
            nameView.setText(inviteMember.getAvatarUrl());
        }

        if (CommonUtils.isNotBlank(inviteMember.getMobile())) {
            accountView.setText(String.valueOf(inviteMember.getMobile()));
        }

        if (CommonUtils.isNotBlank(inviteMember.getCreatorName())) {
            // The identity reads as creatorLagoNo, the "of" string and then creatorName, and is
            // shown only when creatorName is not blank.
            identityView.setText(inviteMember.getCreatorLagoNo()
                    + getString(R.string.family_center_setting_identity_of)
                    + inviteMember.getCreatorName());
        }

        /* Click listener */
        backButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        inviteAgainButton.setOnClickListener(clickListener);
    }

    protected final void cancelInvite() {

        // Runs AccountLookupThread with a new InviteCheckHandler; no loading dialog is shown here.
        InviteCheckHandler handler = new InviteCheckHandler(this);
        AccountLookupThread task = new AccountLookupThread(this, handler);
        task.start();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and cleared before super.onDestroy() so neither outlives the
        // activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
