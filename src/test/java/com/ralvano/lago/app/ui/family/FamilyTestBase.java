/*
 * Provides the setup and helpers shared by the family screen tests. Before each test it clears
 * stores, starts a local StubServer, points the app at it and resets the toast and dialog records;
 * after each test it ends background work and stops the server. Helpers build state through the
 * same API calls the app makes (visitor sign-up, login, family creation with sync, invitations,
 * hosted members), or through raw form POSTs for steps another device would take. UI helpers start
 * activities, follow the intents they start, and poll with waitFor, which idles the main looper
 * between checks. familyId and otherId are filled in by familyWithInvitee for the tests to use.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.FamilyCreateResult;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyListResult2;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The stand-in backend, a signed-in user and screen stepping shared by the family tests. */
public abstract class FamilyTestBase {
    /**
     * A fresh server is started in each setup and stopped after the test.
     */
    StubServer server;
    AppContext app;
    /**
     * familyId and otherId are set only by familyWithInvitee and stay 0 in tests that do not call
     * it.
     */
    long familyId;
    long otherId;

    @Before
    public void startServer() throws Exception {
        // Stores are cleared and the session is dropped before the app object is used, so no login
        // or family from an earlier test carries over.
        BackendTestCase.freshStores();
        // Port 0 is passed to start; the URL actually used comes from baseUrl, which both the
        // lago.backend property and post read.
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        ResponseReader.clearSession();
        app = (AppContext) RuntimeEnvironment.getApplication();
        // Toast and dialog records are global, so resetting them keeps toast() and awaitDialog
        // from seeing an earlier test's output.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
    }

    @After
    public void stopServer() throws Exception {
        BackendTestCase.endBackgroundWork();
        server.stop();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so work posted there from other threads
        // reaches the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Polls up to 500 times, sleeping 20 ms and idling the looper on each try, about 10 s in
        // all; the final assert checks once more, so a condition still false after the last try
        // fails the test instead of returning silently.
        for (int i = 0; i < 500 && !cond.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(cond.call());
    }

    /** A visitor account made and signed in the way the app's login threads do it. */
    @SuppressWarnings("unchecked")
    Map<String, Object> signUp(String name, String sex) throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", name);
        register.put("sex", sex);
        // The data map holds at least lagoNo, password and partyId, which are the keys the other
        // helpers read from it.
        SimpleResult visitor = UserApi.anonymityRegister(app, register);
        return (Map<String, Object>) visitor.getData();
    }

    LoginResult signIn(Map<String, Object> account) throws Exception {
        // Dropping the session first lets a test sign up several users and then sign in as any one
        // of them.
        ResponseReader.clearSession();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult result = UserApi.login(app, login);
        assertEquals("0", result.getCode());
        // Saving the result makes this the app's current user, which app calls such as getPartyId
        // then read.
        app.saveLoginUser(result, 0, 0);
        return result;
    }

