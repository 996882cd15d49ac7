/*
 * Tests the member settings screens reached from the rows of the family page, against the local
 * server. openRow opens the family page, waits until a row with the given party id and user-exist
 * flag appears and loading is done, then taps that row and builds the screen the tap starts. Each
 * test drives that screen and checks the outcome through toasts, dialogs, result codes, and the
 * server's member list read back by memberOf or familyMems. The tests cover a joined member (admin
 * switch, identity, alias, delete), a hosted member (ending hosting toward phone verification),
 * and pending invitations made by mobile number or by lago number.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.ui.login.VerificationCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest extends FamilyTestBase {

    /**
     * Returns null once the party is no longer among the family's members, which the delete check
     * relies on.
     */
    FamilyMember memberOf(long partyId) throws Exception {
        for (FamilyMember m : familyMems(familyId).getFamilyMembers()) {
            if (m.getPartyId() == partyId) {
                return m;
            }
        }
        return null;
    }

    /** The family page, then a tap on the row of the given party. */
    <T extends Activity> T openRow(long partyId, int flag, Class<T> type) throws Exception {
        final FamilyInfo page = start(FamilyInfo.class, null);
        final int[] pos = {-1};
        // The whole list is rescanned on each poll because it can change when server data arrives,
        // and the last matching row wins.
        waitFor(() -> {
            for (int i = 0; i < page.members.size(); i++) {
                FamilyMember m = page.members.get(i);
                if (m.getPartyId() == partyId && m.getUserExistFlag() == flag) {
                    pos[0] = i;
                }
            }
            return pos[0] >= 0 && page.progressBar.getVisibility() == View.GONE;
        });
        ListView list = (ListView) page.findViewById(R.id.family_center_family_members);
        // The tap position is one past the adapter index, the same offset the other family tests
        // use when clicking this list.
        list.performItemClick(page.membersAdapter.getView(pos[0], null, list), pos[0] + 1, 0);
        return next(page, type);
    }

    @Test
    public void adminEditsAliasIdentityAndAdminThenDeletesTheMember() throws Exception {
        familyWithInvitee(true);
        // Flag 1 selects the joined member's row rather than the invitation row.
        final SettingFamilyExistMember edit = openRow(otherId, 1, SettingFamilyExistMember.class);
        assertEquals("小红", edit.callInput.getText().toString());
        // Each switch change is saved at once; the success toast marks it done, and the server's
        // admin flag is checked afterwards.
        CompoundButton admin = (CompoundButton) edit.findViewById(R.id.default_family_manager_switch);
        admin.setChecked(true);
        final String ok = app.getString(R.string.family_center_setting_family_member_success);
        waitFor(() -> ok.equals(toast()));
        assertEquals(1, memberOf(otherId).getAdminFlag());
        // Clearing the toast record keeps the second wait from passing on the first toast.
        org.robolectric.shadows.ShadowToast.reset();
        admin.setChecked(false);
        waitFor(() -> ok.equals(toast()));
        assertEquals(0, memberOf(otherId).getAdminFlag());

        edit.findViewById(R.id.fl_setting_family_member_choose_identity).performClick();
        // Identity is picked in two steps, senior or younger and then the identity list; results
        // are handed back innermost first, from identity to senior and then from senior to the
        // edit screen.
        ShadowActivity.IntentForResult seniorReq = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SelectSenior.class.getName(), seniorReq.intent.getComponent().getClassName());
        SelectSenior senior = Robolectric.buildActivity(SelectSenior.class, seniorReq.intent).setup().get();
        senior.findViewById(R.id.fl_senior_younger).performClick();
        ShadowActivity.IntentForResult idReq = shadowOf(senior).getNextStartedActivityForResult();
        SelectIdentity identity = Robolectric.buildActivity(SelectIdentity.class, idReq.intent).setup().get();
        ((ListView) identity.findViewById(R.id.lv_select_identity)).performItemClick(null, 0, 0);
        shadowOf(senior).receiveResult(idReq.intent, Activity.RESULT_OK, shadowOf(identity).getResultIntent());
        shadowOf(edit).receiveResult(seniorReq.intent, Activity.RESULT_OK, shadowOf(senior).getResultIntent());
        // The code of the first identity listed is what the save must store.
        String code = identity.identities.get(0).getCode();
        assertTrue(text(edit, R.id.tv_change_family_member_identity)
                .endsWith(identity.identities.get(0).getSubtitle()));

        edit.callInput.setText("");
        edit.callInput.append("一二三四五六七八九十一二三"); // 12 at most
        assertEquals(12, edit.callInput.length());
        edit.callInput.setText("红红");
        // Saving finishes the screen with RESULT_OK; the alias is then checked in the raw server
        // reply as the appellation field.
        edit.findViewById(R.id.btn_right_btn).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(code, memberOf(otherId).getRelationshipCode());
        String stored = post("/fc/familymem/getFamilyMems", "familyId=" + familyId + "&partyId=" + otherId);
        assertTrue(stored, stored.contains("\"appellation\":\"红红\""));

        final SettingFamilyExistMember again = openRow(otherId, 1, SettingFamilyExistMember.class);
        // A second visit deletes the member once the confirm dialog is accepted, after which
        // memberOf finds no such party.
        again.findViewById(R.id.bt_change_family_member_delete).performClick();
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(() -> again.isFinishing());
        assertEquals(app.getString(R.string.family_center_setting_family_member_delete_success), toast());
        assertEquals(null, memberOf(otherId));
    }

    @Test
    public void hostedMemberGoesToRemoveHostingAndVerification() throws Exception {
        familyWithInvitee(false);
        // A member added by name only also shows with flag 1 on the page.
        long grandpa = hosted("爷爷", "GRANDFATHER");
        SettingFamilyExistMember edit = openRow(grandpa, 1, SettingFamilyExistMember.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_change_family_member_is_hosting).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.fl_change_family_member_admin).getVisibility());
        // Ending hosting asks for confirmation and then opens the phone step for this party.
        edit.findViewById(R.id.bt_change_family_member_un_trusteeship).performClick();
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        RemoveHosting remove = next(edit, RemoveHosting.class);
        assertEquals(String.valueOf(grandpa), remove.partyId);
        // An empty phone prompts for a number, seven digits get the mobile error toast, and eleven
        // digits pass and open verification.
        remove.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.register_phone_number), toast());
        remove.phoneEditText.setText("1380000");
        remove.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.register_mobile_error), toast());
        remove.phoneEditText.setText("13600004444");
        remove.findViewById(R.id.btn_next_step).performClick();
        VerificationCode code = next(remove, VerificationCode.class);
        // The verification screen receives the mobile number, the +86 zone, the hosted party and a
        // uuid.
        Intent sent = code.getIntent();
        assertEquals("13600004444", sent.getStringExtra("mobile"));
        assertEquals("+86", sent.getStringExtra("code"));
        assertEquals(String.valueOf(grandpa), sent.getStringExtra("partyId"));
        assertNotNull(sent.getStringExtra("uuid"));
    }

    @Test
    public void invitedMemberIsInvitedAgainOrDeleted() throws Exception {
        familyWithInvitee(false);
        Map<String, Object> sms = new HashMap<String, Object>();
        sms.put("familyId", familyId);
        sms.put("mobileZoneId", "+86");
        sms.put("accountNo", "13700003333");
        sms.put("realName", "王叔叔");
        // Invites by mobile number, where key "0" means success; the row for this invitation has
        // party id 0 and flag 2, which is what openRow(0, 2, ...) finds.
        assertEquals("0", app.inviteMobileMember(sms).get("key"));

        final SettingFamilyInviteMember invite = openRow(0, 2, SettingFamilyInviteMember.class);
        assertEquals("王叔叔", text(invite, R.id.tv_remove_invite_name));
        assertEquals("13700003333", text(invite, R.id.tv_remove_invite_inviteuser_account));
        // For a mobile invitation, inviting again shows a dialog naming the invitee, and its
        // single button closes the screen.
        invite.findViewById(R.id.bt_remove_invite_invite_again).performClick();
        AlertDialog done = awaitDialog();
        assertEquals(app.getString(R.string.family_invite_dialog_title, "王叔叔"),
                text(done, R.id.tv_dialog_content));
        done.findViewById(R.id.bt_dialog_single_sure).performClick();
        assertTrue(invite.isFinishing());
        // the second invitation renews the first
        assertEquals(2, familyMems(familyId).getInvitedMembers().size());

        // The lago-number invitee's row carries its real party id with flag 2; deleting it leaves
        // only the mobile invitation.
        final SettingFamilyInviteMember delete = openRow(otherId, 2, SettingFamilyInviteMember.class);
        assertEquals("小红", text(delete, R.id.tv_remove_invite_name));
        delete.findViewById(R.id.bt_remove_invite_delete).performClick();
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(() -> delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertEquals(1, familyMems(familyId).getInvitedMembers().size());
    }

    @Test
    public void memberInvitedByLagoNumberIsInvitedAgain() throws Exception {
        familyWithInvitee(false);
        final SettingFamilyInviteMember invite = openRow(otherId, 2, SettingFamilyInviteMember.class);
        // Inviting again by lago number gives a success toast and closes the screen without a
        // dialog, unlike the mobile case.
        invite.findViewById(R.id.bt_remove_invite_invite_again).performClick();
        waitFor(() -> invite.isFinishing());
        assertEquals(app.getString(R.string.family_invite_success), toast());
        // renewed, not a second invitation
        assertEquals(1, familyMems(familyId).getInvitedMembers().size());
    }
}
