/*
 * Composes a mood entry (a tag line, a rating-based mood level, a rich description with pictures
 * and audio, a visibility scope and a location) and publishes it on a background thread. onCreate
 * builds or loads the Mood according to the mood_type extra and fills the views from it.
 * Sub-screens return content and scope through onActivityResult, which updates the shared Mood and
 * sets the dirty flag. saveMood copies the views into the Mood and starts PublishMoodThread with a
 * MoodHandler, and the attachment builders turn its media into JSON. The app-wide location client
 * is started on open and stopped on toggle or destroy.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.InviteCodeKind;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.MoodType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.NetworkUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateFamilyMood extends BaseActivity {
    static final String TAG = CreateFamilyMood.class.getSimpleName();
    /**
     * Request codes for sub-screens; REQUEST_CONTENT and REQUEST_SCOPE are matched in
     * onActivityResult.
     */
    public static int REQUEST_CONTENT = 1;
    public static int REQUEST_ATTACH = 2;
    public static int REQUEST_SCOPE = 3;

    /**
     * Static, so it holds the bar of the most recently created instance; onResume shows it only
     * while the network is down.
     */
    public static View netStatusBar;

    private TextView titleView;
    private Button backButton;
    Button rightButton;
    RatingBar pinkBar, blueBar, greenBar;
    private LinearLayout describeLayout;
    private FrameLayout scopeLayout;
    private TextView pictureCountView, voiceCountView, scopeStatusView;
    TextView describeView, moodView;
    EditText tagEdit;
    TextView locationView;
    private TextView tagCountView = null;
    LocationClient mLocationClient;
    boolean locating;
    private int moodType;
    Mood mood;
    /**
     * Mood level entries from LagoService, each map keyed by a level code; the position of the
     * matching entry in the list sets the rating shown.
     */
    List<Map<String, String>> moodLevels;
    LoadingDialog progressDialog;

    /**
     * dirty becomes true when content or scope changes and decides whether confirmExit offers a
     * draft; submitting is reset on back.
     */
    boolean dirty = false;
    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_center_family_mood);
        netStatusBar = findViewById(R.id.net_status_bar_top);
        titleView = (TextView) findViewById(R.id.tv_title_promtp);
        backButton = (Button) findViewById(R.id.btn_back_btn);
        rightButton = (Button) findViewById(R.id.btn_right_btn);
        tagEdit = (EditText) findViewById(R.id.et_family_mood_mood_tag);
        tagCountView = (TextView) findViewById(R.id.tv_family_mood_tag_count);
        pinkBar = (RatingBar) findViewById(R.id.rb_family_mood_mood_index_pink);
        blueBar = (RatingBar) findViewById(R.id.rb_family_mood_mood_index_blue);
        greenBar = (RatingBar) findViewById(R.id.rb_family_mood_mood_index_green);

        describeView = (TextView) findViewById(R.id.tv_family_mood_mood_describe);
        pictureCountView = (TextView) findViewById(R.id.tv_family_add_picture_count);
        voiceCountView = (TextView) findViewById(R.id.tv_family_add_voice_count);
        describeLayout = (LinearLayout) findViewById(R.id.ll_family_mood_describe);

        scopeLayout = (FrameLayout) findViewById(R.id.fl_tv_family_mood_open_scope);
        scopeStatusView = (TextView) findViewById(R.id.tv_family_mood_open_scope_status);

        moodView = (TextView) findViewById(R.id.tv_family_mood_mood);
        locationView = (TextView) findViewById(R.id.tv_family_mood_location_addr);

        // Hands the location text view to the app context; onDestroy clears that reference again.
        appContext.statusText = locationView;

        // Exactly one of the three rating bars is visible, matching the theme, and an unknown
        // theme falls back to pink.
        if (theme == R.style.ThemePink) {
            pinkBar.setVisibility(View.VISIBLE);
            blueBar.setVisibility(View.GONE);
            greenBar.setVisibility(View.GONE);
        } else if (theme == R.style.ThemeBlue) {
            pinkBar.setVisibility(View.GONE);
            blueBar.setVisibility(View.VISIBLE);
            greenBar.setVisibility(View.GONE);
        } else if (theme == R.style.ThemeGreen) {
            pinkBar.setVisibility(View.GONE);
            blueBar.setVisibility(View.GONE);
            greenBar.setVisibility(View.VISIBLE);
        } else {
            pinkBar.setVisibility(View.VISIBLE);
            blueBar.setVisibility(View.GONE);
            greenBar.setVisibility(View.GONE);
        }
        titleView.setText(getString(R.string.family_center_family_mood_take_note_mood));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.family_center_family_mood_send_btn));
        scopeStatusView.setText(getString(R.string.family_center_family_mood_open_scope_open_for_family));
        LagoService lagoService = LagoService.getInstance(appContext);
        moodLevels = lagoService.getListMaps("MOODSTATELEVEL");

        progressDialog = new LoadingDialog(this);

        // Defaults to 1, a new mood, when the extra is missing.
        moodType = getIntent().getIntExtra("mood_type", 1);

        switch (moodType) {
            case 1:
                mood = new Mood();
                mood.setMoodType(MoodType.PERSONAL_MOOD.code);
                // Mood keeps the author in familyId (Party_Id) and the family in partyId
                // (Party_Group_Id).
                mood.setPartyGroupId(appContext.getCurrentFamilyId());
                mood.setFamilyId(appContext.getPartyId());
                // The scope code goes in description and the mood level code in address; the view
                // setup below reads both back from there.
                mood.setDescription(InviteCodeKind.OPEN_CODE.code);
                mood.setAddress("06");
                break;
            case 2:
                // Loads an existing mood by current family, this id (0 if missing) and the current
                // party.
                long id = getIntent().getLongExtra("id", 0L);
                mood = MoodRepository.getInstance(appContext).getMood(appContext.getCurrentFamilyId(), id, appContext.getPartyId());
                break;
            case 3:
                mood = new Mood();
                mood.setFamilyId(appContext.getPartyId());
                mood.setPartyGroupId(appContext.getCurrentFamilyId());
                mood.setMoodType(MoodType.PERSONAL_MOOD.code);
                mood.setDescription(InviteCodeKind.OPEN_CODE.code);
                mood.setAddress("06");
                // The event id is stored in commentCount and the lago id in likeCount, each only
                // when positive.
                if (this.getIntent().getExtras().getLong("lagoEventId") > 0) {
                    long lago_id = this.getIntent().getExtras().getLong("lagoEventId");
                    mood.setCommentCount(lago_id);
                }
                if (this.getIntent().getExtras().getLong("lagoId") > 0) {
                    long lago_id = this.getIntent().getExtras().getLong("lagoId");
                    mood.setLikeCount(lago_id);
                }
                break;
        }

        // only newly created moods start as drafts
        if (moodType == 1 || moodType == 3) {
            // Both time fields take the current time here, and saveMood stamps them again before
            // publishing.
            mood.setDraftState(DraftState.IS_DRAFT.value);
            mood.setStatus(ActiveState.ACTIVE.value);
            mood.setDeletedAt(Long.valueOf(System.currentTimeMillis()));
            mood.setParentId(Long.valueOf(System.currentTimeMillis()));
        }

        // mood is null for a mood_type other than 1 to 3, or if getMood returns null, and then the
        // view setup is skipped.
        if (mood != null) {
            String title = mood.getTitle();
            if (CommonUtils.isNotBlank(title)) {
                tagEdit.setText(title);
            }
            String moodIndex = mood.getAddress();
            if (CommonUtils.isNotBlank(moodIndex)) {
                // Finds the first level whose map contains the stored code; its index i sets every
                // bar to i/2 (e.g. index 3 gives 1.5 stars), and its mapped text becomes the mood
                // label.
                for (int i = 0; i < moodLevels.size(); i++) {
                    Map<String, String> item = moodLevels.get(i);
                    if (item.containsKey(moodIndex)) {
                        pinkBar.setRating(((float) i) / 2);
                        blueBar.setRating(((float) i) / 2);
                        greenBar.setRating(((float) i) / 2);
                        moodView.setText(item.get(moodIndex));
                        break;
                    }
                }
            }
            String describe = mood.getWeather();
            if (CommonUtils.isNotBlank(describe)) {
                // The emotion text carries spans, so the SPANNABLE buffer type keeps them on the
                // view.
                describeView.setText(CommonUtils.buildEmotionText(appContext, describe), TextView.BufferType.SPANNABLE);
            }
            List<MoodMedia> pictures = mood.getPictures();
            // Counters stay hidden while a list is empty.
            if (pictures.size() > 0) {
                pictureCountView.setVisibility(View.VISIBLE);
                pictureCountView.setText(getString(R.string.family_center_family_mood_add_picture_count, pictures.size()));
            }
            List<MoodMedia> audios = mood.getAudios();
            if (audios.size() > 0) {
                voiceCountView.setVisibility(View.VISIBLE);
                voiceCountView.setText(getString(R.string.family_center_family_mood_add_voice_count, audios.size()));
            }
            String mode = mood.getDescription();
            if (CommonUtils.isNotBlank(mode)) {
                // Only "01" and "02" change the scope label; any other code keeps the family-open
                // text set above.
                if ("01".equals(mode)) {
                    scopeStatusView.setText(R.string.family_center_family_mood_open_scope_open_for_family);
                } else if ("02".equals(mode)) {
                    scopeStatusView.setText(R.string.family_center_family_mood_open_scope_set_privacy);
                }
            }
        }

        tagEdit.setSelection(tagEdit.length());
        updateTagCount();
        // locating starts false, so this first call starts a location request.
        toggleLocation();
        netStatusBar.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        tagEdit.addTextChangedListener(tagWatcher);
        pinkBar.setOnRatingBarChangeListener(ratingListener);
        blueBar.setOnRatingBarChangeListener(ratingListener);
        greenBar.setOnRatingBarChangeListener(ratingListener);

        describeLayout.setOnClickListener(clickListener);
        scopeLayout.setOnClickListener(clickListener);
        locationView.setOnClickListener(clickListener);
    }

    /** 心情内容有改动，返回时提示保存草稿 */
    static void refreshMoodView(CreateFamilyMood mood) {
        mood.dirty = true;
    }

    /** 发布成功后刷新家庭首页 */
    static void refreshAfterPublish(CreateFamilyMood mood) {
        // Calls the helper in the enums package, not util.CommonUtils, passing the app context.
        com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(mood.appContext);
    }

    /**
     * Created at construction, before onCreate, so every listener is ready when attached.
     */
    private View.OnClickListener clickListener = new MoodClickListener(this);
    private RatingBar.OnRatingBarChangeListener ratingListener = new MoodRatingListener(this);
    private TextWatcher tagWatcher = new MoodTextWatcher(this);
    final void updateTagCount() {
        // The tag budget is 12 weighted units; e.g. "hello" weighs round(2.5) = 3 and shows 9, and
        // the count goes negative past the limit.
        long count = 12L - countTagLength();
        tagCountView.setText(String.valueOf(count));
    }
    // ASCII characters count as half a character, all others as one
    final long countTagLength() {
        CharSequence value = tagEdit.getText().toString();
        double len = 0.0D;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // Codes 1 to 126 weigh half; NUL, DEL and non-ASCII weigh one.
            if ((ch > 0x0) && (ch < 127)) {
                len += 0.5D;
            } else {
                len += 1.0D;
            }
        }
        return Math.round(len);
    }

    protected final void confirmExit() {
        String title = tagEdit.getText().toString();
        // The draft dialog appears only after a change and when the tag, description, pictures or
        // audio have content; otherwise the screen just closes.
        if (dirty && (CommonUtils.isNotBlank(title)
                || CommonUtils.isNotBlank(mood.getWeather())
                || mood.getPictures().size() > 0
                || mood.getAudios().size() > 0)) {
            com.ralvano.lago.app.enums.CommonUtils.showTwoButtonDialog(this, getString(R.string.save_in_draft_box), "", "",
                    new MoodSaveCallback(this), new MoodCancelCallback(this));
        } else {
            finish();
        }
    }
    protected final void saveMood() {
        // Only the tag is required before publishing.
        if (TextUtils.isEmpty(tagEdit.getText().toString())) {
            showToast(getString(R.string.please_input_family_mood_tag));
        } else {
            // Stays disabled until onBackPressed enables it again, which blocks duplicate publish
            // threads.
            rightButton.setEnabled(false);
            mood.setTitle(tagEdit.getText().toString());
            mood.setAddress(mood.getAddress());
            // The description text goes in weather and the location text in tags, the same fields
            // onCreate reads back.
            mood.setWeather(describeView.getText().toString());
            mood.setTags(locationView.getText().toString());
            // Both time fields are refreshed to the moment of publishing.
            mood.setDeletedAt(Long.valueOf(System.currentTimeMillis()));
            mood.setParentId(Long.valueOf(System.currentTimeMillis()));
            MoodHandler handler = new MoodHandler(this);
            PublishMoodThread thread = new PublishMoodThread(this, handler);
            thread.start();
        }
    }
    protected final String buildAttachmentJson() {
        // Pictures come before audio. Each entry holds the media's getUrl value as attachFileType,
        // a type code, the file URL and a play length, which is 0 for pictures. E.g. one picture
        // and two clips give three entries. With no media the method returns null, not an empty
        // list.
        List<Map<String, Object>> attachements = new ArrayList<Map<String, Object>>();
        List<MoodMedia> pictures = mood.getPictures();
        List<MoodMedia> audios = mood.getAudios();
        for (MoodMedia media : pictures) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("attachFileType", media.getUrl());
            map.put("fileType", MediaType.PICTURE.code);
            map.put("fileUrl", media.getFileUrl());
            map.put("playSecond", 0);
            attachements.add(map);
        }
        for (MoodMedia media : audios) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("attachFileType", media.getUrl());
            map.put("fileType", MediaType.AUDIO.code);
            map.put("fileUrl", media.getFileUrl());
            map.put("playSecond", media.getPlaySecond());
            attachements.add(map);
        }
        if (attachements.size() > 0) {
            return JsonUtils.toJsonList(attachements);
        }
        return null;
    }
    /**
     * 生成图片/语音的描述
     */
    protected final String buildCommentAttachmentJson() {
        // Same layout as buildAttachmentJson, but each entry also carries mood.getPartyId as
        // partyGroupId and a fixed comment post type in place of the media value. It returns null
        // when there is no media.
        List<Map<String, Object>> attachements = new ArrayList<Map<String, Object>>();
        List<MoodMedia> pictures = mood.getPictures();
        List<MoodMedia> audios = mood.getAudios();
        for (MoodMedia media : pictures) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("partyGroupId", mood.getPartyId());
            map.put("attachFileType", PostType.COMMENT_PICTURE.code);
            map.put("fileType", MediaType.PICTURE.code);
            map.put("fileUrl", media.getFileUrl());
            map.put("playSecond", 0);
            attachements.add(map);
        }
        for (MoodMedia media : audios) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("partyGroupId", mood.getPartyId());
            map.put("attachFileType", PostType.COMMENT_AUDIO.code);
            map.put("fileType", MediaType.AUDIO.code);
            map.put("fileUrl", media.getFileUrl());
            map.put("playSecond", media.getPlaySecond());
            attachements.add(map);
        }
        if (attachements.size() > 0) {
            return JsonUtils.toJsonList(attachements);
        }
        return null;
    }
    protected final void toggleLocation() {
        // Uses the app-wide client from the context, so starting or stopping it affects that
        // shared instance.
        mLocationClient = appContext.locationClient;
        if (!locating) {
            locationView.setText(R.string.now_get_location_infors);
            // setCompoundDrawables draws with the drawable's own bounds, so the 18-by-18 pixel
            // bounds must be set first or nothing is drawn.
            Drawable bg = getResources().getDrawable(R.drawable.app_location_pressed);
            bg.setBounds(0, 0, 18, 18);
            locationView.setCompoundDrawables(bg, null, null, null);
            // A failure while setting options is only logged; the client is still started and
            // asked for a location.
            try {
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationMode.Battery_Saving);
                option.setCoorType("bd09ll");
                option.setScanSpan(0);
                option.setNeedDeviceDirect(false);
                option.setIsNeedAddress(true);
                mLocationClient.setLocOption(option);
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            }
            mLocationClient.start();
            mLocationClient.requestLocation();
            // Set after starting so that the next call takes the stop branch.
            locating = true;
        } else {
            // The second call stops the client and restores the prompt text and the normal icon.
            mLocationClient.stop();
            locating = false;
            locationView.setText(R.string.show_location);
            Drawable bg = getResources().getDrawable(R.drawable.app_location_normal);
            bg.setBounds(0, 0, 18, 18);
            locationView.setCompoundDrawables(bg, null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONTENT) {
                // A null result intent leaves the mood unchanged and dirty as it was.
                if (data != null) {
                    MediaGroup complexContent = (MediaGroup) data.getExtras().get("complexContent");
                    mood.setWeather(complexContent.getTitle());
                    List<MediaItem> media = complexContent.getMediaItems();
                    // Hands the returned items to mood.syncMedia; the counters below are then read
                    // back from the mood.
                    mood.syncMedia(media);
                    describeView.setText(CommonUtils.buildEmotionText(appContext, complexContent.getTitle()),
                            TextView.BufferType.SPANNABLE);
                    List<MoodMedia> pictures = mood.getPictures();
                    if (pictures.size() > 0) {
                        pictureCountView.setVisibility(View.VISIBLE);
                        pictureCountView
                                .setText(getString(R.string.family_center_family_mood_add_picture_count, pictures.size()));
                    } else {
                        // Unlike onCreate, this also hides a counter again when its list is now
                        // empty.
                        pictureCountView.setVisibility(View.GONE);
                    }
                    List<MoodMedia> audios = mood.getAudios();
                    if (audios.size() > 0) {
                        voiceCountView.setVisibility(View.VISIBLE);
                        voiceCountView.setText(getString(R.string.family_center_family_mood_add_voice_count, audios.size()));
                    } else {
                        voiceCountView.setVisibility(View.GONE);
                    }
                    dirty = true;
                }
            } else if (requestCode == REQUEST_SCOPE) {
                dirty = true;
                // The "type" extra becomes the scope code.
                String mode = data.getStringExtra("type");
                mood.setDescription(mode);
                if ("01".equals(mode)) {
                    scopeStatusView.setText(R.string.family_center_family_mood_open_scope_open_for_family);
                } else if ("02".equals(mode)) {
                    scopeStatusView.setText(R.string.family_center_family_mood_open_scope_set_privacy);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // confirmExit either finishes or shows the dialog; both flags are reset either way so a
        // later publish can run.
        confirmExit();
        submitting = false;
        rightButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检查网络
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            netStatusBar.setVisibility(View.GONE);
        } else {
            netStatusBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client only if this screen left it running.
        if (locating && mLocationClient != null) {
            mLocationClient.stop();
        }
        // Clears the shared reference only while it still points to this screen's view, so a view
        // set by a newer screen stays in place.
        if (appContext.statusText == locationView) {
            appContext.statusText = null;
        }
        super.onDestroy();
    }
}