    /** The signed-in user's family, made through the create call and the sync CreateFamilyThread runs. */
    long familyOf(String name) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("description", "一家人");
        params.put("cityDescription", "中国");
        // Uses the first template that getTeams(true) returns; the intro set above is the text
        // FamilyInfoTest waits for.
        FamilyGroup template = LagoService.getInstance(app).getTeams(true).get(0);
        params.put("familyTemplateId", String.valueOf(template.getId()));
        params.put("familyTemplateCode", template.getCode());
        FamilyCreateResult created = FamilyApi.createFamily(app, params);
        FamilySyncManager.getInstance(app).syncEntries(app.getPartyId());
        app.saveCurrentFamily(created.getFamilyId(), created.getFamilyNo(), name);
        return created.getFamilyId();
    }

    <T extends Activity> T start(Class<T> type, Bundle extras) {
        // The intent targets the app context, and extras are copied in only when given, so null
        // means a bare launch.
        Intent intent = new Intent(app, type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start a screen of the type (skipping those read as started for a result), builds it. */
    <T extends Activity> T next(final Activity from, final Class<T> type) throws Exception {
        // A one-slot array lets the lambda record the matching intent.
        final Intent[] seen = {null};
        waitFor(() -> {
            Intent i;
            // Each getNextStartedActivity call takes an intent off the queue, so intents of other
            // types met here are dropped; the loop stops at the first intent of the requested
            // type, or when the queue is empty and the next poll retries.
            while (seen[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                seen[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return seen[0] != null;
        });
        // The screen is built from the matched intent itself, so it keeps that intent's extras.
        return Robolectric.buildActivity(type, seen[0]).setup().get();
    }

    /** The latest app dialog (CommonUtils.show*ButtonDialog) once it is showing. */
    static AlertDialog awaitDialog() throws Exception {
        // Both checks are needed: a dialog can exist without showing yet, and the latest one may
        // be an earlier dialog that is already dismissed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A form POST straight to the stand-in server, as another device would send it. */
    String post(String path, String form) throws Exception {
        // Opens a new connection per call; setDoOutput makes it a POST with the form as its UTF-8
        // body, and the reply is read whole as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user registered with a mobile number (the SMS code read from the server); its lagoNo and password. */
    Map<String, Object> registerMobile(String accountNo, String sex) throws Exception {
        String check = post("/login/register/checkAccount", "accountNo=" + accountNo);
        // Pulls the uuid field out of the raw JSON text with a regex; if the field were missing,
        // replaceAll would return the whole reply unchanged.
        String uuid = check.replaceAll(".*\"uuid\":\"([^\"]*)\".*", "$1");
        // The SMS code is taken straight from the server object rather than from a message.
        org.json.JSONObject value = new org.json.JSONObject(post("/login/register/register", "accountNo=" + accountNo
                + "&uuid=" + uuid + "&sex=" + sex + "&authCode=" + server.authCode(accountNo))).getJSONObject("value");
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("lagoNo", value.getString("lagoNo"));
        account.put("password", value.getString("password"));
        return account;
    }

    /** The invited party answers yes to its invitation message, as its message center does. */
    void acceptInvitation(long partyId) throws Exception {
        String page = post("/mg/message/queryMsgPageing", "partyId=" + partyId);
        // (?s) lets the dot cross newlines, and the reluctant .*? takes the first id field in the
        // page, so with several messages the first one listed is the one answered.
        String messageId = page.replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
        // m%5BisAgreed%5D is the URL-encoded form of m[isAgreed].
        post("/mg/message/handleTask", "id=" + messageId + "&m%5BisAgreed%5D=true");
    }

    /** 小明 signed in with his family 幸福家, 小红 invited to it and, when join, joined. */
    void familyWithInvitee(boolean join) throws Exception {
        // The invitee is registered before the creator signs in, so afterwards the creator is the
        // signed-in user and otherId holds the invitee's party.
        Map<String, Object> other = signUp("小红", "female");
        otherId = Long.parseLong(String.valueOf(other.get("partyId")));
        signIn(signUp("小明", "male"));
        familyId = familyOf("幸福家");
        Map<String, Object> invite = new HashMap<String, Object>();
        invite.put("familyId", familyId);
        invite.put("partyId", otherId);
        invite.put("lagoNo", other.get("lagoNo"));
        invite.put("realName", "小红");
        // Invites by party id, lagoNo and name; code "0" means the server accepted the invitation.
        assertEquals("0", FamilyApi.inviteMember(app, invite).getCode());
        if (join) {
            // Accepting is a direct POST for the invitee's party, so the creator stays signed in.
            acceptInvitation(otherId);
        }
    }

    /** A member without an account, added by name; its party id. */
    long hosted(String name, String relation) throws Exception {
        Map<String, Object> hosted = new HashMap<String, Object>();
        hosted.put("familyId", familyId);
        hosted.put("realName", name);
        hosted.put("relationshipCode", relation);
        // The value entry comes back wrapped in quotes, so the quotes are stripped before the
        // party id is parsed.
        return Long.parseLong(app.inviteNullMember(hosted).get("value").replace("\"", ""));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns the members and pending invitations as the server lists them, which tests read to
     * check what an action left behind.
     */
    FamilyListResult2 familyMems(long familyId) throws Exception {
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("familyId", familyId);
        return FamilyApi.getFamilyMems(app, q);
    }

    /** Text, pictures and voices (3 s each) as ContentEntry returns them (its screens are the media tests'). */
    static Intent composed(String text, String[] pictures, String... voices) {
        MediaGroup group = new MediaGroup();
        group.setTitle(text);
        // Pictures are added first and voices second; the array reference decides each item's
        // type, and every item gets a count of 3.
        for (String[] files : new String[][] {pictures, voices}) {
            for (String f : files) {
                MediaItem mi = new MediaItem();
                mi.setType((files == pictures ? MediaType.PICTURE : MediaType.AUDIO).code);
                mi.setSummary(f);
                mi.setCount(3);
                group.getMediaItems().add(mi);
            }
        }
        // The group is carried under the complexContent extra.
        return new Intent().putExtra("complexContent", group);
    }

    static String toast() {
        // Returns null until some toast has been shown since setup's reset.
        return ShadowToast.getTextOfLatestToast();
    }
}
