/*
 * Covers registration by mobile number. registerThroughScreens walks ChooseEntry_, Register and
 * VerificationCode with a server-issued code, checks each hand-off's type extra and the
 * MOBILE_ACCOUNT login type, and returns the name step screen. The first test has two families
 * invite the new number while the name step is open, signs in again, saves a name and answers one
 * invitation dialog per family. The second test checks that the register screen reached from
 * ChooseEntry_ hides the forgot-password link and the bind controls.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.ChooseEntry_;
import com.ralvano.lago.app.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends LoginFlowSupport {

    /** ChooseEntry -> Register (type 1) -> VerificationCode -> the name step. */
    GuideFillinName_ registerThroughScreens(String mobile) throws Exception {
        ChooseEntry_ choose = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        choose.findViewById(R.id.btn_choose_entry_register).performClick();
        Intent reg = next(choose);
        assertEquals(1, reg.getIntExtra("register_type", 0));
        Register register = start(Register.class, reg);
        ((CheckBox) register.findViewById(R.id.cb_register_read_agree)).setChecked(true);
        ((EditText) register.findViewById(R.id.et_register_phone_edit)).setText(mobile);
        register.findViewById(R.id.btn_register_next_btn).performClick();
        Intent verify = next(register);
        assertEquals(7, verify.getIntExtra("verification_type", 0));
        VerificationCode code = start(VerificationCode.class, verify);
        ((EditText) code.findViewById(R.id.et_verification_ver)).setText(server.authCode(mobile));
        code.findViewById(R.id.btn_verification_next).performClick();
        Intent fill = next(code);
        assertEquals(2, fill.getIntExtra("entryType", 0));
        assertEquals(String.valueOf(RegisterType.MOBILE_ACCOUNT.value), app.getPreference("app_login_in_type"));
        return start(GuideFillinName_.class, fill);
    }

    @Test
    public void mobileRegistrationThenNameStepWithInvitationsIgnoredAndAccepted() throws Exception {
        GuideFillinName_ name = registerThroughScreens("13900000001");
        long me = app.getPartyId();
        assertTrue(me > 0);
        // The stored password is DES-encrypted and is decrypted below so the new member can sign
        // in again.
        String password = app.getPreference("ydcy_lago_pwd");
        // two families invite the new member while the name step is open
        String pwd = com.ralvano.lago.app.util.DesUtil.decrypt("DES_KEY_PLACEHOLDER", password);
        inviteToOwnFamily("张三", "13900000001");
        inviteToOwnFamily("李四", "13900000001");
        // Signs in as the new member with the decrypted password, so the name step below acts for
        // this account.
        signInAgain("13900000001", pwd);

        ((EditText) name.findViewById(R.id.et_visitor_name)).setText("王五");
        name.findViewById(R.id.next_step).performClick();
        // The invitations appear as dialogs in turn; the first is dismissed with cancel.
        clickDialog(R.id.bt_dialog_cancel); // ignore the first invitation
        // Waits until the latest dialog's content starts with the second inviter's name, so the OK
        // click lands on the second invitation and not on the one just cancelled.
        waitFor(() -> {
            TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
            return text != null && text.getText().toString().startsWith("李四");
        });
        clickDialog(R.id.bt_dialog_ok); // accept the second
        assertEquals(Main.class.getName(), next(name).getComponent().getClassName());
        // The saved name must show up on the host account's user info after Main opens.
        assertEquals("王五", app.getHostAccount().getUserInfo().getName());
    }

    @Test
    public void newAccountScreenHidesTheBindBoxAndForgotLink() throws Exception {
        ChooseEntry_ choose = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        choose.findViewById(R.id.btn_choose_entry_register).performClick();
        Register register = start(Register.class, next(choose));
        // Each of the three views must be GONE on a screen opened for a new account.
        for (int id : new int[] {R.id.btn_register_forget_pwd, R.id.et_register_bind_for_account_password,
                R.id.bt_register_bind_for_account_bind_bt}) {
            assertEquals(View.GONE, register.findViewById(id).getVisibility());
        }
    }
}
