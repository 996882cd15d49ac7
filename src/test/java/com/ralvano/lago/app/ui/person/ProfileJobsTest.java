/*
 * Runs each profile edit from the screen that starts it and checks the result on the editor
 * PersonalInfors and, where saved, on the stub server. profile opens the editor and waits until
 * both the stored and the server copy of the user have been applied. Each sub-screen is reached
 * with click and follow, and its result handed back with answer updates the editor's userInfo and
 * views. Picture changes are answered by writing JPEG files to the URIs the app asks for, and
 * saves are checked with onServer.
 */
package com.ralvano.lago.app.ui.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.enums.CalendarType2;
import com.ralvano.lago.app.enums.EntryPoint;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.ui.lago.LagoCreate_;
import com.ralvano.lago.app.ui.setting.SelectArea;
import com.ralvano.lago.app.ui.setting.SelectCity;
import com.ralvano.lago.app.ui.setting.SelectZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Profile jobs: each from the screen that starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends PersonTestBase {

    PersonalInfors profile() throws Exception {
        final PersonalInfors p = open(PersonalInfors.class);
        // Matching the partyId ensures the loaded profile is the signed-in user's.
        waitFor(() -> p.userInfo != null && p.userInfo.getPartyId() == me.getPartyId());
        // the stored copy is followed by the server's: wait until neither load changes it any more
        UserProfile3 seen;
        // Ends once userInfo keeps the same reference through about 200 ms of idling. It compares
        // references, so it notices a reassigned profile but not changes made inside it.
        do {
            seen = p.userInfo;
            for (int i = 0; i < 10; i++) {
                idle();
                Thread.sleep(20);
            }
        } while (seen != p.userInfo);
        return p;
    }

    /**
     * Reads the signed-in user's profile from the server; tests use it to see what a save stored.
     */
    UserProfile3 onServer() throws Exception {
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("partyId", me.getPartyId());
        return UserApi.getUserInfo(app, q, true);
    }

    /**
     * Writes a 200x200 green JPEG at quality 90, creating parent directories first since the path
     * may point into a directory that does not exist yet.
     */
    static void writeJpeg(String path) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void viewAnotherMembersProfile() throws Exception {
        onServer(); // stores my own mobile number locally
        // The local store holds exactly one account, the user's own mobile, before another member
        // is viewed.
        assertEquals(1, PartyRepository.getInstance(app).getAccounts(me.getPartyId(), false).size());
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("name", "幸福家");
        long familyId = FamilyApi.createFamily(app, p).getFamilyId();
        p.clear();
        p.put("familyId", familyId);
        p.put("realName", "奶奶");
        // inviteNullMember returns the new member's id as text under value, possibly quoted, so
        // quotes are stripped before parsing.
        long grandma = Long.parseLong(String.valueOf(app.inviteNullMember(p).get("value")).replace("\"", ""));

        Intent i = new Intent(app, PersonInforsNoEdit.class);
        i.putExtra("partyId", grandma);
        // OTHER_ENTRY together with a partyId makes the read-only screen show that member.
        i.putExtra("entryType", EntryPoint.OTHER_ENTRY.value);
        final PersonInforsNoEdit a = open(PersonInforsNoEdit.class, i);
        final TextView name = (TextView) a.findViewById(R.id.tv_user_infors_user_name);
        waitFor(() -> "奶奶".equals(name.getText().toString()));
        // my own stored number survives viewing someone else
        assertEquals(MOBILE, PartyRepository.getInstance(app).getAccounts(me.getPartyId(), false).get(0).getAccountNo());

        // For another member the button requests LagoCreate_ with the member's partyId and name
        // and the family lago scope.
        ShadowActivity.IntentForResult req = click(a, R.id.bt_user_infors_lago_with_myself);
        assertEquals(LagoCreate_.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(grandma, req.intent.getLongExtra("partyId", 0));
        assertEquals(LagoScope.LAGO_WITH_FAMILY.code, req.intent.getStringExtra("lagoType"));
        assertEquals("奶奶", req.intent.getStringExtra("name"));
    }

    @Test
    public void editAndSaveMyProfile() throws Exception {
        PersonalInfors p = profile();
        // The name is set on both the bean and the visible field, the description only on the
        // bean. The save must send both and also update the host account's cached profile.
        p.userInfo.setName("小红");
        p.nameView.setText("小红");
        p.userInfo.setDescription("天天向上");
        p.findViewById(R.id.btn_right_btn).performClick();
        waitFor(p::isFinishing);
        assertEquals(str(R.string.person_userinfor_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("小红", onServer().getName());
        assertEquals("天天向上", onServer().getDescription());
        assertEquals("小红", app.getHostAccount().getUserInfo().getName());
    }

    @Test
    public void changeAvatarByCamera() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_setting_personal_photo);
        ChangeHeadPortrait chooser = follow(ChangeHeadPortrait.class, req);
        chooser.findViewById(R.id.bt_change_head_portrait_by_camera).performClick();
        answer(p, req, chooser);
        // The chooser only picks the source; the capture request comes from the editor after the
        // chooser's result.
        ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's part is played by writing a picture to the EXTRA_OUTPUT path; the OK result
        // carries no data, so the editor has to use that file.
        writeJpeg(shot.getPath());
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(p, shot);
    }

    @Test
    public void changeAvatarFromGallery() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_setting_personal_photo);
        ChangeHeadPortrait chooser = follow(ChangeHeadPortrait.class, req);
        chooser.findViewById(R.id.bt_change_head_portrait_by_local_media).performClick();
        answer(p, req, chooser);
        ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
        // The gallery request is a chooser wrapping a GET_CONTENT intent in EXTRA_INTENT.
        Intent inner = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        writeJpeg(picked.getPath());
        // The picked file comes back as the result's data URI, which the crop step must receive
        // unchanged.
        shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(p, Uri.fromFile(picked));
    }

    /** Answers the crop step by writing the cropped picture, then waits for the upload. */
    void crop(final PersonalInfors p, Uri source) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        // The crop is asked for a 130-pixel-wide output, written to a URI that must differ from
        // the source.
        assertEquals(130, crop.intent.getIntExtra("outputX", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotEquals(source, out);
        writeJpeg(out.getPath());
        shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The picture URL becomes one containing /fu/files/ once the upload is done; only then is
        // the profile saved and compared with the server.
        waitFor(() -> p.userInfo.getFacePictureUrl() != null && p.userInfo.getFacePictureUrl().contains("/fu/files/"));
        p.findViewById(R.id.btn_right_btn).performClick();
        waitFor(p::isFinishing);
        assertEquals(p.userInfo.getFacePictureUrl(), onServer().getFacePictureUrl());
    }

    @Test
    public void changeName() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_persom_inf_change_name);
        ChangePersonName c = follow(ChangePersonName.class, req);
        // The surrounding spaces are trimmed before the name is returned.
        c.nameInput.setText("  大明 ");
        c.findViewById(R.id.btn_right_btn).performClick();
        answer(p, req, c);
        assertEquals("大明", p.userInfo.getName());
        assertEquals("大明", p.nameView.getText().toString());
    }

    @Test
    public void changeGender() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_person_center_change_gender);
        ChangeGender c = follow(ChangeGender.class, req);
        c.findViewById(R.id.bt_choose_gender_woman).performClick();
        answer(p, req, c);
        // Choosing female stores Gender.FEMALE.code and shows the female label.
        assertEquals(Gender.FEMALE.code, p.userInfo.getSex());
        assertEquals(str(R.string.female), p.genderView.getText().toString());
    }

    @Test
    public void changeBirthdaySolarThenLunar() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_person_center_change_birth);
        ChangeBirthday c = follow(ChangeBirthday.class, req);
        // Month item 2 and day item 4 give March 5 of the default year; the constellation follows
        // from it, and its row is then disabled.
        c.gregMonthWheel.setCurrentItem(2);
        c.gregDayWheel.setCurrentItem(4);
        c.findViewById(R.id.btn_date_sure).performClick();
        answer(p, req, c);
        assertEquals("12", p.userInfo.getConstellationCode()); // 1990-3-5: 双鱼座
        assertFalse(p.constellationLayout.isEnabled());

        req = click(p, R.id.fl_person_center_change_birth);
        c = follow(ChangeBirthday.class, req);
        c.gregMonthWheel.setCurrentItem(0);
        c.gregDayWheel.setCurrentItem(26); // 1990-1-27 is the lunar new year
        // Switching to lunar keeps the date: the Gregorian lunar new year shows as the first day
        // of the first month.
        c.findViewById(R.id.btn_date_lunar).performClick();
        assertEquals("正月", c.lunarMonthWheel.getAdapter().getItem(c.lunarMonthWheel.getCurrentItem()));
        assertEquals("初一", c.lunarDayWheel.getAdapter().getItem(c.lunarDayWheel.getCurrentItem()));
        // Day item 1 is the second lunar day, returned as the Gregorian 1990-01-28.
        c.lunarDayWheel.setCurrentItem(1);
        c.findViewById(R.id.btn_date_sure).performClick();
        assertEquals("1990-01-28", shadowOf(c).getResultIntent().getStringExtra("birthdayValue"));
        answer(p, req, c);
        // A lunar pick sets the calendar type to YIN_LI, while the constellation is still derived
        // from the Gregorian date.
        assertEquals(CalendarType2.YIN_LI.value, p.userInfo.getCalendarType());
        assertEquals("11", p.userInfo.getConstellationCode()); // 水瓶座
        p.findViewById(R.id.btn_right_btn).performClick();
        waitFor(p::isFinishing);
        UserProfile3 saved = onServer();
        assertEquals("11", saved.getConstellationCode());
        // The saved birth date is a millisecond time; formatting it in the default time zone must
        // give the chosen day.
        assertEquals("1990-01-28", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(saved.getBirthDate())));
    }

    @Test
    public void changeConstellation() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_person_center_change_constellation);
        ChangeConstellation c = follow(ChangeConstellation.class, req);
        ListView list = (ListView) c.findViewById(R.id.lv_personal_infors_constellation);
        assertEquals(12, list.getAdapter().getCount());
        // Position 4, the fifth entry, comes back as code 05.
        list.performItemClick(null, 4, 4);
        answer(p, req, c);
        assertEquals("05", p.userInfo.getConstellationCode());
        assertTrue(p.constellationView.getText().toString().contains("狮子座"));
    }

    @Test
    public void changeSignature() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_person_center_personality_autograph);
        PersonalDescription c = follow(PersonalDescription.class, req);
        c.autographEdit.setText("家和万事兴");
        c.findViewById(R.id.btn_right_btn).performClick();
        answer(p, req, c);
        assertEquals("家和万事兴", p.userInfo.getDescription());
        assertEquals("家和万事兴", p.autographView.getText().toString());
    }

    @Test
    public void pickRegionThroughAreaZoneCity() throws Exception {
        PersonalInfors p = profile();
        ShadowActivity.IntentForResult req = click(p, R.id.fl_person_center_change_addr);
        SelectArea area = follow(SelectArea.class, req);
        ListView list = (ListView) area.findViewById(R.id.lv_area);
        list.performItemClick(null, 0, 0); // 中国
        ShadowActivity.IntentForResult zoneReq = shadowOf(area).getNextStartedActivityForResult();
        SelectZone zone = follow(SelectZone.class, zoneReq);
        ((ListView) zone.findViewById(R.id.lv_area)).performItemClick(null, 0, 0); // 北京市
        ShadowActivity.IntentForResult cityReq = shadowOf(zone).getNextStartedActivityForResult();
        SelectCity city = follow(SelectCity.class, cityReq);
        ((ListView) city.findViewById(R.id.lv_area)).performItemClick(null, 0, 0);
        // Each level opened the next for a result, so results are handed back innermost first:
        // city to zone, zone to area, area to the editor.
        answer(zone, cityReq, city);
        answer(area, zoneReq, zone);
        answer(p, req, area);
        // The editor receives a city id, a coded city description, and the country, province and
        // district names joined with spaces.
        assertTrue(p.userInfo.getCityId() > 0);
        assertEquals("CN_11_01", p.userInfo.getCityDescription());
        assertEquals("中国 北京市 东城区", p.zoneView.getText().toString());
    }
}
