/*
 * Base class for the sign-in tests. Before each test it starts a fresh StubServer, points the app
 * at it through the lago.backend system property, and clears the stores, session, toasts, preset
 * social sign-in results and log stream; after each test it stops background work and then the
 * server. The static helpers build and start activities and wait for asynchronous results by
 * polling while idling the main looper. The instance helpers send the same UserApi and FamilyApi
 * requests the screens send, to register, invite, sign in again and set a lago number without
 * going through the UI.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Stand-in backend per test, and the steps every sign-in test takes. */
public abstract class LoginFlowSupport {
    protected StubServer server;
    protected AppContext app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        app = (AppContext) RuntimeEnvironment.getApplication();
        // AppConfig and the stores keep the first test's Application in statics
        BackendTestCase.freshStores();
        com.ralvano.lago.app.net.ResponseReader.clearSession();
        ShadowToast.reset();
        // Platform.RESULTS is a static map that tests fill with social sign-in answers; clearing
        // it keeps one test's preset answer out of the next test.
        cn.sharesdk.framework.Platform.RESULTS.clear();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopServer() throws Exception {
        BackendTestCase.endBackgroundWork();
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 rounds of idle plus a 20 ms sleep (about four seconds), then idles once more
     * so work posted in the last round runs before the final check.
     */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 200 && !cond.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("condition not reached", cond.call());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so the returned screen is
        // visible and its views exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next screen the activity starts, waiting for its background work. */
    public static Intent next(final Activity a) throws Exception {
        // The one-slot array lets the lambda keep the intent it finds. getNextStartedActivity
        // takes the intent off the queue, so once found it is kept here and not fetched again.
        final Intent[] found = new Intent[1];
        waitFor(() -> found[0] != null || (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * count is the toast count read before the action, so this waits for a newer toast instead of
     * returning an older one.
     */
    public static String toastAfter(final int count) throws Exception {
        waitFor(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String error(String code) {
        return AppContext.errorMessages.get(code);
    }

    /** Clicks a button of the latest custom alert dialog (bt_dialog_ok, bt_dialog_cancel ...). */
    public static void clickDialog(int id) throws Exception {
        // The wait ends only when the latest dialog is showing and contains the wanted button,
        // since the dialog may appear after background work finishes.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        // The looper is idled after the click so the dialog's handler, and anything it posts, runs
        // before the caller continues.
        idle();
    }

    /** Registers a mobile account through the calls the registration screens make; stays signed in. */
    protected LoginResult registerMobile(String mobile, String zone) throws Exception {
        Map<String, Object> check = new HashMap<String, Object>();
        check.put("accountNo", mobile);
        check.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
        check.put("mobileZoneId", zone);
        Map<String, String> checked = app.checkRegisterAccount(check);
        // checkRegisterAccount replies with JSON in its value entry; the uuid from that JSON is
        // sent with the register request.
        String uuid = (String) JsonUtils.fromJsonToMap(checked.get("value")).get("uuid");
        Map<String, Object> reg = new HashMap<String, Object>(check);
        reg.put("uuid", uuid);
        // server.authCode reads the verification code the stub server holds for this number.
        reg.put("authCode", server.authCode(mobile));
        reg.put("partyTypeId", 1);
        LoginResult r = UserApi.register(app, reg);
        assertNotNull(r.getLagoNo());
        // Saving the login leaves the app signed in as the new account; tests call app.logout when
        // they need a signed-out start.
        app.saveLoginUser(r, 0, 0);
        return r;
    }

    /** A visitor with a family of their own (anonymityRegister) invites the mobile number to it. */
    protected void inviteToOwnFamily(String inviter, String mobile) throws Exception {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("operateType", "1");
        v.put("realName", inviter);
        v.put("sex", "1");
        Object payload = UserApi.anonymityRegister(app, v).getPayload();
        // The payload is turned into JSON and back, so its fields, familyId among them, can be
        // read as a plain map whatever type it arrived as.
        Map<String, Object> created = JsonUtils.fromJsonToMap(JsonUtils.toJson(payload));
        Map<String, Object> invite = new HashMap<String, Object>();
        invite.put("familyId", created.get("familyId"));
        invite.put("accountNo", mobile);
        invite.put("mobileZoneId", "+86");
        invite.put("realName", "新成员");
        assertEquals("0", com.ralvano.lago.app.net.FamilyApi.inviteMember(app, invite).getCode());
    }

    /** Signs in again through the login call, as the login screens do. */
    protected void signInAgain(String mobile, String password) throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("accountNo", mobile);
        m.put("mobileZoneId", "+86");
        m.put("password", password);
        assertEquals("0", UserApi.login(app, m).getCode());
    }

    /** The lago number and password SetLagoNo sends for the signed-in user. */
    protected void setLagoNo(String lagoNo, String password) throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("lagoNo", lagoNo);
        m.put("newPassword", password);
        m.put("ignoreOldPwd", "true");
        assertEquals("0", UserApi.updatePassword(app, m).getCode());
    }
}
