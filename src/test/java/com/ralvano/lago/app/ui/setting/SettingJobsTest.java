/*
 * Robolectric tests that reach each settings job (about, help, app recommendations, feedback, push
 * switches, theme, social binding, drafts, alarm tone) from the screen that starts it. Helpers
 * such as open, next, click, follow, waitFor, idle, clickDialog, str and app come from
 * PersonTestBase. Results that arrive later are polled with waitFor instead of being asserted at
 * once. Tests that depend on process-wide state set it up themselves: they null the cached
 * ThemePreferences fields, fill and clear Platform.RESULTS, drop the active network, and register
 * the AlarmTones provider under the media authority so RingtoneManager has two tones to list.
 */
package com.ralvano.lago.app.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.Reminder2;
import com.ralvano.lago.app.enums.AppPageType;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.NewsType;
import com.ralvano.lago.app.enums.PushState;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.PushSettingApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.ui.Guide;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.family.CreateFamilyMood;
import com.ralvano.lago.app.ui.lago.LagoCreate_;
import com.ralvano.lago.app.ui.person.PersonTestBase;
import com.ralvano.lago.app.ui.reminder.CreateRemind_;
import com.ralvano.lago.app.util.ThemePreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/** Settings jobs: each from the screen that starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends PersonTestBase {

    static String asset(String name) throws Exception {
        InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(name);
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one string; an empty asset would make next() throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aboutVersionUpdateCheckAndGuide() throws Exception {
        AboutUs a = open(AboutUs.class);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The expected label is the version string filled with the versionName reported by the
        // package manager.
        assertEquals(app.getString(R.string.setting_version, info.versionName),
                ((TextView) a.findViewById(R.id.tv_aboutus_version_info)).getText().toString());

        a.findViewById(R.id.rl_about_us_version_update).performClick();
        final String latest = str(R.string.app_is_latest_version);
        // The update check answers later, so the test polls until a showing dialog carries either
        // the up-to-date message or the first-version text.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && (latest.equals(shadowOf(d).getMessage().toString())
                    || "首个版本".equals(shadowOf(d).getMessage().toString()));
        });
        // versionCode decides the message: below 1 gives the first-version text, otherwise the
        // up-to-date string.
        assertEquals(info.versionCode < 1 ? "首个版本" : latest,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        a.findViewById(R.id.rl_about_us_welcome_guide).performClick();
        Intent guide = next(a, Guide.class);
        // The Guide intent must carry ABOUT_US as its type extra.
        assertEquals(AppPageType.ABOUT_US.value, guide.getIntExtra("type", -1));
    }

    @Test
    public void lagoSpiritAndPrivacyPolicy() throws Exception {
        AboutUs a = open(AboutUs.class);
        a.findViewById(R.id.rl_about_us_lago_spirit).performClick();
        LagoSpirit s = open(LagoSpirit.class, next(a, LagoSpirit.class));
        assertEquals("file:///android_asset/lago_spirit.html",
                shadowOf((WebView) s.findViewById(R.id.wv_lago_spirit)).getLastLoadedUrl());
        // Besides the URL, the bundled files are read to confirm that they exist and hold the
        // expected content.
        assertTrue(asset("lago_spirit.html").contains("<html"));

        a.findViewById(R.id.rl_about_us_usage_privacy_policy).performClick();
        UsagePrivacyPolicy p = open(UsagePrivacyPolicy.class, next(a, UsagePrivacyPolicy.class));
        assertEquals("file:///android_asset/usage_privacy_policy.html",
                shadowOf((WebView) p.findViewById(R.id.wv_usage_privacy_policy)).getLastLoadedUrl());
        assertTrue(asset("usage_privacy_policy.html").contains("隐私"));
    }

    @Test
    public void helpCenterPages() throws Exception {
        HelpCenter h = open(HelpCenter.class);
        // Parallel arrays: row id, page name and title string share an index, and the loop is
        // bounded by rows, so all three must stay the same length.
        int[] rows = {R.id.fl_help_center_faq, R.id.fl_help_center_online_customer_service, R.id.fl_help_center_download_instal};
        String[] pages = {"yhzn_b.html", "zxkf_v1_5_0.html", "xzaz.html"};
        int[] titles = {R.string.setting_faq, R.string.setting_online_service, R.string.setting_help_center_download_instal};
        for (int k = 0; k < rows.length; k++) {
            h.findViewById(rows[k]).performClick();
            HelpCenterDetail d = open(HelpCenterDetail.class, next(h, HelpCenterDetail.class));
            assertEquals(str(titles[k]), ((TextView) d.findViewById(R.id.tv_title_promtp)).getText().toString());
            WebView web = (WebView) d.findViewById(R.id.wv_help_center_detail);
            assertEquals("https://www.app-help.example/" + pages[k], shadowOf(web).getLastLoadedUrl());
            // JavaScript must be enabled on every help page.
            assertTrue(web.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void appRecommendations() throws Exception {
        final AppRecommend_ a = open(AppRecommend_.class);
        // The list fills only after loading, so the test waits for at least one entry before
        // reading index 0.
        waitFor(() -> a.recommendList.size() > 0);
        ListView list = (ListView) a.findViewById(R.id.list_view);
        assertEquals(a.recommendList.size(), list.getAdapter().getCount());
        String url = a.recommendList.get(0).getDownloadUrl();
        assertTrue(url, url.endsWith(".apk"));
        // Tapping a row starts ACTION_VIEW on that entry's download URL.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        // reopened, the list comes back from the App_Recommendation table with the same fields
        final AppRecommend_ again = open(AppRecommend_.class);
        // Waits for the reopened list to reach the first load's size before comparing the first
        // entry's name and URL.
        waitFor(() -> again.recommendList.size() == a.recommendList.size());
        assertEquals(a.recommendList.get(0).getAppName(), again.recommendList.get(0).getAppName());
        assertEquals(url, again.recommendList.get(0).getDownloadUrl());
    }

    @Test
    public void feedback() throws Exception {
        FeedBack f = open(FeedBack.class);
        f.contentInput.setText("希望增加生日提醒");
        // Eight characters have been typed, and the counter shows 132 left, which implies a
        // 140-character limit.
        assertEquals("132", ((TextView) f.findViewById(R.id.tv_face_back_count)).getText().toString());
        f.findViewById(R.id.btn_faceback_submit).performClick();
        // The screen finishes only after the submission succeeds, so the success toast is checked
        // after it closes.
        waitFor(f::isFinishing);
        assertEquals(str(R.string.setting_feed_back_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches the push settings from the server and returns the first one whose content equals the
     * type code, or null if none matches.
     */
    Reminder2 pushSetting(String type) throws Exception {
        for (Reminder2 r : PushSettingApi.getPushSetting(app, new HashMap<String, Object>()).getPushSettings()) {
            if (type.equals(r.getContent())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void pushNotificationSwitches() throws Exception {
        PushMessage p = open(PushMessage.class);
        CompoundButton system = (CompoundButton) p.findViewById(R.id.sb_setting_push_message_notice_system_msg);
        CompoundButton invite = (CompoundButton) p.findViewById(R.id.sb_setting_push_message_family_invite_notice);
        CompoundButton alarm = (CompoundButton) p.findViewById(R.id.sb_setting_push_message_notice_my_lago_alarm);
        // nothing kept yet: the news switches show on, as PushRepository.isPushEnabled reads them
        assertTrue(system.isChecked() && invite.isChecked());
        assertTrue(((CompoundButton) p.findViewById(R.id.sb_setting_push_message_notice_my_family_dynamic)).isChecked());
        // Toggles system, invite and then system again, so the system switch flips back and the
        // server state must follow both changes.
        for (CompoundButton sw : new CompoundButton[] {system, invite, system}) {
            final String type = sw == system ? NewsType.SYSTEM_NEWS.code : NewsType.FAMILY_INVITED_NEWS.code;
            sw.setChecked(!sw.isChecked());
            // The expected value is PUSH if the switch is now on and NO_PUSH if off; waitFor
            // re-queries the server until it agrees.
            final short want = (short) (sw.isChecked() ? PushState.PUSH.value : PushState.NO_PUSH.value);
            waitFor(() -> pushSetting(type) != null && pushSetting(type).getType() == want);
        }
        boolean wasOn = app.isAlarmNoticeOn();
        alarm.setChecked(!wasOn);
        // The alarm switch is kept on the app object, so the change is read at once without
        // waiting.
        assertEquals(!wasOn, app.isAlarmNoticeOn());

        // reopened, the screen shows what the server keeps
        final boolean invited = invite.isChecked();
        final PushMessage again = open(PushMessage.class);
        final CompoundButton invite2 = (CompoundButton) again.findViewById(R.id.sb_setting_push_message_family_invite_notice);
        waitFor(() -> invite2.isChecked() == invited);
        assertEquals(!wasOn, ((CompoundButton) again.findViewById(R.id.sb_setting_push_message_notice_my_lago_alarm)).isChecked());

        // signed out, the server's refusal shows with its own message
        app.logout();
        open(PushMessage.class);
        // Logging out makes the settings request fail, and the toast must equal the message mapped
        // to ELG000015.
        waitFor(() -> AppContext.errorMessages.get("ELG000015").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void themeRestartsTheAppInTheChosenTheme() throws Exception {
        for (String f : new String[] {"preferences", "editor"}) { // cached from an earlier test's Application
            // The static fields are nulled by reflection so that ThemePreferences rebuilds them
            // for this test's Application.
            java.lang.reflect.Field field = ThemePreferences.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
        ThemeSetting t = open(ThemeSetting.class);
        // Picking blue saves the theme, finishes this screen and starts both Main and a new
        // ThemeSetting.
        t.findViewById(R.id.fl_theme_setting_blue).performClick();
        assertEquals(R.style.ThemeBlue, ThemePreferences.getTheme(t));
        assertTrue(t.isFinishing());
        Intent self = shadowOf(t).getNextStartedActivity(); // the latest start first
        assertEquals(ThemeSetting.class.getName(), self.getComponent().getClassName());
        Intent main = shadowOf(t).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // Main is started with MAIN_OPEN_TYPE 2.
        assertEquals(2, main.getIntExtra("MAIN_OPEN_TYPE", 0));
        // The restarted screen reads the saved theme and shows only the blue check.
        ThemeSetting restarted = open(ThemeSetting.class, self);
        assertEquals(R.style.ThemeBlue, restarted.theme);
        assertEquals(View.VISIBLE, restarted.blueCheck.getVisibility());
        assertEquals(View.GONE, restarted.pinkCheck.getVisibility());
    }

    @Test
    public void bindAndUnbindSocialAccounts() throws Exception {
        String[] names = {SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME};
        int[] rows = {R.id.fl_share_setting_share_by_weibo, R.id.fl_share_setting_share_by_tencent_weibo,
                R.id.fl_share_setting_share_by_tencent_qq};
        int[] status = {R.id.tv_share_setting_by_sina_weibo, R.id.tv_share_setting_by_sina_tencent_weibo,
                R.id.tv_share_setting_by_sina_tencent_qq};
        // Fills Platform.RESULTS with a token, user id and name for each platform, keyed by
        // platform name, so each bind completes with those values.
        for (int k = 0; k < 3; k++) {
            HashMap<String, Object> user = new HashMap<String, Object>();
            user.put("token", "tk" + k);
            user.put("userId", "u" + k);
            user.put("userName", "小明" + k);
            Platform.RESULTS.put(names[k], user);
        }
        // RESULTS is cleared in finally so the entries do not carry into later tests, even when an
        // assertion fails.
        try {
            for (int k = 0; k < 3; k++) {
                ShareSetting s = open(ShareSetting.class);
                TextView state = (TextView) s.findViewById(status[k]);
                assertEquals(str(R.string.setting_share_setting_un_bind), state.getText().toString());
                ShadowActivity.IntentForResult req = click(s, rows[k]);
                ShareBindStatus b = follow(ShareBindStatus.class, req);
                // shareType is the 1-based index of the row: 1, 2 and 3 in array order.
                assertEquals(k + 1, req.intent.getIntExtra("shareType", 0));
                b.findViewById(R.id.btn_share_bind).performClick();
                idle();
                assertEquals("小明" + k, ((TextView) b.findViewById(R.id.tv_share_bind_account)).getText().toString());
                assertEquals(View.VISIBLE, b.findViewById(R.id.btn_share_unbind).getVisibility());
                // The status is read from a freshly opened ShareSetting, so it must reflect the
                // stored bind state.
                assertEquals(str(R.string.setting_share_setting_is_bind),
                        ((TextView) open(ShareSetting.class).findViewById(status[k])).getText().toString());
                // Unbinding shows the bind button again and hides the account row.
                b.findViewById(R.id.btn_share_unbind).performClick();
                assertEquals(View.VISIBLE, b.findViewById(R.id.btn_share_bind).getVisibility());
                assertEquals(View.GONE, b.findViewById(R.id.ll_share_bind_account).getVisibility());
                assertEquals(str(R.string.setting_share_setting_un_bind),
                        ((TextView) open(ShareSetting.class).findViewById(status[k])).getText().toString());
            }
        } finally {
            Platform.RESULTS.clear();
        }
    }

    @Test
    public void draftBoxOpensEachKindAndDeletesOne() throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("name", "幸福家");
        long familyId = FamilyApi.createFamily(app, p).getFamilyId();
        app.saveCurrentFamily(familyId, null, "幸福家");
        // a mood, a lago and a reminder, each left with changes and kept as a draft
        Bundle b = new Bundle();
        b.putInt("mood_type", 1);
        CreateFamilyMood mood = open(CreateFamilyMood.class, new Intent(app, CreateFamilyMood.class).putExtras(b));
        // The describe row starts an editor for a result; a MediaGroup with a title is fed back so
        // the mood has changes to keep.
        ShadowActivity.IntentForResult req = click(mood, R.id.ll_family_mood_describe);
        MediaGroup group = new MediaGroup();
        group.setTitle("今天很开心");
        shadowOf(mood).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("complexContent", group));
        // Going back with changes asks whether to keep a draft, and OK keeps it; the lago and the
        // reminder below do the same.
        mood.onBackPressed();
        clickDialog(R.id.bt_dialog_ok);
        LagoCreate_ lago = open(LagoCreate_.class, new Intent(app, LagoCreate_.class));
        ((EditText) lago.findViewById(R.id.et_lago_title)).setText("早起跑步");
        lago.onBackPressed();
        clickDialog(R.id.bt_dialog_ok);
        CreateRemind_ remind = open(CreateRemind_.class, new Intent(app, CreateRemind_.class)
                .putExtra("entryType", ReminderSource.FROM_CREATE_REMINDER.code));
        ((com.ralvano.lago.app.widget.CustomEditText) remind.findViewById(R.id.et_create_template_remind)).setText("买菜");
        remind.findViewById(R.id.btn_back_btn).performClick();
        clickDialog(R.id.bt_dialog_ok);

        DraftBox box = open(DraftBox.class);
        ListView list = (ListView) box.findViewById(R.id.lv_draft_box);
        // One row per kept draft: mood, lago and reminder.
        assertEquals(3, list.getAdapter().getCount());
        Set<String> opened = new HashSet<String>();
        int lagoRow = -1;
        // Each row is clicked and its target editor is recorded; the row order is not assumed, so
        // the lago row's index is found here instead of fixed.
        for (int k = 0; k < 3; k++) {
            View row = list.getAdapter().getView(k, null, list);
            list.performItemClick(row, k, k);
            ShadowActivity.IntentForResult r = shadowOf(box).getNextStartedActivityForResult();
            opened.add(r.intent.getComponent().getClassName());
            if (r.intent.getComponent().getClassName().equals(LagoCreate_.class.getName())) {
                lagoRow = k;
                // the draft is shown by its subject
                assertEquals("早起跑步", ((TextView) row.findViewById(R.id.tv_draft_box_content)).getText().toString());
                assertEquals("早起跑步", ((EditText) open(LagoCreate_.class, r.intent).findViewById(R.id.et_lago_title)).getText().toString());
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList(CreateFamilyMood.class.getName(),
                LagoCreate_.class.getName(), CreateRemind_.class.getName())), opened);

        // Confirming the delete on the lago row removes it from both the adapter and DraftDao.
        list.getAdapter().getView(lagoRow, null, list).findViewById(R.id.iv_draft_box_delete).performClick();
        clickDialog(R.id.bt_dialog_ok);
        assertEquals(str(R.string.setting_drafts_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, DraftDao.getInstance(app).getDrafts(app.getPartyId(), DraftState.IS_DRAFT.value).size());
    }

    @Test
    public void emptyFeedbackAndOfflineHelpAreRefused() throws Exception {
        FeedBack f = open(FeedBack.class);
        // Text made only of spaces counts as empty: the refusal toast shows and the screen stays
        // open.
        f.contentInput.setText("   ");
        f.findViewById(R.id.btn_faceback_submit).performClick();
        assertEquals(str(R.string.setting_feed_back_content_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, HelpCenterDetail shows the network toast and its WebView loads
        // no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        HelpCenterDetail d = open(HelpCenterDetail.class, new Intent(app, HelpCenterDetail.class).putExtra("webUrl", "https://www.app-help.example/xzaz.html"));
        assertEquals(str(R.string.network_abnormal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) d.findViewById(R.id.wv_help_center_detail)).getLastLoadedUrl());
    }

    /** The alarm tones RingtoneManager lists: two built-in ones (a device's media provider). */
    public static class AlarmTones extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Rows are returned only when the path contains internal. A numeric last segment selects
         * that single row (id 1 or 2); otherwise both rows come back.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            String[] cols = projection != null ? projection : new String[] {"_id", "title"};
            MatrixCursor c = new MatrixCursor(cols);
            String[] titles = {"晨曦", "鸟鸣"};
            String last = uri.getLastPathSegment();
            // An id of 0 means no filter.
            long id = last != null && last.matches("\\d+") ? Long.parseLong(last) : 0;
            for (int k = 0; k < titles.length && uri.getPath().contains("internal"); k++) {
                if (id > 0 && id != k + 1) {
                    continue;
                }
                Object[] row = new Object[cols.length];
                for (int j = 0; j < cols.length; j++) {
                    // The _id column gets the row number as a long, a quoted column name gets its
                    // own text without the quotes, and any other column gets the title.
                    row[j] = cols[j].equals("_id") ? (Object) (long) (k + 1) : cols[j].startsWith("\"")
                            ? cols[j].replace("\"", "") : titles[k];
                }
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "audio/ogg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void alarmRingtone() throws Exception {
        // Registers AlarmTones under the media authority so that RingtoneManager's queries reach
        // it.
        org.robolectric.Robolectric.setupContentProvider(AlarmTones.class, "media");
        // Each tone URI gets media info (1000 ms duration, no preparation delay) so that
        // MediaPlayer can prepare it.
        for (int k = 1; k <= 2; k++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("content://media/internal/audio/media/" + k)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        SetRingtone r = open(SetRingtone.class);
        ListView list = (ListView) r.findViewById(R.id.lv_ringtone_list);
        assertEquals(2, list.getAdapter().getCount());
        Uri tone = r.ringtoneUris.get(1);
        // Tapping row 1 makes its URI the default alarm tone, marks only that row as selected and
        // creates a MediaPlayer.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(r, RingtoneManager.TYPE_ALARM));
        assertTrue(r.selectedPositions.get(1));
        assertFalse(r.selectedPositions.get(0));
        assertNotNull(r.mediaPlayer);
    }
}
