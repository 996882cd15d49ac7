/*
 * Drives the account screen PersonAccount and the screens it opens, each test starting from the
 * signed-in mobile user that PersonTestBase prepares. Tests click a row and open the requested
 * screen from the captured intent with follow or next. They type into that screen and hand its
 * result back with answer, so the account screen refreshes. Outcomes are checked on screen and
 * also through direct UserApi calls to the stub server, such as a fresh login or the account list.
 * Tests that need a non-default password call setPassword before opening any screen.
 */
package com.ralvano.lago.app.ui.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.ChooseEntry_;
import com.ralvano.lago.app.ui.setting.SetIndependentPwd;
import com.ralvano.lago.app.ui.setting.SetPassword;
import com.ralvano.lago.app.ui.setting.VerifyPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Account jobs: lago number, passwords, phone numbers, protection email. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends PersonTestBase {

    PersonAccount account() throws Exception {
        final PersonAccount a = open(PersonAccount.class);
        // The rows are filled only after the account load completes, so asserting before
        // accountBean is set could read rows that are not filled yet.
        waitFor(() -> a.accountBean != null);
        return a;
    }

    /**
     * Signs in as MOBILE with the given password straight through UserApi; callers treat a
     * non-null getLagoNo on the result as proof that the password was accepted.
     */
    LoginResult login(String password) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("accountNo", MOBILE);
        p.put("password", password);
        return UserApi.login(app, p);
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A freshly registered user has a bound phone but no lago number and no protection email.
     * accountLoaded stays false on this first load, while bindThenUnbindProtectionEmail expects it
     * true once a child screen's result has come back.
     */
    @Test
    public void accountOverview() throws Exception {
        PersonAccount a = account();
        assertEquals(str(R.string.person_center_my_account_status_un_setting), a.lagoNumberText.getText().toString());
        assertEquals(str(R.string.person_center_my_account_status_is_binded), a.mobileNumberText.getText().toString());
        assertEquals(str(R.string.person_center_my_account_status_un_setting), a.passwordProtectionText.getText().toString());
        assertFalse(a.accountLoaded);
    }

    @Test
    public void changeLagoNumberOnlyOnce() throws Exception {
        final PersonAccount a = account();
        a.findViewById(R.id.rl_setting_myaccount).performClick();
        // A one-slot array lets the lambda keep the intent it pulls.
        final ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        // The null check comes first because waitFor calls the condition once more after it
        // succeeds. Without it, that last call would pull again, store null in req[0] and fail the
        // wait.
        waitFor(() -> req[0] != null || (req[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertNotNull(a.dialog); // the progress dialog of the first check
        // The dialog exists but must already be dismissed by the time the next screen is
        // requested.
        assertFalse(a.dialog.isShowing());
        final ChangeLagoNo c = follow(ChangeLagoNo.class, req[0]);
        c.lagoNoInput.setText("happyfamily");
        c.findViewById(R.id.btn_right_btn).performClick();
        waitFor(c::isFinishing);
        // answer requires ChangeLagoNo to have finished, which the wait above ensures, and then
        // delivers its result so the row shows the new number.
        answer(a, req[0], c);
        assertEquals("happyfamily", a.lagoNumberText.getText().toString());
        // The server copy is read too, so the change must have been saved and not only shown.
        assertEquals("happyfamily", UserApi.getUserInfo(app, new HashMap<String, Object>(), true).getLagoNo());

        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.rl_setting_myaccount).performClick();
        assertEquals(str(R.string.person_center_change_my_account_is_already_change_promtp), toastAfter(toasts));
        // The second tap is refused on the spot with a toast: no screen is requested and the row
        // stays enabled.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(a.settingsLayout.isEnabled());
    }

    /**
     * setPassword comes first. With a real password the row leads to VerifyPassword, whereas
     * firstTimePassword shows the default password going straight to SetIndependentPwd.
     */
    @Test
    public void independentPasswordVerifyOldThenSetNew() throws Exception {
        setPassword();
        PersonAccount a = account();
        a.findViewById(R.id.rl_myaccount_independent_pwd).performClick();
        Intent i = next(a, VerifyPassword.class);
        VerifyPassword v = open(VerifyPassword.class, i);
        type(v, R.id.et_verify_password, PASSWORD);
        v.findViewById(R.id.bt_setting_changge_pwd_ok).performClick();
        i = next(v, SetIndependentPwd.class);
        // The verified old password travels on as the oldPwd extra, and VerifyPassword closes
        // itself once it has moved on.
        assertEquals(PASSWORD, i.getStringExtra("oldPwd"));
        assertTrue(v.isFinishing());
        SetIndependentPwd s = open(SetIndependentPwd.class, i);
        type(s, R.id.et_settingpwd_pwd, "abc12345");
        type(s, R.id.et_settingpwd_confirm_pwd, "abc12345");
        s.findViewById(R.id.btn_right_btn).performClick();
        waitFor(s::isFinishing);
        assertNotNull(login("abc12345").getLagoNo());
        // The new password is also kept, encrypted, in the preference ydcy_lago_pwd;
        // DesUtil.decrypt with the same key literal must give it back.
        assertEquals("abc12345", com.ralvano.lago.app.util.DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_lago_pwd")));
    }

    @Test
    public void firstTimePassword() throws Exception {
        // the account row leads a user with the default password to SetIndependentPwd
        PersonAccount a = account();
        a.findViewById(R.id.rl_myaccount_independent_pwd).performClick();
        next(a, SetIndependentPwd.class);

        // Settings' first-time prompt (pwd_type 1): set it, then sign in again
        Intent i = new Intent(app, SetPassword.class);
        // pwd_type 1 selects the first-time mode. On success SetPassword sends the user to
        // ChooseEntry_ with login_type 1 and finishes itself.
        i.putExtra("pwd_type", 1);
        SetPassword s = open(SetPassword.class, i);
        type(s, R.id.et_settingpwd_pwd, "qwerty1");
        type(s, R.id.et_settingpwd_affirm_pwd, "qwerty1");
        s.findViewById(R.id.btn_right_btn).performClick();
        i = next(s, ChooseEntry_.class);
        assertEquals(1, i.getIntExtra("login_type", 0));
        assertTrue(s.isFinishing());
        assertNotNull(login("qwerty1").getLagoNo());
    }

    /**
     * First binds a second number through the API. checkAccountNo supplies the uuid and the stub
     * server supplies the auth code. bindAccountNo must answer code 0, so the list later holds two
     * entries.
     */
    @Test
    public void unbindAPhoneNumberWithThePassword() throws Exception {
        setPassword();
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("accountNo", "13900000002");
        p.put("uuid", UserApi.checkAccountNo(app, p).getUuid());
        p.put("authCode", server.authCode("13900000002"));
        p.put("mobileZoneId", "+86");
        assertEquals("0", UserApi.bindAccountNo(app, p).getCode());

        PersonAccount a = account();
        ShadowActivity.IntentForResult req = click(a, R.id.rl_setting_myphone_num);
        final PersonPhoneNoList list = follow(PersonPhoneNoList.class, req);
        final ListView lv = (ListView) list.findViewById(R.id.lv_myaccount_mobiles_list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // The list order is not assumed: k is the row holding the second number, passed as both
        // position and id to the item click.
        int k = "13900000002".equals(list.phoneNos.get(0).getAccountNo()) ? 0 : 1;
        lv.performItemClick(null, k, k);
        list.findViewById(R.id.bt_remove_bind).performClick();
        // Removing asks for confirmation in an AlertDialog; its positive button leads to
        // UnbindPhoneNo with the chosen number and zone.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent i = next(list, UnbindPhoneNo.class);
        assertEquals("13900000002", i.getStringExtra("accountNo"));
        assertNotNull(i.getStringExtra("mobileZoneId"));
        final UnbindPhoneNo u = open(UnbindPhoneNo.class, i);
        type(u, R.id.et_unpinless_passwd, PASSWORD);
        u.findViewById(R.id.bt_unpinless_unpinlessed).performClick();
        waitFor(u::isFinishing);
        assertEquals(1, UserApi.getUserAccountList(app, new HashMap<String, Object>()).getAccounts().size());
    }

    /**
     * Runs the protection email both ways. The first tap opens BindEmail in bind mode (isBinded
     * false); the second opens it in unbind mode once the status row reads as set.
     */
    @Test
    public void bindThenUnbindProtectionEmail() throws Exception {
        setPassword();
        PersonAccount a = account();
        ShadowActivity.IntentForResult req = click(a, R.id.rl_myaccount_password_protection);
        assertFalse(req.intent.getBooleanExtra("isBinded", true));
        BindEmail b = follow(BindEmail.class, req);
        type(b, R.id.et_bind_mail_box, "me@family.cn");
        b.findViewById(R.id.bt_bind_mail_box).performClick();
        // Binding ends with a single-button dialog whose sure button closes BindEmail, which
        // answer then checks.
        clickDialog(R.id.bt_dialog_single_sure);
        answer(a, req, b);
        final PersonAccount a2 = a;
        // a2 is a final copy for the lambda; the row changes only after the refreshed account
        // status arrives.
        waitFor(() -> str(R.string.person_center_my_account_status_is_setting).equals(a2.passwordProtectionText.getText().toString()));
        assertTrue(a.accountLoaded);

        req = click(a, R.id.rl_myaccount_password_protection);
        assertTrue(req.intent.getBooleanExtra("isBinded", false));
        final BindEmail b2 = follow(BindEmail.class, req);
        // In unbind mode the input is filled with the address the server holds, so the wait is on
        // that text.
        waitFor(() -> "me@family.cn".equals(b2.emailInput.getText().toString()));
        b2.findViewById(R.id.bt_bind_mail_box).performClick();
        clickDialog(R.id.bt_dialog_ok);
        Intent i = next(b2, UnbindEmail.class);
        UnbindEmail u = open(UnbindEmail.class, i);
        ((TextView) u.findViewById(R.id.et_myaccount_unbind_emails)).setText(PASSWORD);
        u.findViewById(R.id.btn_myaccount_unbind_emails).performClick();
        waitFor(u::isFinishing);
        assertEquals(str(R.string.unbind_email_success), ShadowToast.getTextOfLatestToast());
        // Success closes UnbindEmail and also the BindEmail beneath it; the server then reports
        // the email as NOT_BIND.
        assertTrue(b2.isFinishing());
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("userLoginId", me.getPartyId());
        assertEquals(com.ralvano.lago.app.enums.BindFlag.NOT_BIND.value, UserApi.checkAccountStatus(app, q).getBindEmail());
    }

    /**
     * Replaces the signed-in user with an anonymous visitor. anonymityRegister returns a lago
     * number and password, which are used to log in and then saved as the current user.
     * setPassword and the API email bind after that act on the visitor.
     */
    @Test
    public void visitorWithoutAPhoneUnbindsItsUnverifiedEmail() throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("realName", "小明");
        Map<?, ?> visitor = (Map<?, ?>) UserApi.anonymityRegister(app, p).getData();
        p.put("lagoNo", visitor.get("lagoNo"));
        p.put("password", visitor.get("password"));
        app.saveLoginUser(UserApi.login(app, p), 0, 0);
        setPassword();
        p.put("accountNo", "me@family.cn");
        assertEquals("0", UserApi.bindEmail(app, p).getCode());

        ShadowActivity.IntentForResult req = click(account(), R.id.rl_myaccount_password_protection);
        final BindEmail b = follow(BindEmail.class, req);
        waitFor(() -> b.userBean != null);
        // The email bound through the API is still NOT_VERIFY, which is the case the comment below
        // relies on.
        assertEquals(com.ralvano.lago.app.enums.VerifyState.NOT_VERIFY.value, b.userBean.getVerifiedFlag());
        // not verified: the password alone unbinds it, no phone asked for
        b.findViewById(R.id.bt_bind_mail_box).performClick();
        clickDialog(R.id.bt_dialog_ok);
        UnbindEmail u = open(UnbindEmail.class, next(b, UnbindEmail.class));
        ((TextView) u.findViewById(R.id.et_myaccount_unbind_emails)).setText(PASSWORD);
        u.findViewById(R.id.btn_myaccount_unbind_emails).performClick();
        waitFor(u::isFinishing);
        assertEquals(str(R.string.unbind_email_success), ShadowToast.getTextOfLatestToast());
    }
}
