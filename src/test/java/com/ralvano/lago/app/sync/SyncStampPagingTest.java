/*
 * Creates pageSize + 5 family moods and reads them through MoodRepository.getMoods, which takes
 * the list already shown and two flags. A newest read returns a full page. An older read from that
 * page returns the remaining five. After one more mood, a refresh from the first page again
 * returns a full page, and an older read from the refreshed page brings the total to total + 1.
 */
package com.ralvano.lago.app.sync;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.LagoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The newest and oldest stamps kept per list (Sync_Data_Stamp through LagoService) bound the next
 * request: a refresh asks only for what is newer, an older page only for what is older.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncStampPagingTest extends BackendTestCase {
    /**
     * Posts one mood titled with n, then waits 2 ms so consecutive moods get different stamps for
     * the paging bounds to tell apart.
     */
    private void mood(long familyId, int n) throws Exception {
        Map<String, Object> mood = new HashMap<String, Object>();
        mood.put("partyGroupId", familyId);
        mood.put("moodTitle", "心情" + n);
        mood.put("moodLevel", "06");
        mood.put("publicScope", "01");
        assertEquals("0", LagoApi.createFamilyMood(app, mood).getCode());
        Thread.sleep(2);
    }

    @Test
    public void refreshAndOlderPagesAreBoundedByTheStoredStamps() throws Exception {
        LoginResult user = visitor();
        Map<String, Object> family = new HashMap<String, Object>();
        family.put("name", "我家");
        long familyId = FamilyApi.createFamily(app, family).getFamilyId();
        int total = AppContext.pageSize + 5;
        for (int i = 1; i <= total; i++) {
            mood(familyId, i);
        }

        MoodRepository moods = MoodRepository.getInstance(app);
        // A null shown list with both flags true asks for the newest page.
        List<Mood> newest = moods.getMoods(user.getPartyId(), familyId, null, true, true);
        assertEquals(AppContext.pageSize, newest.size());
        List<Mood> older = moods.getMoods(user.getPartyId(), familyId, newest, true, false);
        // An older read from the first page: pageSize + 5 minus pageSize leaves 5.
        assertEquals(5, older.size());

        mood(familyId, total + 1);
        // A refresh from the old first page is expected to return a full page, not only the one
        // new mood.
        List<Mood> refreshed = moods.getMoods(user.getPartyId(), familyId, newest, true, true);
        assertEquals(AppContext.pageSize, refreshed.size());
        List<Mood> all = new ArrayList<Mood>(refreshed);
        // For example, with a pageSize of 20, the refreshed page and this older read together must
        // add up to 26 moods.
        all.addAll(moods.getMoods(user.getPartyId(), familyId, refreshed, false, false));
        assertEquals(total + 1, all.size());
    }
}
