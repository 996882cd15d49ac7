/*
 * Exercises the routes for adding a family member, driving each activity under Robolectric and
 * checking the server's records afterwards. owner() signs in and creates the family whose familyId
 * the later steps use. chooseRelation() goes from ChooseFamilyMember to AddMember for a relation
 * of one sex. method() opens one of AddMember's routes: lago number, phone, contacts or hosted
 * name. Each route ends either with IsExistUser and a confirmation dialog leading to FamilyInfo,
 * or with an SMS invite. invites() reads the invitation list back from the server.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.enums.NavigationTarget;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.MsgPromptDialog;
import com.ralvano.lago.app.ui.login.CountryCode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddMemberTest extends FamilyTestBase {

    /** A user who set a lago number of their own (only those match the search's format). */
    String userWithLagoNo(String name, String sex, String lagoNo) throws Exception {
        // Leaves this new user signed in, which the already-a-member test uses to read the user's
        // party id before switching to the owner.
        signIn(signUp(name, sex));
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("lagoNo", lagoNo);
        app.updateLagoNo(p);
        return lagoNo;
    }

    void owner() throws Exception {
        signIn(signUp("小明", "male"));
        // The later helpers, invites() among them, and the member checks all use this familyId.
        familyId = familyOf("幸福家");
    }

    /** The family's invitations as the server keeps them. */
    JSONArray invites() throws Exception {
        // Sends familyId and the signed-in party id as a form body; the invitations sit under
        // value.familyMemInvitedPoList of the reply.
        return new JSONObject(post("/fc/familymem/getFamilyMems", "familyId=" + familyId + "&partyId=" + app.getPartyId()))
                .getJSONObject("value").getJSONArray("familyMemInvitedPoList");
    }

    /** ChooseFamilyMember as the family page's add row opens it, then a relation of the given sex. */
    AddMember chooseRelation(String sex) throws Exception {
        Bundle b = new Bundle();
        // Opens the screen as the family page's add row does; the first test instead opens it with
        // an empty bundle.
        b.putInt("add_family_member_type", NavigationTarget.GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO.value);
        ChooseFamilyMember choose = start(ChooseFamilyMember.class, b);
        GridView grid = (GridView) choose.findViewById(R.id.gv_create_family_add_member);
        List<FamilyRecord> records = choose.template.getFamilyRecords();
        int pos = 0;
        // Records keep the sex in coverUrl; this takes the first match and runs past the list's
        // end if no record has that sex.
        while (!sex.equals(records.get(pos).getCoverUrl())) {
            pos++;
        }
        grid.performItemClick(null, pos, 0);
        AddMember add = next(choose, AddMember.class);
        // The chosen record's familyTitle must reach AddMember as its relationShipCode.
        assertEquals(records.get(pos).getFamilyTitle(), add.relationShipCode);
        return add;
    }

    <T extends Activity> T method(AddMember add, int id, Class<T> type) {
        // Every route is started for result with code 2456; since Robolectric records the Intent
        // without starting it, the target is built from that Intent.
        add.findViewById(id).performClick();
        ShadowActivity.IntentForResult req = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(2456, req.requestCode);
        assertEquals(type.getName(), req.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, req.intent).setup().get();
    }

    void confirmAdded(IsExistUser user) throws Exception {
        // Confirming the success dialog must open FamilyInfo and finish the user screen.
        AlertDialog done = awaitDialog();
        done.findViewById(R.id.bt_dialog_single_sure).performClick();
        assertEquals(FamilyInfo.class.getName(),
                shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.isFinishing());
    }

    @Test
    public void sameGenerationRelationAsksBeforeAddingAHostedMember() throws Exception {
        owner();
        ChooseFamilyMember choose = start(ChooseFamilyMember.class, new Bundle());
        GridView grid = (GridView) choose.findViewById(R.id.gv_create_family_add_member);
        // The grid's last item leads to SelectSenior instead of AddMember.
        grid.performItemClick(null, choose.template.getFamilyRecords().size() - 1, 0);
        SelectSenior senior = next(choose, SelectSenior.class);
        senior.findViewById(R.id.fl_senior_same).performClick();
        ShadowActivity.IntentForResult req = shadowOf(senior).getNextStartedActivityForResult();
        // Same generation opens SelectIdentity for result with code 1, and every identity it lists
        // carries image url "2".
        assertEquals(1, req.requestCode);
        SelectIdentity identity = Robolectric.buildActivity(SelectIdentity.class, req.intent).setup().get();
        assertFalse(identity.identities.isEmpty());
        for (ContactItem item : identity.identities) {
            assertEquals("2", item.getImageUrl());
        }
        ListView list = (ListView) identity.findViewById(R.id.lv_select_identity);
        list.performItemClick(null, 0, 0);
        AddMember add = next(identity, AddMember.class);
        // The identity's subtitle is the relation name that AddMember's title shows.
        String relation = identity.identities.get(0).getSubtitle();
        assertEquals(identity.identities.get(0).getCode(), add.relationShipCode);
        assertEquals(app.getString(R.string.add_family_member_title, relation),
                text(add, R.id.tv_title_promtp));

        AddHostingMember byName = method(add, R.id.fl_add_family_by_name, AddHostingMember.class);
        byName.nameInput.setText("小芳");
        byName.sureButton.performClick();
        AlertDialog ask = awaitDialog();
        // The family already holds someone in this relation, so the app asks first; its question
        // starts with "已经有" and the relation.
        assertTrue(text(ask, R.id.tv_dialog_content).startsWith("已经有" + relation));
        ask.findViewById(R.id.bt_dialog_ok).performClick();
        // Copied into a final for the lambda; waiting until the latest dialog differs means the
        // success dialog is clicked, not the question.
        final AlertDialog first = ask;
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != first);
        awaitDialog().findViewById(R.id.bt_dialog_single_sure).performClick();
        // Two members: the owner plus the hosted one.
        assertEquals(2, familyMems(familyId).getFamilyMembers().size());
    }

    @Test
    public void byLagoNoAfterItsChecksAndASexMismatchInvitesTheUser() throws Exception {
        // Made before owner(), so the owner ends up signed in.
        String other = userWithLagoNo("小刚", "male", "xiaogang");
        owner();
        // The owner gets a lago number too, so the self-add refusal can be checked.
        Map<String, Object> mine = new HashMap<String, Object>();
        mine.put("lagoNo", "xiaoming");
        app.updateLagoNo(mine);
        AddMember add = chooseRelation("female");
        AddMemberByLagoNo byNo = method(add, R.id.fl_add_family_by_lagou_num, AddMemberByLagoNo.class);
        EditText input = (EditText) byNo.findViewById(R.id.et_add_family_by_lagou_num);
        // Empty input, "12" and "nobody" reach three different messages: missing input, the format
        // check, then the server's not-found reply.
        byNo.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(app.getString(R.string.create_family_add_by_lagou_num_not_null_promtp), toast());
        input.setText("12");
        byNo.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(app.getString(R.string.create_family_add_by_lagou_num_not_ok), toast());
        input.setText("nobody");
        byNo.findViewById(R.id.btn_right_btn).performClick();
        final String none = app.getString(R.string.create_family_add_by_lagou_num_no_num_promtp, "nobody");
        // The not-found toast follows a network lookup, so this polls up to 100 times, 20 ms
        // apart, idling the looper each time.
        for (int i = 0; i < 100 && !none.equals(toast()); i++) { Thread.sleep(20); idle(); }
        assertEquals(none, toast());

        // Finding one's own number still opens IsExistUser; only the add is refused.
        input.setText("xiaoming");
        byNo.findViewById(R.id.btn_right_btn).performClick();
        IsExistUser self = next(byNo, IsExistUser.class);
        self.findViewById(R.id.bt_exist_user_add).performClick();
        assertEquals("不能添加自己为家庭成员", toast());

        input.setText(other);
        byNo.findViewById(R.id.btn_right_btn).performClick();
        IsExistUser user = next(byNo, IsExistUser.class);
        assertEquals("小刚", text(user, R.id.tv_exist_user_name));
        assertEquals("男", text(user, R.id.tv_exist_user_sex));
        assertEquals("xiaogang", text(user, R.id.tv_exist_login_lago_no));
        user.findViewById(R.id.bt_exist_user_add).performClick();
        AlertDialog ask = awaitDialog();
        assertTrue(text(ask, R.id.tv_dialog_content).contains("小刚"));
        ask.findViewById(R.id.bt_dialog_cancel).performClick();
        // Cancelling the confirmation must leave the server with no invitation.
        assertEquals(0, invites().length());
        user.findViewById(R.id.bt_exist_user_add).performClick();
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        confirmAdded(user);
        JSONArray invited = invites();
        assertEquals(1, invited.length());
        assertEquals("小刚", invited.getJSONObject(0).getString("name"));
        // The invitation keeps the relation code chosen in AddMember.
        assertEquals(add.relationShipCode, invited.getJSONObject(0).getString("relationshipCode"));
    }

    @Test
    public void addingSomeoneAlreadyInTheFamilyShowsTheServersMessage() throws Exception {
        String other = userWithLagoNo("小红", "female", "xiaohong");
        // Still signed in as 小红 here, so this is her party id.
        long otherId = app.getPartyId();
        owner();
        Map<String, Object> invite = new HashMap<String, Object>();
        invite.put("familyId", familyId);
        invite.put("partyId", otherId);
        FamilyApi.inviteMember(app, invite);
        // Inviting and accepting make her a member before the owner tries to add her again.
        acceptInvitation(otherId);
        AddMember add = chooseRelation("female");
        AddMemberByLagoNo byNo = method(add, R.id.fl_add_family_by_lagou_num, AddMemberByLagoNo.class);
        ((EditText) byNo.findViewById(R.id.et_add_family_by_lagou_num)).setText(other);
        byNo.findViewById(R.id.btn_right_btn).performClick();
        final IsExistUser user = next(byNo, IsExistUser.class);
        user.findViewById(R.id.bt_exist_user_add).performClick();
        waitFor(() -> "该成员已在家庭中".equals(toast()));
        // The server's refusal keeps IsExistUser open.
        assertFalse(user.isFinishing());
    }

    @Test
    public void phoneNumberWithCountryCodeFindsTheUser() throws Exception {
        registerMobile("13800001111", "female");
        owner();
        AddMember add = chooseRelation("female");
        AddMemberByPhoneNo byPhone = method(add, R.id.fl_add_family_by_phone_no, AddMemberByPhoneNo.class);
        EditText input = (EditText) byPhone.findViewById(R.id.et_add_family_by_phone_no);
        input.setText("12345");
        byPhone.findViewById(R.id.btn_right_btn).performClick();
        // "12345" is rejected with register_mobile_error before any lookup.
        assertEquals(app.getString(R.string.register_mobile_error), toast());

        byPhone.findViewById(R.id.country_code_ll).performClick();
        ShadowActivity.IntentForResult req = shadowOf(byPhone).getNextStartedActivityForResult();
        // The country code picker is started for result with code 136.
        assertEquals(136, req.requestCode);
        CountryCode codes = Robolectric.buildActivity(CountryCode.class, req.intent).setup().get();
        ListView list = (ListView) codes.findViewById(R.id.lv_country_code);
        // Reads the picker's private countryList by reflection to find the entry whose district is
        // "86".
        java.lang.reflect.Field field = CountryCode.class.getDeclaredField("countryList");
        field.setAccessible(true);
        List<?> countries = (List<?>) field.get(codes);
        int pos = 0;
        while (!"86".equals(((RegionAddress) countries.get(pos)).getDistrict())) {
            pos++;
        }
        // The click position is one past the list index to match the ListView's own positions.
        list.performItemClick(null, pos + 1, 0);
        // Robolectric doesn't deliver activity results, so the picker's result Intent is handed
        // back by hand.
        shadowOf(byPhone).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
        assertEquals("+86", text(byPhone, R.id.country_code));

        input.setText("13800001111");
        byPhone.findViewById(R.id.btn_right_btn).performClick();
        IsExistUser user = next(byPhone, IsExistUser.class);
        user.findViewById(R.id.bt_exist_user_add).performClick();
        confirmAdded(user);
        JSONArray invited = invites();
        assertEquals(1, invited.length());
        assertEquals("13800001111", invited.getJSONObject(0).getString("accountNo"));
        // A phone match invites the registered user, so the invitation has a partyId as well as
        // the number.
        assertTrue(invited.getJSONObject(0).has("partyId"));
    }

    @Test
    public void unknownPhoneIsInvitedBySms() throws Exception {
        owner();
        LagoService.getInstance(app).syncAchievements(); // the SMS templates the app syncs at start
        AddMember add = chooseRelation("male");
        AddMemberByPhoneNo byPhone = method(add, R.id.fl_add_family_by_phone_no, AddMemberByPhoneNo.class);
        ((EditText) byPhone.findViewById(R.id.et_add_family_by_phone_no)).setText("13700003333");
        byPhone.findViewById(R.id.btn_right_btn).performClick();
        // An unregistered number prompts for an SMS invite; OK leads to FillInNameToSendMsg.
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        FillInNameToSendMsg fill = next(byPhone, FillInNameToSendMsg.class);
        TextView left = (TextView) fill.findViewById(R.id.tv_create_lago_name_count);
        fill.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("姓名不能为空", toast());
        fill.nameInput.setText("王叔叔abc");
        // The counter shows 9 after "王叔叔abc", and appending fifteen characters to an empty field
        // keeps only the first fourteen.
        assertEquals("9", left.getText().toString());
        fill.nameInput.setText("");
        fill.nameInput.append("一二三四五六七八九十一二三四五");
        assertEquals("一二三四五六七八九十一二三四", fill.nameInput.getText().toString());
        fill.nameInput.setText("王叔叔");
        fill.findViewById(R.id.btn_right_btn).performClick();
        final SendMessage send = next(fill, SendMessage.class);
        String text = send.contentEdit.getText().toString();
        // The SMS text begins with the name filled in and is sent unchanged.
        assertTrue(text, text.startsWith("王叔叔邀请你加入家庭"));
        send.sendButton.performClick();
        // The shadow of the default SmsManager records the sent message.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13700003333", sms.getDestinationAddress());
        assertEquals(text, sms.getText());
        MsgPromptDialog prompt = next(send, MsgPromptDialog.class);
        prompt.findViewById(R.id.btn_msg_prompt_ok).performClick();
        assertEquals(FamilyInfo.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        // The SMS route also stores an invitation on the server with the number, name and
        // relation.
        JSONObject invited = invites().getJSONObject(0);
        assertEquals("13700003333", invited.getString("accountNo"));
        assertEquals("王叔叔", invited.getString("name"));
        assertEquals(add.relationShipCode, invited.getString("relationshipCode"));
    }

    /** The phone book as the contacts provider serves it: name and number rows. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Row i gets ids i + 1. The first number has spaces and belongs to the owner registered in
         * the contacts test.
         */
        static final String[][] ROWS = {{"我", "139 0000 2222"}, {"小红", "13800001111"}, {"王叔叔", "13700003333"}};
        @Override public boolean onCreate() { return true; }
        /**
         * Keeps rows whose name contains the first selection argument with "%" removed. Each row
         * supplies five values in projection order, so it expects five columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            String like = args[0].replace("%", "");
            for (int i = 0; i < ROWS.length; i++) {
                if (ROWS[i][0].contains(like)) {
                    c.addRow(new Object[]{i + 1, i + 1, ROWS[i][0], ROWS[i][1], 0});
                }
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Names are read from each contact's city field; returns -1 when the name is missing.
     */
    int rowOf(AddMemberByContact screen, String name) {
        for (int i = 0; i < screen.contacts.size(); i++) {
            if (name.equals(screen.contacts.get(i).getCity())) {
                return i + 1; // the search box is the list's header
            }
        }
        return -1;
    }

    @Test
    public void contactsMarkMembersAndOpenTheUserOrTheInvite() throws Exception {
        registerMobile("13800001111", "female");
        signIn(registerMobile("13900002222", "male"));
        familyId = familyOf("幸福家");
        // Serves PhoneBook under the contacts authority for this test.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        AddMember add = chooseRelation("female");
        final AddMemberByContact book = method(add, R.id.fl_add_family_by_contacts_num, AddMemberByContact.class);
        // Contacts load in the background, so this waits for all three rows and their keys.
        waitFor(() -> book.contacts.size() == 3 && !book.contactKeys.isEmpty());
        // The owner's number is stored without the spaces it has in the phone book.
        assertEquals("13900002222", book.contactKeys.get(0));

        ListView list = book.contactList;
        assertTrue(list.getHeight() > 0);   // beside the side bar, not squeezed under it
        // The adapter's positions exclude the search header, hence the minus one.
        View me = book.adapter.getView(rowOf(book, "我") - 1, null, list);
        assertEquals(app.getString(R.string.contact_add_family_num_is_exsit), text(me, R.id.tv_contact_is_added));
        View uncle = book.adapter.getView(rowOf(book, "王叔叔") - 1, null, list);
        assertEquals(app.getString(R.string.contact_add_family_num_invite), text(uncle, R.id.tv_contact_is_added));
        shadowOf(book).clearNextStartedActivities();
        list.performItemClick(null, 0, 0); // the search header opens nothing
        assertNull(shadowOf(book).getNextStartedActivity());
        list.performItemClick(null, rowOf(book, "我"), 0);
        // The owner is already a member, so clicking that row only shows a toast.
        assertEquals(app.getString(R.string.contact_add_family_num_is_exsit_toast), toast());

        list.performItemClick(null, rowOf(book, "王叔叔"), 0);
        SendMessage sms = next(book, SendMessage.class);
        assertEquals("13700003333", sms.getIntent().getStringExtra("phoneNo"));
        assertEquals("王叔叔", sms.getIntent().getStringExtra("name"));

        list.performItemClick(null, rowOf(book, "小红"), 0);
        IsExistUser user = next(book, IsExistUser.class);
        user.findViewById(R.id.bt_exist_user_add).performClick();
        confirmAdded(user);
        // 小红's invitation is the family's only one, so it is at index 0.
        assertEquals("13800001111", invites().getJSONObject(0).getString("accountNo"));

        book.searchInput.setText("王");
        // Typing refilters through the provider query; only 王叔叔 contains "王".
        waitFor(() -> book.contacts.size() == 1);
    }

    @Test
    public void hostingMemberByNameJoinsTheFamily() throws Exception {
        owner();
        AddMember add = chooseRelation("male");
        final AddHostingMember byName = method(add, R.id.fl_add_family_by_name, AddHostingMember.class);
        // An empty name is rejected with a toast before any request.
        byName.sureButton.performClick();
        assertEquals("姓名不能为空", toast());
        byName.nameInput.setText("爷爷大人");
        byName.sureButton.performClick();
        AlertDialog done = awaitDialog();
        done.findViewById(R.id.bt_dialog_single_sure).performClick();
        assertEquals(FamilyInfo.class.getName(),
                shadowOf(byName).getNextStartedActivity().getComponent().getClassName());
        // Two members: the owner plus the hosted grandfather.
        assertEquals(2, familyMems(familyId).getFamilyMembers().size());
    }
}
