/*
 * Tests the cycle event list for a newly created lago. A comment is posted through LagoApi rather
 * than through the screen. The test then sends the cycle refresh broadcast and waits for the row's
 * interact count to go from 0 to 1. It finally taps the first event row and checks that the detail
 * screen is started with that event's id and isCycle set.
 */
package com.ralvano.lago.app.ui.lago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvano.lago.app.net.LagoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The events of a cycle lago, refreshed by the cycle refresh broadcast; a row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class LagoCycleEventTest extends LagoTestBase {

    @Test
    public void cycleEventsListIsRefreshedByItsBroadcastAndOpensTheEvent() throws Exception {
        final long lagoId = createLago("每天跳绳", "02", 5);
        Intent intent = new Intent(app, LagoCycleEvent_.class).putExtra("lagoId", lagoId)
                .putExtra("partyId", partyId).putExtra("familyName", "小明的家");
        final LagoCycleEvent_ events = Robolectric.buildActivity(LagoCycleEvent_.class, intent).setup().get();
        waitFor(() -> events.items.size() == 1);
        assertEquals(0, events.items.get(0).getInteractCount());

        // someone comments on the event; the broadcast brings the change in
        Object eventId = row("lagoEvent", "lagoId", lagoId).get("id");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lagoId", lagoId);
        params.put("lagoEventId", eventId);
        params.put("partyGroupId", familyId);
        params.put("descBrief", "今天跳了一千下");
        assertEquals("0", LagoApi.lagoComment(app, params).getCode());
        // The comment was written past the screen, so this package-limited broadcast is what the
        // list has to react to. setPackage keeps it to receivers inside this app.
        app.sendBroadcast(new Intent("com.ralvano.lago.app.action.LAGO_CYCLE_REFRESH_ACTION").setPackage(app.getPackageName()));
        waitFor(() -> events.items.size() == 1 && events.items.get(0).getInteractCount() == 1);

        // The list's header views take the first positions, so the first event row's position
        // equals the header count.
        int position = events.listView.getHeaderViewsCount();
        events.listView.setSelection(position);
        idle();
        // getChildAt indexes only the visible children, hence the subtraction of
        // getFirstVisiblePosition. setSelection and idle before it make sure that row has a
        // laid-out view.
        events.listView.performItemClick(events.listView.getChildAt(position - events.listView.getFirstVisiblePosition()), position, 0);
        Intent detail = shadowOf(events).getNextStartedActivityForResult().intent;
        assertEquals(LagoDetails_.class.getName(), detail.getComponent().getClassName());
        // The table gives the id back as an Object, so it is parsed through its string form to
        // compare with the long extra.
        assertEquals(Long.parseLong(String.valueOf(eventId)), detail.getLongExtra("lagoEventId", 0));
        assertTrue(detail.getBooleanExtra("isCycle", false));
    }
}
