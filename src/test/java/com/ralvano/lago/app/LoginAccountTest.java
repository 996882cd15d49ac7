package com.ralvano.lago.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A visitor registers and logs in as GuideFillinName does, logs in again as ChooseEntry does, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {
    private StubServer server;
    private AppContext app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginKeepsTheAccountVisitorCredentialsReadBackLogoutClears() throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", "小明");
        register.put("sex", "1");
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) UserApi.anonymityRegister(app, register).getData();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult user = UserApi.login(app, login);
        user.setPassword((String) account.get("password"));

        app.saveVisitorLogin(null, true, false, null);
        app.saveString("ydcy_visitor_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", user.getLagoNo()));
        app.saveString("ydcy_visitor_lago_pwd", DesUtil.encrypt("DES_KEY_PLACEHOLDER", user.getPassword()));
        app.saveLoginUser(user, HostingState.IS_NOT_HOSTING.value, RegisterType.ANONYMITY_ACCOUNT.value);

        assertEquals(account.get("lagoNo"), app.getLagoNo());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals(user.getPartyId(), app.getPrimaryAccount().getPartyId());
        assertTrue(app.isVisitor());
        assertFalse(app.isLoggedOut());

        // ChooseEntry logs the visitor in again with what was stored
        Map<String, Object> again = new HashMap<String, Object>();
        again.put("lagoNo", DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_visitor_lago_no")));
        again.put("password", DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_visitor_lago_pwd")));
        assertEquals(login, again);
        assertEquals(user.getPartyId(), UserApi.login(app, again).getPartyId());

        app.logout();
        assertTrue(app.isLoggedOut());
        assertEquals(0, app.getPartyId());
        assertFalse(app.isVisitor());
        assertTrue(CommonUtils.isBlank(app.getPreference("ydcy_lago_pwd")));
    }
}
