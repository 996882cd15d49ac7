/*
 * Drives the password sign-in screens under Robolectric against the test server from
 * LoginFlowSupport. Each test sets up an account through helper calls, logs out, types credentials
 * into a screen's fields and clicks its button. It then checks the next started intent and the
 * session state the app object reports. The stored "app_login_in_type" preference is compared, as
 * a string, with the RegisterType value each route is expected to record. pickCountry completes a
 * CountryCode lookup that a screen opened for result and hands the chosen result back to that
 * screen.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends LoginFlowSupport {

    @Test
    public void lagoNumberLoginOpensMain() throws Exception {
        LoginResult user = registerMobile("13800000001", "+86");
        // Gives the just-registered mobile account a Lago number and password; the sign-in below
        // uses this pair rather than the mobile number, yet must reach the same party id.
        setLagoNo("lagoTester", "secret1");
        // Logging out first makes the party id check after the click reflect the new sign-in, not
        // the session left by registration.
        app.logout();
        Entry entry = start(Entry.class, intent(Entry.class));
        ((EditText) entry.findViewById(R.id.et_entry_user_account)).setText("lagoTester");
        ((EditText) entry.findViewById(R.id.et_entry_passwd_edit)).setText("secret1");
        entry.findViewById(R.id.btn_entry_login).performClick();
        Intent main = next(entry);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals("lagoTester", app.getLagoNo());
        // The preference holds the enum value as text, so it is compared with String.valueOf of
        // that value.
        assertEquals(String.valueOf(RegisterType.LAGO_NO_ACCOUNT.value), app.getPreference("app_login_in_type"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void mobileWithZoneLoginOpensMain() throws Exception {
        LoginResult user = registerMobile("61234567", "+852");
        app.logout();
        Intent i = intent(Login.class);
        // The mobile and zone extras go with login_type 2; the assertion below expects the account
        // field to come prefilled from the mobile extra, so only the password is typed.
        i.putExtra("login_type", 2);
        i.putExtra("mobile", "61234567");
        i.putExtra("zone", "+852");
        Login login = start(Login.class, i);
        assertEquals("61234567", ((EditText) login.findViewById(R.id.et_login_user_account)).getText().toString());
        ((EditText) login.findViewById(R.id.et_login_passwd_edit)).setText(user.getPassword());
        login.findViewById(R.id.btn_login_login_btn).performClick();
        Intent main = next(login);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals(String.valueOf(RegisterType.ABROAD_MOBILE_ACCOUNT.value), app.getPreference("app_login_in_type"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayWithTheirMessage() throws Exception {
        LoginResult user = registerMobile("13800000002", "+86");
        app.logout();
        Entry entry = start(Entry.class, intent(Entry.class));
        EditText account = (EditText) entry.findViewById(R.id.et_entry_user_account);
        EditText password = (EditText) entry.findViewById(R.id.et_entry_passwd_edit);
        // The checks run in order: an empty account is reported first; with an account but no
        // password the password message follows; only then does a wrong password reach the server.
        account.setText("");
        entry.findViewById(R.id.btn_entry_login).performClick();
        assertEquals(entry.getString(R.string.login_account_input), ShadowToast.getTextOfLatestToast());
        account.setText("13800000002");
        entry.findViewById(R.id.btn_entry_login).performClick();
        assertEquals(entry.getString(R.string.login_password_input), ShadowToast.getTextOfLatestToast());
        // Appending "9" guarantees the password differs from the registered one.
        password.setText(user.getPassword() + "9");
        // Records the toast count so toastAfter reads only a toast raised by this click, not the
        // two earlier validation toasts.
        int shown = ShadowToast.shownToastCount();
        entry.findViewById(R.id.btn_entry_login).performClick();
        assertEquals(error("ELG000002"), toastAfter(shown));
        // A failed login must start no activity, leave Entry open and keep the party id at 0,
        // meaning no session was created.
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
        assertEquals(0, app.getPartyId());
    }

    /** Picks a country in the CountryCode screen that the caller opened for result. */
    static void pickCountry(android.app.Activity caller, String search) throws Exception {
        // The for-result start is read first so its request intent can be replayed into the picker
        // and its result routed back to the caller.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CountryCode.class.getName(), req.intent.getComponent().getClassName());
        shadowOf(caller).getNextStartedActivity(); // the same start, from the plain list
        CountryCode picker = start(CountryCode.class, req.intent);
        ((EditText) picker.findViewById(R.id.et_contact_search)).setText(search);
        // With the search text typed first, the row at position 1 is expected to be the match;
        // overseasPasswordLogin checks this by reading "+852" back.
        picker.listView.performItemClick(null, 1, 0);
        // Feeds the picker's result code and intent back to the caller, as if the picker had
        // finished and returned.
        shadowOf(caller).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void overseasPasswordLogin() throws Exception {
        LoginResult user = registerMobile("91234567", "+852");
        app.logout();
        Entry entry = start(Entry.class, intent(Entry.class));
        entry.findViewById(R.id.btn_login_overseas_phone).performClick();
        Intent reg = next(entry);
        // The overseas button reuses Register, and the test expects it to carry register_type 8.
        assertEquals(8, reg.getIntExtra("register_type", 0));
        Register register = start(Register.class, reg);
        register.findViewById(R.id.country_code_ll).performClick();
        pickCountry(register, "香港");
        assertEquals("+852", ((android.widget.TextView) register.findViewById(R.id.country_code)).getText().toString());
        ((android.widget.CheckBox) register.findViewById(R.id.cb_register_read_agree)).setChecked(true);
        ((EditText) register.findViewById(R.id.et_register_phone_edit)).setText("91234567");
        // The agreement box and phone are set before Next; the resulting OverseaLogin intent must
        // carry the zone chosen in the picker.
        register.findViewById(R.id.btn_register_next_btn).performClick();
        Intent oversea = next(register);
        assertEquals(OverseaLogin.class.getName(), oversea.getComponent().getClassName());
        assertEquals("+852", oversea.getStringExtra("zone"));
        OverseaLogin login = start(OverseaLogin.class, oversea);
        ((EditText) login.findViewById(R.id.et_oversea_login_passwd_edit)).setText(user.getPassword());
        login.findViewById(R.id.btn_oversea_login_login_btn).performClick();
        // The overseas password login opens Main and records the same ABROAD_MOBILE_ACCOUNT type
        // as the zone login above.
        assertEquals(Main.class.getName(), next(login).getComponent().getClassName());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals(String.valueOf(RegisterType.ABROAD_MOBILE_ACCOUNT.value), app.getPreference("app_login_in_type"));
    }

    @Test
    public void inviteCodeLogin() throws Exception {
        // Creates an invitation for this mobile; server.inviteCode then returns the code the
        // invited person would type.
        inviteToOwnFamily("张三", "13700000009");
        app.logout();
        RequestCode screen = start(RequestCode.class, intent(RequestCode.class));
        ((EditText) screen.findViewById(R.id.et_request_code_value)).setText(server.inviteCode("13700000009"));
        screen.findViewById(R.id.btn_request_code_next).performClick();
        Intent fill = next(screen);
        assertEquals(GuideFillinName_.class.getName(), fill.getComponent().getClassName());
        // A valid code signs in at once, so a party id already exists when the name step opens
        // with entryType 3 and the default name.
        assertEquals(3, fill.getIntExtra("entryType", 0));
        assertEquals("新成员", fill.getStringExtra("name"));
        assertTrue(app.getPartyId() > 0);
        assertEquals(String.valueOf(RegisterType.INVITE_CODE_ACCOUNT.value), app.getPreference("app_login_in_type"));
    }
}
