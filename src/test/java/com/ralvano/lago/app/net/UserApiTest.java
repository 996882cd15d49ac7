/*
 * Calls UserApi against the server that BackendTestCase runs and checks the parsed beans. An
 * anonymous register returns a lagoNo and password in its data map, and these then log in. A wrong
 * password gives code "1" and an error code that has an entry in AppContext.errorMessages. A
 * stopped server turns a login into an AppException.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A backend call through UserApi reaches the stand-in server and comes back as a parsed bean. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends BackendTestCase {
    @Test
    public void registeredVisitorLogsInAndWrongPasswordGivesTheCodesMessage() throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", "小明");
        register.put("sex", "1");
        SimpleResult visitor = UserApi.anonymityRegister(app, register);
        assertEquals("0", visitor.getCode());
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) visitor.getData();

        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult result = UserApi.login(app, login);
        assertEquals("0", result.getCode());
        assertEquals(account.get("lagoNo"), result.getLagoNo());
        // A party id above zero is expected for the account the register created.
        assertTrue(result.getPartyId() > 0);

        login.put("password", "wrong-password");
        LoginResult refused = UserApi.login(app, login);
        assertEquals("1", refused.getCode());
        // A refused login must carry an error code that AppContext.errorMessages can turn into a
        // message.
        assertNotNull(AppContext.errorMessages.get(refused.getErrorCode()));
    }

    @Test
    public void unreachableHostGivesAppException() {
        // With the server stopped there is no host to answer, so login must throw AppException.
        // The empty catch block below is the passing path.
        server.stop();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", "10001");
        try {
            UserApi.login(app, login);
            fail("no AppException");
        } catch (AppException expected) {
        }
    }
}
