/*
 * Checks the family center page and the detail screens it leads to; each test seeds a family with
 * one pending invitee and one member added by name only. The page shows cached data before the
 * server's data, so openPage waits for the server intro, enough member rows and a hidden progress
 * bar before anything is asserted. Rows are read by rendering adapter views, and taps go through
 * the list at the adapter index plus one. Admin status decides whether the edit button shows and
 * which details screen opens. Edits made by an admin are read back from the server and from the
 * title broadcast.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.ui.setting.SelectArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FamilyInfoTest extends FamilyTestBase {

    /**
     * Leaves the creator signed in as admin of a family with three people: the creator, a pending
     * invitee and a hosted grandmother.
     */
    void seedFamily() throws Exception {
        familyWithInvitee(false);
        hosted("奶奶", "GRANDMOTHER");
    }

    /**
     * rows is the smallest member-list size to wait for; the tests pass 4 for an admin and 3 once
     * admin rights are dropped, one fewer, matching the add row the first test finds last.
     */
    FamilyInfo openPage(final int rows) throws Exception {
        final FamilyInfo page = start(FamilyInfo.class, null);
        // the server's family (with its intro) and members, after the cached ones
        waitFor(() -> "一家人".equals(page.familyIntroView.getText().toString()) && page.members.size() >= rows
                && page.progressBar.getVisibility() == View.GONE);
        return page;
    }

    /**
     * Renders the adapter row with no parent and reads one of its text views, so the test sees
     * what the list would show without the row being on screen.
     */
    static String rowText(FamilyInfo page, int position, int id) {
        return text(page.membersAdapter.getView(position, null, null), id);
    }

    @Test
    public void myFamilyPageShowsMembersInvitesAndAddRow() throws Exception {
        seedFamily();
        FamilyInfo page = openPage(4);
        assertEquals("幸福家", page.familyNameView.getText().toString());
        // The number line has to begin with the family number followed by the separator.
        assertTrue(page.familyNumView.getText().toString().startsWith(page.family.getFamilyNo() + " | "));
        assertEquals(View.VISIBLE, page.editButton.getVisibility());

        List<FamilyMember> members = page.members;
        // The last entry is the add row, marked by member id 0, so the loop below stops before it.
        FamilyMember last = members.get(members.size() - 1);
        assertEquals(0L, last.getMemberId());
        StringBuilder names = new StringBuilder();
        // Holds the index of the row whose remark is the invited label; if no row carried that
        // label, -1 would make the name lookup below fail.
        int invited = -1;
        for (int i = 0; i < members.size() - 1; i++) {
            names.append(rowText(page, i, R.id.tv_family_center_name)).append(';');
            if ("已邀请".equals(rowText(page, i, R.id.tv_family_center_remark))) {
                invited = i;
            }
        }
        assertTrue(names.toString(), names.toString().contains("小明"));
        assertTrue(names.toString(), names.toString().contains("奶奶"));
        assertEquals("小红", rowText(page, invited, R.id.tv_family_center_name));

        ListView list = (ListView) page.findViewById(R.id.family_center_family_members);
        // Tapping the pending invitee opens the invite screen, and tapping the add row opens the
        // member chooser; each click position is the adapter index plus one.
        View inviteRow = page.membersAdapter.getView(invited, null, list);
        list.performItemClick(inviteRow, invited + 1, 0);
        assertEquals(SettingFamilyInviteMember.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        View addRow = page.membersAdapter.getView(members.size() - 1, null, list);
        list.performItemClick(addRow, members.size(), 0);
        assertEquals(ChooseFamilyMember.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonAdminSeesReadOnlyDetails() throws Exception {
        seedFamily();
        Map<String, Object> me = new HashMap<String, Object>();
        me.put("familyId", familyId);
        me.put("partyId", app.getPartyId());
        // Drops the signed-in user's own admin rights on the server before the page loads, so the
        // page sees a non-admin.
        assertEquals("0", FamilyApi.cancelFamilyAdmin(app, me).getCode());
        FamilyInfo page = openPage(3);
        assertEquals(View.GONE, page.editButton.getVisibility());
        // The button is hidden, but performClick still runs its listener, which for a non-admin
        // opens the read-only details with no save button.
        page.editButton.performClick();
        FamilyInfoDetails details = next(page, FamilyInfoDetails.class);
        assertEquals(View.GONE, details.findViewById(R.id.btn_right_btn).getVisibility());
        assertEquals("幸福家", text(details, R.id.tv_family_info_family_name));
        assertEquals("一家人", text(details, R.id.tv_family_info_family_intro));
    }

    @Test
    public void adminEditsNameAreaAndIntroAndBroadcastsTitle() throws Exception {
        seedFamily();
        FamilyInfo page = openPage(4);
        page.editButton.performClick();
        final FamilyInfoDetailsByAdmin admin = next(page, FamilyInfoDetailsByAdmin.class);

        admin.findViewById(R.id.rl_family_center_family_name).performClick();
        // Each field opens its editor for a result; the test builds the editor from that intent,
        // drives it, and then returns the editor's result to the admin screen by hand.
        ShadowActivity.IntentForResult req = shadowOf(admin).getNextStartedActivityForResult();
        ChangeFamilyName rename = Robolectric.buildActivity(ChangeFamilyName.class, req.intent).setup().get();
        assertEquals("幸福家", rename.et_familyName.getText().toString());
        // A blank name is refused with the empty-name toast, and the editor stays open.
        rename.et_familyName.setText("  ");
        rename.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("家庭名称不能为空", toast());
        assertFalse(rename.isFinishing());
        rename.et_familyName.setText("快乐家");
        rename.findViewById(R.id.btn_right_btn).performClick();
        shadowOf(admin).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());

        // The area picker's result as SelectArea returns it; FamilyInfoDetailsByAdmin reads cityId
        // with Long.valueOf, so a numeric id (assets/address.xml ids such as "CN_11" are not).
        admin.findViewById(R.id.rl_family_center_family_addr).performClick();
        req = shadowOf(admin).getNextStartedActivityForResult();
        assertEquals(SelectArea.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(2, req.requestCode);
        Intent picked = new Intent().putExtra("country", "北京市").putExtra("cityId", "110101").putExtra("key", "CN_11");
        shadowOf(admin).receiveResult(req.intent, Activity.RESULT_OK, picked);

        admin.findViewById(R.id.rl_family_center_family_constellation).performClick();
        req = shadowOf(admin).getNextStartedActivityForResult();
        ChangeFamilyDescription intro = Robolectric.buildActivity(ChangeFamilyDescription.class, req.intent).setup().get();
        ((TextView) intro.findViewById(R.id.et_family_intro)).setText("相亲相爱");
        intro.findViewById(R.id.btn_right_btn).performClick();
        shadowOf(admin).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(intro).getResultIntent());

        // Saving sends all three edits and finishes the screen once the server answers, which the
        // wait below relies on.
        admin.findViewById(R.id.btn_right_btn).performClick();
        waitFor(() -> admin.isFinishing());
        Intent title = null;
        // Scans every broadcast the app sent and keeps the last one with the title-update action;
        // if none was sent, title stays null and the next assert fails.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.ralvano.lago.app.action.UPDATE_FAMILY_TITLE_NAME".equals(sent.getAction())) {
                title = sent;
            }
        }
        assertEquals("快乐家", title.getStringExtra("familyName"));
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("familyId", familyId);
        // The server must hold the new name, the new intro, the picker's key as the city
        // description, and the numeric cityId parsed back to a long.
        FamilyInfo2 saved = FamilyApi.getFamilyDetails(app, q);
        assertEquals("快乐家", saved.getName());
        assertEquals("相亲相爱", saved.getDescription());
        assertEquals(picked.getStringExtra("key"), saved.getCityDescription());
        assertEquals(Long.parseLong(picked.getStringExtra("cityId")), saved.getCityId());
    }
}
