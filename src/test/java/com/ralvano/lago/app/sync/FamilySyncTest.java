/*
 * Builds a family on the server with three members: the visitor, a hosted member without an
 * account, and a member invited by mobile number. It then loads the member list through
 * FamilySyncManager while online. Next it stops the server and clears the active network. A second
 * load must then give the same names in the same order, so it can only come from what the first
 * load stored.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.UserExistState;
import com.ralvano.lago.app.net.FamilyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The family member list: synced from the stand-in into the store, read back offline. */
@RunWith(RobolectricTestRunner.class)
public class FamilySyncTest extends BackendTestCase {
    @Test
    public void membersSyncedOnlineReadBackOffline() throws Exception {
        // visitor() comes from the base class, which registers and logs in a user. That user's
        // name is expected in the list below.
        LoginResult user = visitor();

        Map<String, Object> family = new HashMap<String, Object>();
        family.put("name", "我家");
        long familyId = FamilyApi.createFamily(app, family).getFamilyId();
        Map<String, Object> hosted = new HashMap<String, Object>();
        hosted.put("familyId", familyId);
        hosted.put("realName", "奶奶");
        // The invite result is a map whose key entry is "0" on success.
        assertEquals("0", app.inviteNullMember(hosted).get("key"));
        Map<String, Object> invited = new HashMap<String, Object>();
        invited.put("familyId", familyId);
        invited.put("accountNo", "13800000000");
        invited.put("realName", "爸爸");
        assertEquals("0", app.inviteMobileMember(invited).get("key"));

        FamilySyncManager manager = FamilySyncManager.getInstance(app);
        // Both loads pass the same arguments. Only the network state differs between them.
        List<String> online = names(manager.loadParties(user.getPartyId(), familyId, true));
        assertEquals(3, online.size());
        assertTrue(online.toString(), online.contains("小明") && online.contains("奶奶") && online.contains("爸爸*"));

        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device read as offline, on top of the stopped
        // server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(online, names(manager.loadParties(user.getPartyId(), familyId, true)));
    }

    private static List<String> names(List<FamilyMember> members) {
        List<String> names = new ArrayList<String>();
        for (FamilyMember member : members) {
            // Invited members are named by real name plus "*", and all others by party name, so
            // the two kinds stay apart. For example, the mobile invite shows up as its real name
            // followed by an asterisk.
            names.add(member.getUserExistFlag() == UserExistState.IS_INVITE_USER.value
                    ? member.getRealName() + "*" : member.getPartyName());
        }
        return names;
    }
}
