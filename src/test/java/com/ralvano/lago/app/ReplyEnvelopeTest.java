/*
 * Three failure paths are checked in one test: an error code inside a reply, an HTTP error status,
 * and an unreachable server. The first returns a key/value map; the other two throw AppException
 * with different error types.
 */
package com.ralvano.lago.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvano.lago.app.net.ResponseReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The error side of the reply envelope, and of the transport under it, as callers see it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest extends BackendTestCase {
    @Test
    public void errorCodeReachesCallersAndFailedTransportGivesTypedException() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The server knows no family with this id. The reply must carry key "1" and code
        // EFC000001, whose text comes from AppContext.errorMessages.
        params.put("familyId", 424242);
        Map<String, String> reply = app.inviteNullMember(params);
        assertEquals("1", reply.get("key"));
        assertEquals("EFC000001", reply.get("value"));
        assertEquals("家庭不存在", AppContext.errorMessages.get(reply.get("value")));

        try {
            // An unknown endpoint must give HTTP 404, which is expected as AppException type 3.
            // Its toast must be the http_status_code_error string filled with "404".
            ResponseReader.request(app, "https://lg.backend.example/lg/lago/noSuchEndpoint", params);
            fail("no AppException for HTTP 404");
        } catch (AppException e) {
            assertEquals(3, e.getErrorType());
            e.showToast(app);
            assertEquals(app.getString(R.string.http_status_code_error, "404"), ShadowToast.getTextOfLatestToast());
        }

        // With the server stopped, the same call must throw AppException type 1 instead.
        server.stop();
        try {
            app.inviteNullMember(params);
            fail("no AppException without a server");
        } catch (AppException e) {
            assertEquals(1, e.getErrorType());
        }
    }
}
