/*
 * One test follows a visitor account from login to logout. The base class's visitor() registers
 * and logs in; the test stores the login the way the app does, checks what reads back, logs in
 * again with the stored credentials decrypted, then logs out.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A visitor registers and logs in as GuideFillinName does, logs in again as ChooseEntry does, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest extends BackendTestCase {
    @Test
    public void loginKeepsTheAccountVisitorCredentialsReadBackLogoutClears() throws Exception {
        LoginResult user = visitor();

        // The visitor flags are saved first, then the encrypted visitor number and password under
        // their visitor keys, then the login user itself.
        app.saveVisitorLogin(null, true, false, null);
        app.saveString("ydcy_visitor_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", user.getLagoNo()));
        app.saveString("ydcy_visitor_lago_pwd", DesUtil.encrypt("DES_KEY_PLACEHOLDER", user.getPassword()));
        app.saveLoginUser(user, HostingState.IS_NOT_HOSTING.value, RegisterType.ANONYMITY_ACCOUNT.value);

        assertEquals(user.getLagoNo(), app.getLagoNo());
        assertEquals(user.getPartyId(), app.getPartyId());
        assertEquals(user.getPartyId(), app.getPrimaryAccount().getPartyId());
        assertTrue(app.isVisitor());
        assertFalse(app.isLoggedOut());

        // ChooseEntry logs the visitor in again with what was stored
        Map<String, Object> again = new HashMap<String, Object>();
        // The same key decrypts what was encrypted above, so the round trip must give back the
        // original number and password.
        again.put("lagoNo", DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_visitor_lago_no")));
        again.put("password", DesUtil.decrypt("DES_KEY_PLACEHOLDER", app.getPreference("ydcy_visitor_lago_pwd")));
        assertEquals(user.getLagoNo(), again.get("lagoNo"));
        assertEquals(user.getPassword(), again.get("password"));
        // The server must map the same credentials to the same party id.
        assertEquals(user.getPartyId(), UserApi.login(app, again).getPartyId());

        // After logout, the party id must read 0, the visitor flag must be false, and the
        // "ydcy_lago_pwd" preference must be blank.
        app.logout();
        assertTrue(app.isLoggedOut());
        assertEquals(0, app.getPartyId());
        assertFalse(app.isVisitor());
        assertTrue(CommonUtils.isBlank(app.getPreference("ydcy_lago_pwd")));
    }
}
