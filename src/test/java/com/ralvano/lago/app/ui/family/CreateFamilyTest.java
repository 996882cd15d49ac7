/*
 * Drives family creation end to end against the local test server. One test picks an area from the
 * area picker's result, fills in a name and intro, saves, and then checks both the Main launch and
 * what the server returns for the new family. The other test checks that a blank name or a missing
 * area is refused with a toast. It also checks that the name field caps input at six weighted
 * units and keeps its remaining-count label in step.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.setting.SelectArea;
import com.ralvano.lago.app.util.RegionParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateFamilyTest extends FamilyTestBase {

    @Test
    public void createsFamilyWithNameIntroAndAreaThenOpensMain() throws Exception {
        signIn(signUp("小明", "male"));
        final CreateFamily screen = start(CreateFamily.class, null);
        // Templates and the region list both load in the background, and the area tap and the save
        // both need them, so each is awaited before any tap.
        waitFor(() -> !screen.templates.isEmpty());
        waitFor(() -> RegionParser.countries != null && !RegionParser.countries.isEmpty());

        screen.findViewById(R.id.fl_create_family_choose_addr).performClick();
        // The area row opens the picker for a result with request code 1; the picker is built from
        // that same intent, so it sees the extras the create screen sent.
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, req.requestCode);
        SelectArea area = Robolectric.buildActivity(SelectArea.class, req.intent).setup().get();
        // Takes the first country whose section list is empty, so that a single item click on it
        // yields the result intent read just below rather than a further list.
        int pos = 0;
        while (RegionParser.countries.get(pos).getSections().size() > 0) {
            pos++;
        }
        ((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, pos, 0);
        Intent picked = shadowOf(area).getResultIntent();
        // Hands the picker's result back to the create screen as if the picker had finished on its
        // own.
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, picked);

        screen.et_lago_name.setText("幸福家");
        screen.et_lago_intro.setText("我们是一家人");
        screen.btn_right.performClick();
        // Saving runs a network call off the main thread; waitFor keeps idling the main looper
        // until the screen finishes.
        waitFor(() -> screen.isFinishing());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("MAIN_OPEN_TYPE", 0));

        long familyId = app.getCurrentFamilyId();
        assertTrue(familyId > 0);
        assertEquals("幸福家", app.getCurrentFamilyName());
        // Reading the family back from the server proves that the intro and the picker's key were
        // sent, not just kept in local state.
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("familyId", familyId);
        FamilyInfo2 saved = FamilyApi.getFamilyDetails(app, q);
        assertEquals("幸福家", saved.getName());
        assertEquals("我们是一家人", saved.getDescription());
        assertEquals(picked.getStringExtra("key"), saved.getCityDescription());
    }

    @Test
    public void emptyNameOrAreaIsRefusedAndLongNameIsCutToSix() throws Exception {
        signIn(signUp("小明", "male"));
        final CreateFamily screen = start(CreateFamily.class, null);
        waitFor(() -> !screen.templates.isEmpty());
        TextView count = (TextView) screen.findViewById(R.id.tv_family_name_count);

        // A name of only spaces counts as empty, so the name check fires first; with a real name,
        // the missing area is the next refusal, and neither refusal opens a screen.
        screen.et_lago_name.setText("   ");
        screen.btn_right.performClick();
        assertEquals("家庭名称不能为空", toast());
        screen.et_lago_name.setText("幸福家");
        screen.btn_right.performClick();
        assertEquals("家庭地区不能为空", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // 6 weighted units: ASCII counts half
        screen.et_lago_name.setText("");
        // Appending sends the text through the field's length limit: eight CJK characters are cut
        // to six (6 units, 0 left), and 13 ASCII letters are cut to 12 (12 halves = 6 units).
        screen.et_lago_name.append("我们的幸福大家庭");
        assertEquals("我们的幸福大", screen.et_lago_name.getText().toString());
        assertEquals("0", count.getText().toString());
        screen.et_lago_name.setText("");
        screen.et_lago_name.append("abcdefghijklm");
        assertEquals("abcdefghijkl", screen.et_lago_name.getText().toString());
        // Two ASCII letters use one unit, so the label shows 6 - 1 = 5.
        screen.et_lago_name.setText("ab");
        assertEquals("5", count.getText().toString());
    }
}
