/*
 * Covers the settings screen, which is Main opened with MAIN_OPEN_TYPE 2 so that SettingFragment
 * sits in R.id.content_frame. Each test signs in, clicks a row or the exit button, confirms the
 * latest dialog, and checks which screen starts, which toast shows, or whether the app reports
 * logged out. The logout tests walk the outcomes of the account check. An account with a lago
 * number and password goes to ChooseEntry_, a default account with a family is sent to
 * ExitFromSetting, and a registered phone account with no password is sent to SetPassword. If the
 * server has stopped, the user stays signed in and sees a toast. leaveWhileLoggingOut removes the
 * fragment while holding the server object's monitor, then checks that the background answer
 * neither crashes nor starts a screen.
 */
package com.ralvano.lago.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.ChooseEntry_;
import com.ralvano.lago.app.ui.HomeTestBase;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.person.PersonAccount;
import com.ralvano.lago.app.ui.person.PersonalInfors;
import com.ralvano.lago.app.ui.setting.AboutUs;
import com.ralvano.lago.app.ui.setting.AppRecommend_;
import com.ralvano.lago.app.ui.setting.DraftBox;
import com.ralvano.lago.app.ui.setting.ExitFromSetting;
import com.ralvano.lago.app.ui.setting.FeedBack;
import com.ralvano.lago.app.ui.setting.HelpCenter;
import com.ralvano.lago.app.ui.setting.PushMessage;
import com.ralvano.lago.app.ui.setting.SetPassword;
import com.ralvano.lago.app.ui.setting.ShareSetting;
import com.ralvano.lago.app.ui.setting.ThemeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Settings: every row, clearing the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends HomeTestBase {

    Main settings() throws Exception {
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 2);
        final Main main = main(open);
        // The settings fragment arrives asynchronously, so this waits for it in content_frame
        // before handing Main back.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingFragment);
        return main;
    }

    /**
     * Waits until the latest dialog is showing and has an OK button, clicks OK, then idles so work
     * posted by the click runs before the caller goes on.
     */
    static void confirm() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_dialog_ok).performClick();
        idle();
    }

    /** A user who set a lago number and password: the account check lets it log out. */
    void signInWithPassword(Map<String, Object> account) throws Exception {
        signIn(account);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("lagoNo", "xiaoming");
        m.put("newPassword", "secret1");
        // ignoreOldPwd lets the password be set without the old one; the logout test later signs
        // in again with this same lago number and password.
        m.put("ignoreOldPwd", "true");
        assertEquals("0", UserApi.updatePassword(app, m).getCode());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        signIn(account("小明"));
        Main main = settings();
        // rows and screens are parallel arrays of ten entries, and the click on rows[i] must start
        // screens[i].
        int[] rows = {R.id.fl_setting_drafts, R.id.fl_setting_my_personal_infor, R.id.fl_setting_my_accountnum,
                R.id.fl_setting_msg_push, R.id.fl_change_theme, R.id.fl_setting_share_set, R.id.fl_setting_faceback,
                R.id.fl_setting_help_center, R.id.fl_setting_about_us, R.id.fl_setting_app_recommend};
        Class<?>[] screens = {DraftBox.class, PersonalInfors.class, PersonAccount.class, PushMessage.class,
                ThemeSetting.class, ShareSetting.class, FeedBack.class, HelpCenter.class, AboutUs.class,
                AppRecommend_.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.fl_setting_recommend_friend).performClick();
        // Recommending to a friend starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.findViewById(R.id.fl_setting_give_a_good_assess).performClick();
        // The rating row's activity is read from the application's shadow rather than Main's, and
        // its view URI must contain the package name.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().contains(app.getPackageName()));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        signIn(account("小明"));
        File cached = new File(app.getCacheDir(), "page.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        // A 4096-byte file in the cache dir makes the size shown before clearing something other
        // than 0KB.
        out.write(new byte[4096]);
        out.close();
        cached.setLastModified(System.currentTimeMillis() - 60000);
        final Main main = settings();
        final SettingFragment settings = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertFalse(main.getString(R.string.setting_cache, "0KB").equals(settings.cacheSizeText.getText().toString()));
        main.findViewById(R.id.fl_setting_clear_cache).performClick();
        confirm();
        // toast() is polled until it shows the success text, and only then are the file and the
        // size label checked.
        waitFor(() -> main.getString(R.string.setting_cache_delete_cache_success).equals(toast()));
        assertFalse(cached.exists());
        assertEquals(main.getString(R.string.setting_cache, "0KB"), settings.cacheSizeText.getText().toString());
    }

    @Test
    public void logoutChecksTheAccountThenReturnsToChooseEntry() throws Exception {
        Map<String, Object> account = account("小明");
        signInWithPassword(account);
        Main main = settings();
        main.findViewById(R.id.bt_setting_exit).performClick();
        confirm();
        Intent entry = next(main);
        assertEquals(ChooseEntry_.class.getName(), entry.getComponent().getClassName());
        // ChooseEntry_ receives login_type 1, the app reports logged out and Main finishes.
        assertEquals(1, entry.getIntExtra("login_type", 0));
        assertTrue(app.isLoggedOut());
        assertTrue(main.isFinishing());

        // leaving the settings screen before the answer still clears the login info
        account.put("lagoNo", "xiaoming");
        account.put("password", "secret1");
        signIn(account);
        // The second round signs in again with the same credentials and removes the fragment while
        // the logout request is pending, and the app must still end up logged out.
        leaveWhileLoggingOut(settings());
        assertTrue(app.isLoggedOut());
    }

    @Test
    public void logoutFollowsTheAccountState() throws Exception {
        // default lago number, no mobile bound, a family in the store: warned before leaving
        signIn(account("小明"));
        // The family entries are synced into the local store before the settings screen opens.
        com.ralvano.lago.app.sync.FamilySyncManager.getInstance(app).syncEntries(app.getPartyId());
        Main main = settings();
        main.findViewById(R.id.bt_setting_exit).performClick();
        confirm();
        Intent exit = next(main);
        assertEquals(ExitFromSetting.class.getName(), exit.getComponent().getClassName());
        // ExitFromSetting receives exit_type 1 and the user stays signed in.
        assertEquals(1, exit.getIntExtra("exit_type", 0));
        assertFalse(app.isLoggedOut());

        // the server can't be reached: the user stays in
        server.stop();
        main.findViewById(R.id.bt_setting_exit).performClick();
        confirm();
        waitFor(() -> "您暂时无法退出，请稍后再试！".equals(toast()));
        assertFalse(app.isLoggedOut());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutWithDefaultPasswordAsksForOneFirst() throws Exception {
        Map<String, Object> check = new HashMap<String, Object>();
        check.put("accountNo", "13800000009");
        check.put("accountType", 1);
        check.put("mobileZoneId", "+86");
        // checkRegisterAccount returns a map whose value entry is JSON text carrying the uuid that
        // registration needs.
        Map<String, String> checked = app.checkRegisterAccount(check);
        Map<String, Object> reg = new HashMap<String, Object>(check);
        reg.put("uuid", com.ralvano.lago.app.util.JsonUtils.fromJsonToMap(checked.get("value")).get("uuid"));
        // The auth code for this number is read from the server object and used in the
        // registration.
        reg.put("authCode", server.authCode("13800000009"));
        reg.put("partyTypeId", 1);
        LoginResult user = UserApi.register(app, reg);
        // saveLoginUser makes the registered phone account the current user; no password was set
        // for it.
        app.saveLoginUser(user, com.ralvano.lago.app.enums.HostingState.IS_NOT_HOSTING.value, 0);
        Main main = settings();
        main.findViewById(R.id.bt_setting_exit).performClick();
        confirm();
        Intent set = next(main);
        assertEquals(SetPassword.class.getName(), set.getComponent().getClassName());
        // SetPassword receives pwd_type 1 and the user stays signed in; the interrupted logout
        // that follows must also leave the user signed in.
        assertEquals(1, set.getIntExtra("pwd_type", 0));
        assertFalse(app.isLoggedOut());

        // the user leaves the settings screen while the account check runs: nothing crashes or opens
        leaveWhileLoggingOut(main);
        assertFalse(app.isLoggedOut());
    }

    /** Logs out, leaves the settings screen before the server answers, then waits for the answer. */
    void leaveWhileLoggingOut(Main main) throws Exception {
        final SettingFragment fragment = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // crash is a one-slot array so that the handler lambda can write to it.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on other threads reach the default handler, which records them here;
        // the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // The click, the confirmation and the fragment removal all run while this thread holds
            // the server object's monitor, and the removal waits until the fragment's progress
            // dialog is showing.
            synchronized (server) {
                main.findViewById(R.id.bt_setting_exit).performClick();
                confirm();
                waitFor(() -> fragment.dialog != null && fragment.dialog.isShowing());
                main.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                main.getSupportFragmentManager().executePendingTransactions();
            }
            // Waits until no SettingLoadThread is alive, so the background answer has been handled
            // before the checks below.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SettingLoadThread));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The background answer must not have thrown, and no screen may have been started after
        // the fragment was gone.
        assertNull(crash[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
