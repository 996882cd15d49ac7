/*
 * Fills a receiver's message list on the server with pageSize + 5 family invitations, then pages
 * through it with MessageSyncManager. Two visitors register. The receiver logs in first to get its
 * party id, then the sender logs in, and the family and invitations are made after that. The
 * receiver logs in again before the list is read. The first load is expected to return pageSize +
 * 2 messages with more to come. The older load is expected to cover every invitation, counted by
 * distinct creation stamp.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.beanview.MessageListResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The message center's list: the newest page first, then the older ones, as the stand-in holds them. */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncTest extends BackendTestCase {
    /**
     * Registers an anonymous visitor and returns a login map built from its lagoNo and password,
     * without logging in.
     */
    private Map<String, Object> visitor(String name) throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", name);
        register.put("sex", "1");
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) UserApi.anonymityRegister(app, register).getData();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        return login;
    }

    @Test
    public void pagesThroughEveryMessageTheServerHolds() throws Exception {
        int total = AppContext.pageSize + 5;
        Map<String, Object> receiverLogin = visitor("小红");
        Map<String, Object> senderLogin = visitor("小明");
        // Only the receiver's login result is kept, for its party id. The sender's login follows,
        // so the family and invitations below are made after it.
        LoginResult receiver = UserApi.login(app, receiverLogin);
        UserApi.login(app, senderLogin);
        Map<String, Object> family = new HashMap<String, Object>();
        family.put("name", "我家");
        long familyId = FamilyApi.createFamily(app, family).getFamilyId();
        for (int i = 0; i < total; i++) {
            Map<String, Object> invite = new HashMap<String, Object>();
            invite.put("familyId", familyId);
            invite.put("partyId", receiver.getPartyId());
            assertEquals("0", FamilyApi.inviteMember(app, invite).getCode());
            // A 2 ms pause gives each invitation its own creation stamp, which the distinct-stamp
            // count at the end depends on.
            Thread.sleep(2);
        }
        UserApi.login(app, receiverLogin);

        MessageSyncManager messages = MessageSyncManager.getInstance(app);
        // Clearing local messages makes both loads depend on what the server returns.
        messages.clearMessages();
        MessageListResult first = messages.loadMessageList(receiver.getPartyId(), true, true);
        assertTrue(first.isHasNext());
        // For example, with a pageSize of 20 the first load is expected to hold 22 of the 25
        // messages and report more to come.
        assertEquals(AppContext.pageSize + 2, first.getMessages().size());

        // The false flag asks for the older page. Its list must cover every invitation, counted by
        // distinct created stamp.
        MessageListResult older = messages.loadMessageList(receiver.getPartyId(), true, false);
        assertFalse(older.isHasNext());
        Set<Object> ids = new HashSet<Object>();
        for (ResultDetail message : older.getMessages()) {
            ids.add(message.getCreatedStamp());
        }
        assertEquals(total, ids.size());
    }
}
