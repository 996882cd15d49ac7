/*
 * Covers account recovery and credential changes: a forgotten password recovered by SMS code or by
 * e-mail, and a Lago number with a password set on a signed-in account. forgetFromEntry opens
 * ForgetPassword from Entry's link and is the shared start of both recovery tests. Each test first
 * registers a mobile account. The e-mail test binds an address through UserApi before logging out,
 * and the last test confirms the new credentials with a direct UserApi.login call.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.ChooseEntry_;
import com.ralvano.lago.app.ui.ForgetPassword;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.RetrievePasswordByEmail;
import com.ralvano.lago.app.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest extends LoginFlowSupport {

    ForgetPassword forgetFromEntry() throws Exception {
        Entry entry = start(Entry.class, intent(Entry.class));
        entry.findViewById(R.id.tv_forget_password).performClick();
        // The intent that Entry's forgot link started is replayed to create the ForgetPassword
        // screen.
        return start(ForgetPassword.class, next(entry));
    }

    @Test
    public void forgottenPasswordBySmsCode() throws Exception {
        LoginResult user = registerMobile("13600000001", "+86");
        app.logout();
        ForgetPassword forget = forgetFromEntry();
        forget.findViewById(R.id.bt_find_passward_by_phone).performClick();
        Intent reg = next(forget);
        // The phone recovery path reuses Register with register_type 2, and Register is expected
        // to pass verification_type 2 on to VerificationCode.
        assertEquals(2, reg.getIntExtra("register_type", 0));
        Register register = start(Register.class, reg);
        ((EditText) register.findViewById(R.id.et_register_phone_edit)).setText("13600000001");
        register.findViewById(R.id.btn_register_next_btn).performClick();
        Intent verify = next(register);
        assertEquals(2, verify.getIntExtra("verification_type", 0));
        VerificationCode code = start(VerificationCode.class, verify);
        ((EditText) code.findViewById(R.id.et_verification_ver)).setText(server.authCode("13600000001"));
        code.findViewById(R.id.btn_verification_next).performClick();
        // A correct code signs the user straight in, and the party id must match the registered
        // account.
        assertEquals(Main.class.getName(), next(code).getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
        // The zone preference is stored DES-encrypted; decrypting it with DesUtil and the key
        // string the tests use gives back "+86".
        assertEquals("+86", DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_lago_account_zone")));
    }

    @Test
    public void forgottenPasswordByEmail() throws Exception {
        registerMobile("13600000002", "+86");
        Map<String, Object> bind = new HashMap<String, Object>();
        bind.put("accountNo", "wang@example.com");
        // The bind must report code "0" before the test goes on, so the address exists when
        // recovery looks it up.
        assertEquals("0", UserApi.bindEmail(app, bind).getCode());
        app.logout();
        ForgetPassword forget = forgetFromEntry();
        forget.findViewById(R.id.bt_find_passward_by_email).performClick();
        RetrievePasswordByEmail mail = start(RetrievePasswordByEmail.class, next(forget));
        ((EditText) mail.findViewById(R.id.et_retrieve_pwd_email)).setText("wang@example.com");
        mail.findViewById(R.id.bt_retrieve_email).performClick();
        // Confirms the single-button dialog shown after the mail request; only then does the
        // screen return to Entry.
        clickDialog(R.id.bt_dialog_single_sure);
        assertEquals(Entry.class.getName(), next(mail).getComponent().getClassName());
    }

    @Test
    public void settingLagoNumberAndPassword() throws Exception {
        registerMobile("13600000003", "+86");
        Intent i = intent(SetLagoNo.class);
        // lagoType 1 is the mode this test expects to end in a logout.
        i.putExtra("lagoType", 1);
        SetLagoNo set = start(SetLagoNo.class, i);
        ((EditText) set.findViewById(R.id.et_setting_lago_no)).setText("lagoNew1");
        ((EditText) set.findViewById(R.id.et_setting_lago_no_pwd)).setText("abc123");
        ((EditText) set.findViewById(R.id.et_setting_lago_no_confirm_pwd)).setText("abc123");
        // The right-hand title button submits the number, password and matching confirmation.
        set.findViewById(R.id.btn_right_btn).performClick();
        Intent choose = next(set);
        assertEquals(ChooseEntry_.class.getName(), choose.getComponent().getClassName());
        // After saving, the screen logs the user out and sends them to ChooseEntry_ with
        // login_type 1, while the new Lago number stays stored locally.
        assertEquals(1, choose.getIntExtra("login_type", 0));
        assertTrue(app.isLoggedOut());
        assertEquals("lagoNew1", app.getLagoNo());
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("lagoNo", "lagoNew1");
        m.put("password", "abc123");
        // A direct API login with the new pair proves the server accepted the number and password,
        // not just the local preference.
        assertEquals("0", UserApi.login(app, m).getCode());
    }
}
