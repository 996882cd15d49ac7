/*
 * Drives the sign-in screens through bad input and server refusals. Checks made on the device are
 * read from the latest toast right after the click. Checks that need a server reply are read with
 * toastAfter, given the toast count taken just before the click, so an older toast cannot pass. A
 * refusal is confirmed by the absence of a next activity, an unfinished screen, or a party id
 * still at 0. Where a flow succeeds, next waits for the screen it opens.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Input checks and server refusals: each shows the code's own message and stays on the screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginFlowSupport {

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * register_type selects the mode; the tests use 1 from the new-account button, 2 for a
     * forgotten password and 3 for switching account.
     */
    Register register(int type) {
        Intent i = intent(Register.class);
        i.putExtra("register_type", type);
        return start(Register.class, i);
    }

    @Test
    public void registerChecksNumberAgreementAndAccountState() throws Exception {
        // The number is registered first and the app signed out, so the register screen later
        // meets an account that already exists.
        registerMobile("13500000001", "+86");
        app.logout();
        Register reg = register(1);
        CheckBox agree = (CheckBox) reg.findViewById(R.id.cb_register_read_agree);
        agree.setChecked(true);
        // Checking and then unchecking the agreement must leave the next button disabled again.
        agree.setChecked(false);
        assertFalse(reg.findViewById(R.id.btn_register_next_btn).isEnabled());
        agree.setChecked(true);
        click(reg, R.id.btn_register_next_btn);
        assertEquals(reg.getString(R.string.register_phone_number), toast());
        // An 11-digit number starting with 12 fails the format check; the toast is read at once
        // without waiting.
        type(reg, R.id.et_register_phone_edit, "12345678901");
        click(reg, R.id.btn_register_next_btn);
        assertEquals(reg.getString(R.string.register_mobile_error), toast());
        // already registered: type 1 only says so
        type(reg, R.id.et_register_phone_edit, "13500000001");
        // The account check needs the server's answer, so the toast count is taken first and
        // toastAfter waits for a newer message.
        int shown = ShadowToast.shownToastCount();
        click(reg, R.id.btn_register_next_btn);
        assertEquals(reg.getString(R.string.has_registered_direct_login), toastAfter(shown));
        assertNull(shadowOf(reg).getNextStartedActivity());
        // forgotten password for a number nobody registered
        Register forgot = register(2);
        // In forgotten-password mode the use-phone-directly button is hidden.
        assertEquals(View.GONE, forgot.findViewById(R.id.btn_direct_use_phone).getVisibility());
        type(forgot, R.id.et_register_phone_edit, "13500000002");
        shown = ShadowToast.shownToastCount();
        click(forgot, R.id.btn_register_next_btn);
        assertEquals(forgot.getString(R.string.entry_register_phone_no_register), toastAfter(shown));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // switch account (type 3) offers the forgotten-password link, which opens type 2
        Register sw = register(3);
        assertEquals(View.VISIBLE, sw.findViewById(R.id.btn_register_forget_pwd).getVisibility());
        click(sw, R.id.btn_register_forget_pwd);
        assertEquals(2, shadowOf(sw).getNextStartedActivity().getIntExtra("register_type", 0));
    }

    @Test
    public void verificationCodeEmptyOrWrongStays() throws Exception {
        Register reg = register(1);
        ((CheckBox) reg.findViewById(R.id.cb_register_read_agree)).setChecked(true);
        type(reg, R.id.et_register_phone_edit, "13500000003");
        click(reg, R.id.btn_register_next_btn);
        // next waits until the register screen, once its server check is done, starts the
        // verification screen; that intent then starts VerificationCode.
        VerificationCode code = start(VerificationCode.class, next(reg));
        click(code, R.id.btn_verification_next);
        assertEquals(code.getString(R.string.verification_code_is_not_null), toast());
        String right = server.authCode("13500000003");
        // Whatever the real code is, the test sends a six-digit value that differs from it: 222222
        // if the code is 111111, otherwise 111111.
        type(code, R.id.et_verification_ver, right.equals("111111") ? "222222" : "111111");
        int shown = ShadowToast.shownToastCount();
        click(code, R.id.btn_verification_next);
        assertEquals(error("ELG000006"), toastAfter(shown));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
        // The refused code leaves the app's party id at 0.
        assertEquals(0, app.getPartyId());
    }

    @Test
    public void loginModeButtonsOpenTheirRegisterTypes() {
        Intent i = intent(Login.class);
        // login_type 3 is the mode used here. Each button's intent is taken off the queue in turn,
        // so each assert sees only that button's screen.
        i.putExtra("login_type", 3);
        Login login = start(Login.class, i);
        click(login, R.id.btn_login_new_account);
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("register_type", 0));
        click(login, R.id.btn_login_forget_passwd);
        assertEquals(2, shadowOf(login).getNextStartedActivity().getIntExtra("register_type", 0));
        click(login, R.id.btn_right_btn);
        assertEquals(3, shadowOf(login).getNextStartedActivity().getIntExtra("register_type", 0));
        // type 3 needs the account, then the password
        click(login, R.id.btn_login_login_btn);
        assertEquals(login.getString(R.string.login_account_input), toast());
        type(login, R.id.et_login_user_account, "13500000004");
        click(login, R.id.btn_login_login_btn);
        assertEquals(login.getString(R.string.login_password_input), toast());
    }

    @Test
    public void inviteCodeOfRegisteredAccountLeadsToItsPasswordLogin() throws Exception {
        LoginResult user = registerMobile("13500000005", "+86");
        inviteToOwnFamily("张三", "13500000005");
        app.logout();
        RequestCode screen = start(RequestCode.class, intent(RequestCode.class));
        click(screen, R.id.btn_request_code_next);
        assertEquals(screen.getString(R.string.entry_register_invite_code_not_null), toast());
        type(screen, R.id.et_request_code_value, "000000");
        int shown = ShadowToast.shownToastCount();
        click(screen, R.id.btn_request_code_next);
        assertEquals(error("ELG000009"), toastAfter(shown));
        // server.inviteCode returns the code the stub server made for this number's invitation.
        type(screen, R.id.et_request_code_value, server.inviteCode("13500000005"));
        click(screen, R.id.btn_request_code_next);
        Intent li = next(screen);
        assertEquals(Login.class.getName(), li.getComponent().getClassName());
        // login_type 2, together with the mobile and zone extras, carries the invited number into
        // the password login.
        assertEquals(2, li.getIntExtra("login_type", 0));
        assertEquals("13500000005", li.getStringExtra("mobile"));
        assertEquals("+86", li.getStringExtra("zone"));
        Login login = start(Login.class, li);
        type(login, R.id.et_login_passwd_edit, user.getPassword());
        click(login, R.id.btn_login_login_btn);
        assertEquals(Main.class.getName(), next(login).getComponent().getClassName());
        // After signing in this way, the app stores the mobile account type as text in its login
        // type preference.
        assertEquals(String.valueOf(RegisterType.MOBILE_ACCOUNT.value), app.getPreference("app_login_in_type"));
    }

    @Test
    public void setLagoNoChecksInOrderAndRefusesATakenNumber() throws Exception {
        registerMobile("13500000006", "+86");
        // The first account takes takenNo1, so the second account's attempt clashes with it.
        setLagoNo("takenNo1", "abc123");
        registerMobile("13500000007", "+86");
        Intent i = intent(SetLagoNo.class);
        i.putExtra("lagoType", 2);
        SetLagoNo set = start(SetLagoNo.class, i);
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_no_lago_no_not_null), toast());
        type(set, R.id.et_setting_lago_no, "1abcdef");
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_no_lago_no_format_faile), toast());
        type(set, R.id.et_setting_lago_no, "abc");
        // The counter shows the characters left: after three typed it reads 17, so the field
        // allows 20.
        assertEquals("17", ((android.widget.TextView) set.findViewById(R.id.tv_create_lago_name_count)).getText().toString());
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_no_lago_no_min_count_toast, 6), toast());
        type(set, R.id.et_setting_lago_no, "takenNo1");
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_passwd_not_null), toast());
        type(set, R.id.et_setting_lago_no_pwd, "abc");
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_passwd_count_not_success_toast, 6, 20), toast());
        type(set, R.id.et_setting_lago_no_pwd, "abc123");
        type(set, R.id.et_setting_lago_no_confirm_pwd, "abc124");
        click(set, R.id.btn_right_btn);
        assertEquals(set.getString(R.string.set_lago_passwd_not_same), toast());
        type(set, R.id.et_setting_lago_no_confirm_pwd, "abc123");
        int shown = ShadowToast.shownToastCount();
        click(set, R.id.btn_right_btn);
        assertEquals(error("ELG000010"), toastAfter(shown));
        assertFalse(set.isFinishing());
        // The refusal does not sign the second account out.
        assertFalse(app.isLoggedOut());
    }

    @Test
    public void nameStepNeedsANameBlocksBackAndIgnoredInvitationLeadsToHousekeeper() throws Exception {
        LoginResult user = registerMobile("13500000008", "+86");
        inviteToOwnFamily("张三", "13500000008");
        // The invited account signs in again before the name step, so the pending invitation is
        // there to offer.
        signInAgain("13500000008", user.getPassword());
        Intent i = intent(GuideFillinName_.class);
        i.putExtra("entryType", 2);
        GuideFillinName_ name = start(GuideFillinName_.class, i);
        // With entryType 2 the back button is hidden and the back key does nothing, so this step
        // cannot be left.
        assertEquals(View.GONE, name.findViewById(R.id.btn_back_btn).getVisibility());
        name.onBackPressed();
        assertFalse(name.isFinishing());
        click(name, R.id.next_step);
        assertEquals("名字不能为空", toast());
        type(name, R.id.et_visitor_name, "赵六");
        click(name, R.id.next_step);
        // let the request finish before the screen handles its "please wait" step
        for (int k = 0; k < 200 && com.ralvano.lago.app.util.CommonUtils.isBlank(app.getPreference("ydcy_lago_user_name")); k++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        idle();
        int asked = 0;
        // Only AlertDialog instances are counted, so other kinds of shown dialog are left out;
        // exactly one must be the invitation.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog) asked++;
        }
        assertEquals("the invitation is offered once", 1, asked);
        // Declining the invitation leads to the housekeeper introduction, which receives the typed
        // name.
        clickDialog(R.id.bt_dialog_cancel);
        Intent intro = next(name);
        assertEquals(HouseKeeperIntroduction_.class.getName(), intro.getComponent().getClassName());
        assertEquals("赵六", intro.getStringExtra("name"));
        assertNull("the name step opens the next screen once", shadowOf(name).getNextStartedActivity());
        // a visitor's name step can be left
        Intent v = intent(GuideFillinName_.class);
        v.putExtra("entryType", 1);
        GuideFillinName_ visitor = start(GuideFillinName_.class, v);
        visitor.onBackPressed();
        assertTrue(visitor.isFinishing());
        // a name handed in from a social sign-in is cut to the allowed length
        Intent social = intent(GuideFillinName_.class);
        social.putExtra("entryType", 3);
        social.putExtra("name", "一二三四五六七八九十甲乙丙");
        GuideFillinName_ prefilled = start(GuideFillinName_.class, social);
        // Thirteen characters come in and twelve remain, so the prefilled name is cut to 12.
        assertEquals("一二三四五六七八九十甲乙", prefilled.nameInput.getText().toString());
    }

    @Test
    public void bindingRefusesAWrongPasswordAndAThirdPartyBoundElsewhere() throws Exception {
        LoginResult user = registerMobile("13500000009", "+86");
        app.logout();
        // RESULTS is preset with the token and user id that the social sign-in will return for
        // this platform.
        java.util.Map<String, Object> qq = new java.util.HashMap<String, Object>();
        qq.put("token", "tok-q");
        qq.put("userId", "qq-open-9");
        cn.sharesdk.framework.Platform.RESULTS.put(cn.sharesdk.tencent.qzone.QZone.NAME, qq);
        Entry entry = start(Entry.class, intent(Entry.class));
        click(entry, R.id.tv_qq_login);
        BindForAccountPromtp prompt = start(BindForAccountPromtp.class, next(entry));
        // The bind prompt ignores the back key.
        prompt.onBackPressed();
        assertFalse(prompt.isFinishing());
        click(prompt, R.id.bt_bind_user_bt);
        Intent bindIntent = next(prompt);
        BindForAccount bind = start(BindForAccount.class, bindIntent);
        click(bind, R.id.bt_bind_for_account_bind_bt);
        assertEquals(bind.getString(R.string.login_account_input), toast());
        type(bind, R.id.et_bind_for_account_account, "13500000009");
        // Adding a digit makes the password wrong while the account stays right.
        type(bind, R.id.et_bind_for_account_password, user.getPassword() + "0");
        int shown = ShadowToast.shownToastCount();
        click(bind, R.id.bt_bind_for_account_bind_bt);
        assertEquals(error("ELG000002"), toastAfter(shown));
        assertNull(shadowOf(bind).getNextStartedActivity());
        type(bind, R.id.et_bind_for_account_password, user.getPassword());
        click(bind, R.id.bt_bind_for_account_bind_bt);
        assertEquals(Main.class.getName(), next(bind).getComponent().getClassName());
        // the same QQ account cannot be bound to a second account
        LoginResult other = registerMobile("13500000010", "+86");
        app.logout();
        // The same bind intent, which carries the social identity already bound above, is reused
        // for a second account.
        BindForAccount again = start(BindForAccount.class, bindIntent);
        type(again, R.id.et_bind_for_account_account, "13500000010");
        type(again, R.id.et_bind_for_account_password, other.getPassword());
        shown = ShadowToast.shownToastCount();
        click(again, R.id.bt_bind_for_account_bind_bt);
        assertEquals(error("ELG000017"), toastAfter(shown));
        // The refused bind leaves the app signed out, with party id 0.
        assertEquals(0, app.getPartyId());
    }

    @Test
    public void targetChoiceTakesACustomTargetAndNeedsOne() throws Exception {
        // With frames paused, callbacks that wait for the next frame do not run while the test
        // drives the list and dialogs.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        com.ralvano.lago.app.bean.MyLagoTemplate t = new com.ralvano.lago.app.bean.MyLagoTemplate();
        t.setId(7);
        t.setLagoSubject("戒烟");
        java.util.ArrayList<com.ralvano.lago.app.bean.MyLagoTemplate> result = new java.util.ArrayList<com.ralvano.lago.app.bean.MyLagoTemplate>();
        result.add(t);
        Intent i = intent(ReviewTarget_.class);
        i.putParcelableArrayListExtra("result", result);
        ReviewTarget_ target = start(ReviewTarget_.class, i);
        // Clicking the footer row opens the custom-target dialog; confirming it while empty gives
        // the toast checked below.
        target.listView.performItemClick(target.footerView, 1, 0);
        clickDialog(R.id.bt_dialog_ok);
        assertEquals("请输入自定义目标", toast());
        target.listView.performItemClick(target.footerView, 1, 0);
        // The dialog opens again, and the test waits until its content field exists before typing
        // into it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).setText("每天跑步");
        clickDialog(R.id.bt_dialog_ok);
        click(target, R.id.fb_start_lago);
        Intent create = next(target);
        // The custom target goes to the create screen as its template, and the template passed in
        // the result extra goes along as the other choice.
        assertEquals("每天跑步", ((com.ralvano.lago.app.bean.MyLagoTemplate) create.getParcelableExtra("lagoTemplateView")).getTitle());
        java.util.ArrayList<com.ralvano.lago.app.bean.MyLagoTemplate> others = create.getParcelableArrayListExtra("lagoTemplateList");
        assertEquals(1, others.size());
        assertEquals("戒烟", others.get(0).getTitle());
        // nothing answered "有爱" and no custom target: nothing to start
        ReviewTarget_ empty = start(ReviewTarget_.class, intent(ReviewTarget_.class));
        click(empty, R.id.fb_start_lago);
        assertEquals("拉钩不能为空", toast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void emailRecoveryChecksTheAddress() throws Exception {
        com.ralvano.lago.app.ui.RetrievePasswordByEmail mail = start(com.ralvano.lago.app.ui.RetrievePasswordByEmail.class,
                intent(com.ralvano.lago.app.ui.RetrievePasswordByEmail.class));
        click(mail, R.id.bt_retrieve_email);
        assertEquals(mail.getString(R.string.email_is_not_null), toast());
        // Text that is not shaped like an address fails the format check, read at once from the
        // toast.
        type(mail, R.id.et_retrieve_pwd_email, "not-an-address");
        click(mail, R.id.bt_retrieve_email);
        assertEquals(mail.getString(R.string.email_is_error), toast());
        type(mail, R.id.et_retrieve_pwd_email, "nobody@example.com");
        int shown = ShadowToast.shownToastCount();
        click(mail, R.id.bt_retrieve_email);
        // The server finds no account bound to the address, so recovery stops with the no-binding
        // message and opens no screen.
        assertEquals(mail.getString(R.string.retrieve_password_by_email_email_no_bind_promtp), toastAfter(shown));
        assertNull(shadowOf(mail).getNextStartedActivity());
        // Entry takes a username (lago number) or a mobile number, nothing else
        Entry entry = start(Entry.class, intent(Entry.class));
        // A five-digit account gives the mobile format message rather than a sign-in attempt.
        type(entry, R.id.et_entry_user_account, "12345");
        type(entry, R.id.et_entry_passwd_edit, "abc123");
        click(entry, R.id.btn_entry_login);
        assertEquals(entry.getString(R.string.register_mobile_error), toast());
    }

    @Test
    public void visitorReentryWithUnknownStoredCredentialsStays() throws Exception {
        // The visitor number and password are saved encrypted with DesUtil, for an account the
        // server has never seen.
        app.saveString("ydcy_visitor_lago_no", com.ralvano.lago.app.util.DesUtil.encrypt("DES_KEY_PLACEHOLDER", "ghost01"));
        app.saveString("ydcy_visitor_lago_pwd", com.ralvano.lago.app.util.DesUtil.encrypt("DES_KEY_PLACEHOLDER", "123456"));
        com.ralvano.lago.app.ui.ChooseEntry_ choose = start(com.ralvano.lago.app.ui.ChooseEntry_.class,
                intent(com.ralvano.lago.app.ui.ChooseEntry_.class));
        int shown = ShadowToast.shownToastCount();
        // Choosing the visitor entry signs in with the stored credentials; the server's refusal
        // comes back as a toast and the screen stays open.
        click(choose, R.id.tv_choose_entry_guang);
        assertEquals(error("ELG000001"), toastAfter(shown));
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());
    }
}
