/*
 * Checks the input rules and refusals of the profile and account screens. Local checks toast at
 * once. Server refusals toast the message stored for the returned code. Some branches depend on
 * the user's state: the default password, a single unverified number or a visitor account. Most
 * cases type into a screen, click its button and compare the latest toast. Server-side cases
 * snapshot the toast count and read with toastAfter, since their toast arrives later.
 */
package com.ralvano.lago.app.ui.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.EntryPoint;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.setting.ExitFromSetting;
import com.ralvano.lago.app.ui.setting.SetIndependentPwd;
import com.ralvano.lago.app.ui.setting.SetPassword;
import com.ralvano.lago.app.ui.setting.VerifyPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The checks, limits and branches the profile and account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersonRulesTest extends PersonTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Looks up the text the app shows for a server error code, so tests compare against the same
     * message without repeating it.
     */
    static String error(String code) {
        return AppContext.errorMessages.get(code);
    }

    @Test
    public void emptyNameOrShortPasswordGivesTheCodesMessage() throws Exception {
        Intent i = new Intent(app, ChangePersonName.class).putExtra("PersonName", "小明");
        ChangePersonName n = open(ChangePersonName.class, i);
        // A name of only spaces counts as empty: it gets the empty-name toast and the screen stays
        // open.
        n.nameInput.setText("   ");
        n.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(str(R.string.person_center_name_is_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(n.isFinishing());

        // The length message is formatted with the bounds 6 and 20. It is reused for the too-short
        // case, the too-long case and SetPassword.
        String tooShort = app.getString(R.string.set_lago_passwd_count_not_success_toast, 6, 20);
        SetIndependentPwd s = open(SetIndependentPwd.class);
        type(s, R.id.et_settingpwd_pwd, "12345");
        type(s, R.id.et_settingpwd_confirm_pwd, "12345");
        s.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        // 21 characters are over the upper bound. The confirm field still holds the five-character
        // value, yet the length toast is shown, so length is checked before the two fields are
        // compared.
        type(s, R.id.et_settingpwd_pwd, "123456789012345678901");
        s.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_settingpwd_pwd, "1234567");
        // Seven characters pass the length check, so only the mismatch is left to report.
        type(s, R.id.et_settingpwd_confirm_pwd, "7654321");
        s.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(str(R.string.setting_two_pwd_is_not_equals), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        // SetPassword applies the same bounds: three characters give the same length toast.
        SetPassword p = open(SetPassword.class);
        type(p, R.id.et_settingpwd_pwd, "abc");
        type(p, R.id.et_settingpwd_affirm_pwd, "abc");
        p.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    /**
     * The counters show the room left, weighing an ASCII character as half of a CJK one. By the
     * comment below, 3 ASCII characters weigh 2 and leave 10, so the name allows 12.
     */
    @Test
    public void lengthCountersWeighAsciiAsHalf() throws Exception {
        ChangePersonName n = open(ChangePersonName.class, new Intent(app, ChangePersonName.class).putExtra("PersonName", "abc"));
        TextView count = (TextView) n.findViewById(R.id.tv_create_lago_name_count);
        assertEquals("10", count.getText().toString()); // 1.5 rounds to 2
        n.nameInput.setText("王小a");
        // 王小a weighs 2 + 0.5 = 2.5, rounded to 3, leaving 12 - 3 = 9.
        assertEquals("9", count.getText().toString());
        PersonalDescription d = open(PersonalDescription.class,
                new Intent(app, PersonalDescription.class).putExtra("personalityAutograph", ""));
        d.autographEdit.setText("家和万事兴 ok");
        // Five CJK characters plus three ASCII ones (the space included) weigh 6.5, rounded to 7;
        // 63 left means the signature allows 70.
        assertEquals("63", ((TextView) d.findViewById(R.id.tv_personal_info_count)).getText().toString());
    }

    /**
     * Each input is paired by index with the toast it must raise, and the input doubles as the
     * assertion message so a failure names its case.
     */
    @Test
    public void lagoNumberChecks() throws Exception {
        ChangeLagoNo c = open(ChangeLagoNo.class);
        // An empty value, CJK characters and a five-character value hit, in order, the empty,
        // format and length checks.
        String[] inputs = {"", "拉钩号码", "abc12"};
        int[] messages = {R.string.person_center_name_is_not_null,
                R.string.person_center_change_my_account_account_no_format_promtp,
                R.string.person_center_change_my_account_account_no_count_error};
        for (int k = 0; k < inputs.length; k++) {
            c.lagoNoInput.setText(inputs[k]);
            c.findViewById(R.id.btn_right_btn).performClick();
            assertEquals(inputs[k], str(messages[k]), ShadowToast.getTextOfLatestToast());
        }
        // The counter reflects the last value left in the field, abc12.
        assertEquals("15", ((TextView) c.findViewById(R.id.tv_create_lago_name_count)).getText().toString());
        // a number someone else holds: the server's error text
        c.lagoNoInput.setText(me.getLagoNo());
        // This value is refused only by the server, so its toast arrives later and is read with
        // toastAfter; the screen stays open.
        int toasts = ShadowToast.shownToastCount();
        c.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(error("ELG000010"), toastAfter(toasts));
        assertFalse(c.isFinishing());
    }

    /**
     * After setPassword, a wrong password on VerifyPassword closes the screen with the error toast
     * and starts nothing further.
     */
    @Test
    public void wrongPasswordsAreRefused() throws Exception {
        setPassword();
        VerifyPassword v = open(VerifyPassword.class);
        type(v, R.id.et_verify_password, "000000");
        v.findViewById(R.id.bt_setting_changge_pwd_ok).performClick();
        waitFor(v::isFinishing);
        assertEquals(str(R.string.independent_verify_pwd_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(v).getNextStartedActivity());

        Intent i = new Intent(app, UnbindPhoneNo.class).putExtra("accountNo", MOBILE).putExtra("mobileZoneId", "+86");
        UnbindPhoneNo u = open(UnbindPhoneNo.class, i);
        // With the password field empty the refusal is local and the toast is there at once.
        u.findViewById(R.id.bt_unpinless_unpinlessed).performClick();
        assertEquals(str(R.string.myaccount_unbind_promtp), ShadowToast.getTextOfLatestToast());
        type(u, R.id.et_unpinless_passwd, "000000");
        int toasts = ShadowToast.shownToastCount();
        u.findViewById(R.id.bt_unpinless_unpinlessed).performClick();
        // A wrong password is refused by the server with the ELG000002 message.
        assertEquals(error("ELG000002"), toastAfter(toasts));
        // the right password, but the last number stays
        type(u, R.id.et_unpinless_passwd, PASSWORD);
        toasts = ShadowToast.shownToastCount();
        u.findViewById(R.id.bt_unpinless_unpinlessed).performClick();
        assertEquals(error("ELG000018"), toastAfter(toasts));
        assertFalse(u.isFinishing());
    }

    /**
     * Runs without setPassword, so the user still has the default password.
     */
    @Test
    public void phoneAndEmailNeedAPasswordFirst() throws Exception {
        // the default password: unbinding asks for a password to be set first
        Intent i = new Intent(app, UnbindPhoneNo.class).putExtra("accountNo", MOBILE).putExtra("mobileZoneId", "+86");
        UnbindPhoneNo u = open(UnbindPhoneNo.class, i);
        type(u, R.id.et_unpinless_passwd, "whatever");
        int toasts = ShadowToast.shownToastCount();
        u.findViewById(R.id.bt_unpinless_unpinlessed).performClick();
        assertEquals("没有设置密码不能解绑", toastAfter(toasts));

        // a single number that is not verified cannot be unbound from the list
        final PersonPhoneNoList list = open(PersonPhoneNoList.class, new Intent(app, PersonPhoneNoList.class).putExtra("isVerified", false));
        // The list fills after the screen opens; one entry means the only number is present before
        // the remove button is tried.
        waitFor(() -> list.phoneNos.size() == 1);
        list.findViewById(R.id.bt_remove_bind).performClick();
        assertEquals(str(R.string.person_center_change_my_num_can_not_un_bind_btn), ShadowToast.getTextOfLatestToast());

        Map<String, Object> p = new HashMap<String, Object>();
        p.put("accountNo", "me@family.cn");
        // The email is bound through the API first, so BindEmail opens in unbind mode once its
        // user has loaded.
        UserApi.bindEmail(app, p);
        final BindEmail b = open(BindEmail.class, new Intent(app, BindEmail.class).putExtra("isBinded", true));
        waitFor(() -> b.userBean != null);
        b.findViewById(R.id.bt_bind_mail_box).performClick();
        clickDialog(R.id.bt_dialog_ok);
        // The latest dialog is looked up on every pass, because the confirmation dialog is
        // followed by another one carrying the set-password-first text.
        waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView content = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_content);
            return content != null && str(R.string.unset_password_first_set_password).equals(content.getText().toString());
        });
    }

    @Test
    public void emailAddressChecksAndVisitorWithoutPhone() throws Exception {
        BindEmail b = open(BindEmail.class, new Intent(app, BindEmail.class).putExtra("isBinded", false));
        b.findViewById(R.id.bt_bind_mail_box).performClick();
        assertEquals(str(R.string.email_is_not_null), ShadowToast.getTextOfLatestToast());
        // An address without a domain suffix passes the empty check but fails the format check.
        type(b, R.id.et_bind_mail_box, "me@family");
        b.findViewById(R.id.bt_bind_mail_box).performClick();
        assertEquals(str(R.string.email_is_error), ShadowToast.getTextOfLatestToast());

        // a visitor: no phone, default lago number
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("realName", "小红");
        Map<?, ?> account = (Map<?, ?>) UserApi.anonymityRegister(app, p).getData();
        // Cleared so the login carries only the visitor's lago number and password.
        p.clear();
        p.put("lagoNo", account.get("lagoNo"));
        p.put("password", account.get("password"));
        LoginResult visitor = UserApi.login(app, p);
        app.saveLoginUser(visitor, 0, 0);

        // independent password: asks to bind a phone or set the lago number first
        final PersonAccount a = open(PersonAccount.class);
        waitFor(() -> a.accountBean != null);
        a.findViewById(R.id.rl_myaccount_independent_pwd).performClick();
        // A visitor with neither a phone nor a set lago number is sent to ExitFromSetting with
        // exit_type 2 instead of a password screen.
        assertEquals(2, next(a, ExitFromSetting.class).getIntExtra("exit_type", 0));
    }

    /**
     * Opened from home without a partyId, the read-only screen shows the signed-in user. It has no
     * lago number, shows the mobile masked by maskPhoneNumber, and has a button labelled for
     * updating the head portrait that opens the editor PersonalInfors.
     */
    @Test
    public void ownProfileFromHomeOpensTheEditor() throws Exception {
        Intent i = new Intent(app, PersonInforsNoEdit.class).putExtra("entryType", EntryPoint.HOME_ENTRY.value);
        final PersonInforsNoEdit a = open(PersonInforsNoEdit.class, i);
        final TextView lagoNo = (TextView) a.findViewById(R.id.tv_user_infors_user_lago_no);
        final TextView mobile = (TextView) a.findViewById(R.id.tv_user_infors_user_mobile_no);
        // The progress bar is gone once loading ends, so the fields are final after this wait.
        waitFor(() -> a.progressBar.getVisibility() == android.view.View.GONE);
        assertEquals(str(R.string.person_center_my_account_status_un_setting), lagoNo.getText().toString());
        assertEquals(com.ralvano.lago.app.util.CommonUtils.maskPhoneNumber(MOBILE), mobile.getText().toString());
        assertEquals(str(R.string.user_infors_update_head_portrait),
                ((TextView) a.findViewById(R.id.bt_user_infors_lago_with_myself)).getText().toString());
        assertEquals(PersonalInfors.class.getName(),
                click(a, R.id.bt_user_infors_lago_with_myself).intent.getComponent().getClassName());
    }

    @Test
    public void birthdayInALeapLunarMonth() throws Exception {
        ChangeBirthday c = open(ChangeBirthday.class);
        // Wheel items are zero-based: the year item is the offset from startYear, month item 5 is
        // June and day item 0 is the 1st.
        c.gregYearWheel.setCurrentItem(2020 - c.startYear);
        c.gregMonthWheel.setCurrentItem(5);
        c.gregDayWheel.setCurrentItem(0); // 2020-6-1 is the 10th of the leap 4th lunar month
        c.findViewById(R.id.btn_date_lunar).performClick();
        assertEquals("闰四月", c.lunarMonthWheel.getAdapter().getItem(c.lunarMonthWheel.getCurrentItem()));
        assertEquals("初十", c.lunarDayWheel.getAdapter().getItem(c.lunarDayWheel.getCurrentItem()));
        // The lunar month wheel has 13 items because that lunar year includes the leap fourth
        // month.
        assertEquals(13, c.lunarMonthWheel.getAdapter().getItemsCount());
        c.findViewById(R.id.btn_date_sure).performClick();
        // Confirming in lunar mode still returns the Gregorian date in the birthdayValue extra.
        assertEquals("2020-06-01", shadowOf(c).getResultIntent().getStringExtra("birthdayValue"));

        c = open(ChangeBirthday.class);
        c.gregMonthWheel.setCurrentItem(0);
        // Day item 30 is January 31. Moving to February shrinks the day wheel to 28 items and
        // clamps the selection to item 27, the 28th.
        c.gregDayWheel.setCurrentItem(30);
        c.gregMonthWheel.setCurrentItem(1); // February 1990 has 28 days
        assertEquals(28, c.gregDayWheel.getAdapter().getItemsCount());
        assertEquals(27, c.gregDayWheel.getCurrentItem());
    }
}
