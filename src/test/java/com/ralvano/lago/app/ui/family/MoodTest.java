/*
 * Covers creating a family mood. owner sets up a signed-in user with a family, the synced
 * mood-level dictionary and a fixed location, and newMood opens the creation screen. describe
 * answers the screen's content-entry request with text, pictures and voice files that picture and
 * voice write to disk. The first test publishes a mood and reads it back from the server through
 * moods. The second checks that an empty tag is refused, how ratings map to labels, and that a
 * draft saved on back reopens from the draft box. Other tests in the package reuse picture and
 * voice.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.app.ui.setting.DraftBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MoodTest extends FamilyTestBase {

    void owner() throws Exception {
        // Signs up and in as 小明 and makes the family whose id the list query filters on.
        signIn(signUp("小明", "male"));
        familyId = familyOf("幸福家");
        LagoService.getInstance(app).syncLagos(); // the dictionary with the mood levels
        // The location the creation screen reads; the screen shows the city followed by the
        // district, 上海市徐汇区.
        BDLocation here = new BDLocation();
        here.setLocType(161);
        here.setCity("上海市");
        here.setDistrict("徐汇区");
        LocationClient.setLocation(here);
    }

    static String picture(String name) throws Exception {
        File f = new File(AppConfig.saveDir, name);
        // mkdirs creates the save directory on first use so the stream can open.
        f.getParentFile().mkdirs();
        // A 40x30 solid blue bitmap is enough for a valid JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The returned path ends in the given name, which is what the server's stored records are
        // checked for.
        return f.getPath();
    }

    static String voice(String name) throws Exception {
        File f = new File(AppConfig.recordDir, name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // Only the AMR header is written; the file holds no audio.
        out.write("#!AMR\n".getBytes());
        out.close();
        return f.getPath();
    }

    void describe(CreateFamilyMood screen, String text, String[] pictures, String... voices) {
        screen.findViewById(R.id.ll_family_mood_describe).performClick();
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContentEntry.class.getName(), req.intent.getComponent().getClassName());
        // Checks ContentEntry was started with the screen's REQUEST_CONTENT code before answering
        // it.
        assertEquals(CreateFamilyMood.REQUEST_CONTENT, req.requestCode);
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, composed(text, pictures, voices));
    }

    CreateFamilyMood newMood() {
        Bundle b = new Bundle();
        b.putInt("mood_type", 1);
        return start(CreateFamilyMood.class, b);
    }

    String moods() throws Exception {
        // Fetches the group's mood list from the server; f%5B...%5D is f[partyGroupId]
        // percent-encoded.
        return post("/lg/familymood/getMoodListByGroupId", "partyId=" + app.getPartyId()
                + "&f%5BpartyGroupId%5D=" + familyId);
    }

    @Test
    public void publishesTagRatingTextPicturesVoiceLocationAndScope() throws Exception {
        owner();
        final CreateFamilyMood screen = newMood();
        assertEquals("上海市徐汇区", screen.locationView.getText().toString());
        screen.tagEdit.setText("好心情");
        // 4.5 stars give index 9 under the two-per-star rule, shown as 很开心 and stored below as
        // moodLevel "09".
        screen.pinkBar.setRating(4.5f);
        assertEquals("很开心", screen.moodView.getText().toString());
        describe(screen, "今天去公园", new String[] {picture("a.jpg"), picture("b.jpg")}, voice("v0.amr"));
        // Two pictures were returned, so the count reads 2.
        assertEquals(app.getString(R.string.family_center_family_mood_add_picture_count, 2),
                text(screen, R.id.tv_family_add_picture_count));

        screen.findViewById(R.id.fl_tv_family_mood_open_scope).performClick();
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        // The scope screen is started with the current scope, "01".
        assertEquals("01", req.intent.getStringExtra("type"));
        FamilyMoodOpenScope scope = Robolectric.buildActivity(FamilyMoodOpenScope.class, req.intent).setup().get();
        // Choosing privacy and confirming makes the scope screen return type "02", which is then
        // fed back to the creation screen.
        scope.findViewById(R.id.fl_family_mood_set_privacy).performClick();
        scope.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("02", shadowOf(scope).getResultIntent().getStringExtra("type"));
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(scope).getResultIntent());
        assertEquals(app.getString(R.string.family_center_family_mood_open_scope_set_privacy),
                text(screen, R.id.tv_family_mood_open_scope_status));

        screen.rightButton.performClick();
        // Publishing finishes asynchronously, so the test waits for the screen to close before
        // reading the server.
        waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String stored = moods();
        assertTrue(stored, stored.contains("\"moodTitle\":\"好心情\""));
        assertTrue(stored, stored.contains("\"moodLevel\":\"09\""));
        assertTrue(stored, stored.contains("\"moodDescBrief\":\"今天去公园\""));
        assertTrue(stored, stored.contains("\"location\":\"上海市徐汇区\""));
        assertTrue(stored, stored.contains("\"publicScope\":\"02\""));
        assertTrue(stored, stored.contains("a.jpg\""));
        assertTrue(stored, stored.contains("b.jpg\""));
        assertTrue(stored, stored.contains("v0.amr\""));
    }

    @Test
    public void emptyTagIsRefusedAndBackSavesADraftThatReopens() throws Exception {
        owner();
        CreateFamilyMood screen = newMood();
        screen.rightButton.performClick();
        // Publishing without a tag only shows this toast, and the screen stays open.
        assertEquals(app.getString(R.string.please_input_family_mood_tag), toast());
        screen.tagEdit.setText("想家了");
        screen.pinkBar.setRating(5f); // the last of the 11 levels (index = 2 x stars)
        // 5 stars give index 10, the top label.
        assertEquals("超开心", screen.moodView.getText().toString());
        screen.pinkBar.setRating(0f);
        // 0 stars give index 0, the bottom label.
        assertEquals("极差", screen.moodView.getText().toString());
        screen.pinkBar.setRating(1f);
        describe(screen, "有点累", new String[] {picture("c.jpg")});
        // Back with content entered asks in a dialog; OK saves a draft and closes the screen.
        screen.findViewById(R.id.btn_back_btn).performClick();
        awaitDialog().findViewById(R.id.bt_dialog_ok).performClick();
        assertTrue(screen.isFinishing());

        DraftBox box = start(DraftBox.class, null);
        ListView drafts = (ListView) box.findViewById(R.id.lv_draft_box);
        // The draft box lists exactly the one draft just saved.
        assertEquals(1, drafts.getAdapter().getCount());
        drafts.performItemClick(null, 0, 0);
        // Clicking the draft reopens the creation screen with its tag, text, rating and one
        // picture restored.
        CreateFamilyMood reopened = next(box, CreateFamilyMood.class);
        assertEquals("想家了", reopened.tagEdit.getText().toString());
        assertEquals("有点累", reopened.describeView.getText().toString());
        assertEquals(1f, reopened.pinkBar.getRating(), 0.01);
        assertEquals(app.getString(R.string.family_center_family_mood_add_picture_count, 1),
                text(reopened, R.id.tv_family_add_picture_count));
    }
}
