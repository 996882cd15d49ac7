/*
 * Lets the user compose a text entry with emoji, pictures and voice clips, then returns it to the
 * caller as a MediaGroup under the "complexContent" extra with RESULT_OK. onCreate builds the
 * emoji pager, wires the listeners, adds the add-picture sentinel to pictureItems and then loads
 * any draft passed in "complexContent". Camera, album, picture-edit and voice-action screens
 * report back through onActivityResult, which updates pictureItems and recordItems. Recording is
 * driven by the touch listener, the timer runnable on its own thread and the animation handler,
 * all built around this instance. submitContent turns the two lists into the result.
 */
package com.ralvano.lago.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.VoiceListAdapter;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.RecordAction;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.face.CirclePageIndicator;
import com.ralvano.lago.app.ui.face.FaceAdapter;
import com.ralvano.lago.app.ui.face.FacePageAdeapter;
import com.ralvano.lago.app.ui.face.JazzyViewPager;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.MediaHelper;
import com.ralvano.lago.app.widget.CustomGridView;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ContentEntry extends BaseActivity {

    static final String TAG = ContentEntry.class.getSimpleName();
    /**
     * Recording-hint states; switchRecordHint reacts only to the values of STATE_RECORDING (1) and
     * STATE_CANCEL (3).
     */
    static int STATE_IDLE = 0;
    static int STATE_RECORDING = 1;
    static int STATE_PLAYING = 2;
    static int STATE_CANCEL = 3;
    static int STATE_DEFAULT = STATE_IDLE;
    static float recordOffset = 0;
    /**
     * Request codes for the source picker, picture editor and voice actions; the album (98) and
     * camera (99) requests use literals instead.
     */
    public static int REQUEST_PICK_SOURCE = 2;
    public static int REQUEST_EDIT_PICTURES = 3;
    public static int REQUEST_VOICE_ACTION = 4;
    File tempFile;
    String tempPath;
    PhotoGridAdapter pictureAdapter;
    com.ralvano.lago.app.adapter.VoiceListAdapter recordAdapter;
    TextView dialogText;
    MediaHelper mediaHelper;
    Dialog recordDialog;
    RelativeLayout recordCancelArea, recordAnimArea,voiceBackground;
    ImageView playingIcon,recordLight1,recordLight2,recordLight3;
    Animation fadeInAnimation, fadeOutAnimation, pulseAnimation;

    // 选择表情
    ImageView faceButton;
    CustomGridView pictureGrid;
    ListView recordList;
    EditText contentInput;
    String photoPath;
    String recordName;
    private Thread recordThread;
    LinearLayout facePanel;
    LoadingDialog progressDialog;

    // 表情主面板
    private JazzyViewPager facePager;
    List<String> faceKeys;

    /**
     * Each map holds one entry, picture path to thumbnail Bitmap, except a sentinel keyed "last"
     * added in onCreate; new pictures are inserted at index 0 so the sentinel stays at the end and
     * size() - 1 is the real picture count.
     */
    List<Map<String, Object>> pictureItems = new ArrayList<Map<String, Object>>();
    /**
     * Each map has a "time" entry (the clip's count as a decimal string, parsed back in
     * submitContent) and a "url" entry with the file path.
     */
    List<Map<String, String>> recordItems = new ArrayList<Map<String, String>>();

    boolean isRecording = false;
    // 表情切换
    boolean faceShown = false;
    /**
     * Counts clips in recordItems, loaded ones included, and forms part of the file name
     * deleteRecordFile builds, so it must stay in step with the list.
     */
    int recordCount = 0;
    int facePageIndex = 0;
    private MediaGroup content = null;
    boolean inputEnabled = true;
    /**
     * Read from the "entryType" extra in onCreate and compared with LagoSource codes to pick the
     * title, hint, empty-input rule and reply prefix.
     */
    private int entryType; // 入口类型
    private String replyTarget;
    private Button backButton, rightButton,recordButton;
    private ImageView cameraButton,locationButton,voiceButton;
    private LinearLayout contentLayout;
    private TextView titleView;

    /**
     * These listeners are built in field initializers with this instance, so they exist before
     * onCreate attaches them.
     */
    private View.OnClickListener clickListener = new ContentEntryClickListener(this);
    private View.OnTouchListener touchListener = new ContentEntryVoiceTouchListener(this);
    
    /**
     * Receives the timed messages 0 to 3 sent by startRecordAnimation and stopRecordAnimation.
     */
    Handler handler = new ContentEntryVoiceAnimationHandler(this);
    private Runnable recordRunnable = new ContentEntryRecordTimerRunnable(this);

    /**
     * 切换录音提示区域（1：录音中，3：取消）
     */
    static void switchRecordHint(ContentEntry entry, int state) {
        // recordAnimArea and recordCancelArea are only assigned by showRecordDialog, so that must
        // have run first; any other state leaves both areas unchanged.
        switch (state) {
            case 1:
                entry.recordAnimArea.setVisibility(View.VISIBLE);
                entry.recordCancelArea.setVisibility(View.GONE);
                break;
            case 3:
                entry.recordAnimArea.setVisibility(View.GONE);
                entry.recordCancelArea.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 依次发送录音指示灯消息
     */
    static void startRecordAnimation(ContentEntry entry) {
        // Queues what 0 at once, what 1 after one second and what 2 after two seconds;
        // stopRecordAnimation later sends what 3.
        entry.handler.sendEmptyMessageDelayed(0, 0L);
        entry.handler.sendEmptyMessageDelayed(1, 1000L);
        entry.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    /**
     * 显示录音对话框
     */
    static void showRecordDialog(ContentEntry entry) {
        // A new Dialog is created on every call and the hint-area and text fields are rebound to
        // its views, so they always point at the latest dialog.
        entry.recordDialog = new Dialog(entry, R.style.RecordDialogStyle);
        entry.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        entry.recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        entry.recordDialog.setContentView(R.layout.family_center_family_mood_describe_record_dialog);
        entry.recordAnimArea = (RelativeLayout) entry.recordDialog.findViewById(R.id.rl_voice_pub_rcd_hint_anim_area);
        entry.recordCancelArea = (RelativeLayout) entry.recordDialog.findViewById(R.id.rl_voice_pub_rcd_hint_cancel_area);
        entry.dialogText = (TextView) entry.recordDialog.findViewById(R.id.dialog_text);
        entry.recordDialog.show();
    }

    /**
     * 装载编辑的内容
     */
    private void loadContent() {
        // Both this and entryType come from getExtras(), so the launching Intent must carry
        // extras; a missing "complexContent" leaves the screen empty.
        content = (MediaGroup) this.getIntent().getExtras().get("complexContent");
        if (content != null) {
            if (CommonUtils.isNotBlank(content.getTitle())) {
                contentInput.setText(CommonUtils.buildEmotionText(appContext, content.getTitle()),
                        TextView.BufferType.SPANNABLE);
                contentInput.setSelection(content.getTitle().length());
            }
            List<MediaItem> pictures = content.findMediaByType(MediaType.PICTURE);
            List<MediaItem> audios = content.findMediaByType(MediaType.AUDIO);

            // Runs after onCreate has added the sentinel, and each add(0, ...) puts a picture
            // ahead of the earlier ones, so loaded pictures end up in reverse order before the
            // sentinel.
            if (pictures != null && pictures.size() > 0) {
                pictureGrid.setVisibility(View.VISIBLE);
                for (MediaItem item : pictures) {
                    Bitmap bitmap = BitmapUtils.loadScaledBitmap(item.getSummary(), 100, 100);
                    Map<String, Object> map = new HashMap<String, Object>();

                    map.put(item.getSummary(), bitmap);
                    pictureItems.add(0, map);

                }
                pictureAdapter.notifyDataSetChanged();
            }
            if (audios != null && audios.size() > 0) {
                recordList.setVisibility(View.VISIBLE);
                for (MediaItem item : audios) {
                    // When creating a reminder, audio items whose url equals the RING_AUDIO code
                    // are skipped and not counted; every other audio item becomes a recordItems
                    // entry.
                    if (entryType == LagoSource.FROM_CREATE_REMIND.code) {
                        if (!PostType.RING_AUDIO.code.equals(item.getUrl())) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("time", String.valueOf(item.getCount()));
                            map.put("url", item.getSummary());
                            recordItems.add(map);
                            recordCount++;
                        }
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("time", String.valueOf(item.getCount()));
                        map.put("url", item.getSummary());
                        recordItems.add(map);
                        recordCount++;
                    }
                }
                recordAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // With the sentinel in the list this means fewer than AppConfig.maxCount real pictures;
        // for example, with maxCount 9 a tenth picture is refused because size() would already be
        // 10.
        if (pictureItems.size() < AppConfig.maxCount + 1) {
            String storageState = Environment.getExternalStorageState();
            String parentPath = "";
            // If external storage is not mounted parentPath stays empty and the isBlank check
            // below shows the cannot-save toast.
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                parentPath = AppConfig.tempDir;
                File folder = new File(parentPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
            if (CommonUtils.isBlank(parentPath)) {
                showToastResource(R.string.family_center_family_mood_save_can_not_to_save);
                return;
            }
            // A random UUID names the file so repeated shots do not overwrite each other.
            String fileName = UUID.randomUUID().toString();
            String pictureName = fileName + ".jpg";
            File pictureFile = new File(parentPath, pictureName);
            Uri outputUri = Uri.fromFile(pictureFile);
            photoPath = parentPath + pictureName;

            // The camera writes the full image to outputUri; the result comes back with request
            // code 99, which onActivityResult hands to ContentEntryImageThread in its final
            // branch.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", outputUri);

            startActivityForResult(intent, 99);
        } else {
            showShortToast(getString(R.string.family_center_family_mood_add_picture_max_count_toast,
                    AppConfig.maxCount));
        }
    }

    /**
     * 发送录音结束消息
     */
    static void stopRecordAnimation(ContentEntry entry) {
        entry.handler.sendEmptyMessage(3);
    }

    /**
     * 删除录音文件
     */
    protected final void deleteRecordFile() {
        // Rebuilds the path from the per-screen recordName and the current recordCount, so it only
        // matches a file named with the same count.
        String recordUrl = AppConfig.recordDir + recordName + recordCount + ".amr";
        File audioFile = new File(recordUrl);
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * 录音的提示对话框显示
     */
    final void updateRecordCountdown(float measurement) {
        if (AppConfig.expireSeconds <= 0) {
            dialogText.setText("");
            return;
        }
        // Shows remaining seconds; for example, with expireSeconds 60 and measurement 12.7 the
        // cast gives 12 and the text shows 48.
        int offset = AppConfig.expireSeconds - (int) measurement;
        dialogText.setText(this.getString(R.string.paly_time, offset + ""));
    }

    /**
     * 提交表情评论图片和录音
     */
    protected final void submitContent() {

        String contentValue = contentInput.getText().toString().trim();
        // pictureItems.size() - 1 discounts the sentinel; an entry with no text, pictures or clips
        // is refused only for comments and replies, while other entry types go on with an empty
        // title.
        if (TextUtils.isEmpty(contentValue) && pictureItems.size() - 1 == 0 && recordItems.size() == 0) {
            if (entryType == LagoSource.FROM_LAGO_COMMENT.code
                    || entryType == LagoSource.FROM_REMIND_COMMENT.code) {
                showToastResource(R.string.please_input_comment);
                return;
            } else if (entryType == LagoSource.FROM_REPLY.code) {
                showToastResource(R.string.please_input_reply);
                return;
            }
        }
        // Outside reminder creation, empty text is replaced by a string telling whether pictures,
        // voice or both are attached; with neither, it stays empty.
        if (entryType != LagoSource.FROM_CREATE_REMIND.code
                && TextUtils.isEmpty(contentValue)) {
            if (pictureItems.size() > 1 && recordItems.size() > 0) {
                contentValue = getString(R.string.comment_has_picture_and_voice);
            } else if (pictureItems.size() > 1 && recordItems.size() <= 0) {
                contentValue = getString(R.string.comment_has_picture);
            } else if (pictureItems.size() <= 1 && recordItems.size() > 0) {
                contentValue = getString(R.string.comment_has_voice);
            }
        }

        String title = contentValue;
        if (entryType == LagoSource.FROM_REPLY.code) {
            // replyTarget is "@" plus the "name" extra, so a reply titled "hi" to name Ann becomes
            // "@Ann:hi".
            title = replyTarget + ":" + contentValue;
        }

        Intent data = new Intent();

        content = new MediaGroup();
        content.setTitle(title);
        // Stops before the last index to leave out the add-picture sentinel; each map has one key,
        // the picture path, which becomes the item summary.
        for (int j = 0; j < pictureItems.size() - 1; j++) {
            for (String key : pictureItems.get(j).keySet()) {
                MediaItem mi = new MediaItem();
                mi.setType(MediaType.PICTURE.code);
                mi.setSummary(key);
                content.getMediaItems().add(mi);
            }
        }

        // Audio items follow all pictures in the result, in recordItems order.
        for (int i = 0; i < recordItems.size(); i++) {
            Map<String, String> map = recordItems.get(i);
            int time = Integer.valueOf(map.get("time"));
            String url = map.get("url");
            MediaItem mi = new MediaItem();
            mi.setType(MediaType.AUDIO.code);
            mi.setSummary(url);
            mi.setCount(time);
            content.getMediaItems().add(mi);
        }

        data.putExtra("complexContent", content);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 录音失败提示
     */
    final void showRecordFailedToast() {
        // Builds a custom centred view with the too-short icon and message on the record
        // background instead of a plain text toast.
        Toast toast = new Toast(this);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        // 定义一个ImageView显示在Toast中
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.record_voice_to_short);

        TextView textView = new TextView(this);
        textView.setText(R.string.family_center_family_mood_describe_record_failed);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.record_bg);

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 开始录音
     */
    final void startRecordThread() {
        // Runs recordRunnable on a fresh thread each call; the field keeps only the latest thread.
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    /**
     * 从相册选择图片
     */
    protected final void pickFromAlbum() {
        if (pictureItems.size() < AppConfig.maxCount + 1) {
            Intent intent = new Intent(this, PhotoAlbum.class);
            // Passes the real picture count (sentinel excluded) so the album can limit how many
            // more may be chosen.
            intent.putExtra("currentCount", pictureItems.size() - 1);
            startActivityForResult(intent, 98);
        } else {
            showShortToast(getString(R.string.family_center_family_mood_add_picture_max_count_toast,
                    AppConfig.maxCount));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of every request are ignored.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == REQUEST_VOICE_ACTION) {
            String url = data.getExtras().getString("url");
            int position = data.getExtras().getInt("position");
            int action = data.getExtras().getInt("status");
            if (action == RecordAction.PLAY.value) {
                appContext.toggleVoice(url, playingIcon);
            } else if (action == RecordAction.DELETE.value) {
                appContext.stopVoice();
                // The entry is removed only when the file still exists. position must index
                // recordItems. Only clips recorded on this screen are deleted from storage; a
                // loaded clip still belongs to the caller's draft until the result replaces it.
                File deleteFile = new File(url);
                if (deleteFile.exists()) {
                    if (url.startsWith(AppConfig.recordDir + recordName)) {
                        deleteFile.delete();
                    }
                    // The count and list shrink for any existing file, deleted from storage or
                    // not; the list hides once no clips remain.
                    recordCount--;
                    showShortToast(getString(R.string.family_center_family_mood_record_delect_success_toast));
                    recordItems.remove(position);
                    recordAdapter.notifyDataSetChanged();
                    if (recordCount == 0) {
                        recordList.setVisibility(View.GONE);
                    }
                }
            }
            return;
        } else if (requestCode == REQUEST_PICK_SOURCE) {
            // Only "camera" and "media" start a follow-up action; any other type just returns.
            String type = data.getStringExtra("type");
            if (type.equals("camera")) {
                takePhoto();
            } else if (type.equals("media")) {
                pickFromAlbum();
            }
            return;
        } else if (requestCode == REQUEST_EDIT_PICTURES) {
            // resultUrls holds the paths the editor kept; each item is checked by its first key
            // only, and any non-sentinel item missing from the array is removed, so [b, a, last]
            // with ["a"] becomes [a, last].
            String[] resultUrls = data.getStringArrayExtra("images");
            List<Map<String, Object>> removals = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> item : pictureItems) {
                for (String key : item.keySet()) {
                    boolean find = false;
                    for (String url : resultUrls) {
                        if (key.equals(url)) {
                            find = true;
                            break;
                        }
                    }
                    if (!find && !key.equals("last")) {
                        removals.add(item);
                    }
                    break;
                }
            }
            // Removals are collected first and applied after the loop so pictureItems is not
            // changed while it is being iterated.
            pictureItems.removeAll(removals);

            pictureGrid.setVisibility(View.VISIBLE);
            pictureAdapter.notifyDataSetChanged();
            return;
        } else if (requestCode == 98) {
            // Each chosen path is inserted at index 0, so thumbnails appear ahead of existing
            // pictures and in reverse selection order.
            List<String> photoUrl = data.getStringArrayListExtra("path");
            for (String thumbUrl : photoUrl) {
                Bitmap bitmap = BitmapUtils.createThumbnail(thumbUrl);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(thumbUrl, bitmap);
                pictureItems.add(0, map);
            }
            pictureGrid.setVisibility(View.VISIBLE);
            pictureAdapter.notifyDataSetChanged();
            return;
        } else {
            // Every other request code, including the camera's 99, is processed off the main
            // thread, with results posted through the upload handler.
            ContentEntryUploadHandler handler = new ContentEntryUploadHandler(this);
            new ContentEntryImageThread(this, handler, requestCode, data).start();
        }
    }

    @Override
    public void onBackPressed() {
        // With the emoji panel open, Back closes it, brings the keyboard back and resets the face
        // button instead of leaving the screen.
        if (faceShown) {
            facePanel.setVisibility(View.GONE);
            inputMethodManager.showSoftInput(contentInput, 0);
            faceButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.app_face_btn_pink));
            faceShown = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_picture_voice_input);

        // 初始化控件
        contentInput = (EditText) findViewById(R.id.et_persona_center_paren_auto);
        titleView = (TextView) findViewById(R.id.tv_title_promtp);
        backButton = (Button) findViewById(R.id.btn_back_btn);
        rightButton = (Button) findViewById(R.id.btn_right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.ok);

        pictureGrid = (CustomGridView) findViewById(R.id.gv_family_mood_picture);
        recordButton = (Button) findViewById(R.id.bt_family_mood_press_to_record);
        voiceBackground = (RelativeLayout) findViewById(R.id.rl_voice_bg);
        recordLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
        recordLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
        recordLight3= (ImageView) findViewById(R.id.voice_recordinglight_3);
        recordList = (ListView) findViewById(R.id.lv_records);
        facePanel = (LinearLayout) findViewById(R.id.ll_family_mood_face);
        facePager = (JazzyViewPager) findViewById(R.id.jp_family_mood_face_pager);

        cameraButton = (ImageView) findViewById(R.id.iv_family_mood_describe_by_camra);
        locationButton = (ImageView) findViewById(R.id.iv_family_mood_describe_by_map_epot);
        voiceButton = (ImageView) findViewById(R.id.iv_family_mood_describe_by_record);
        faceButton = (ImageView) findViewById(R.id.iv_family_mood_describe_by_face);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        List<View> views = new ArrayList<View>();
        // Builds two seven-column emoji pages; FaceAdapter receives the page index i to choose
        // which emojis each page shows.
        for (int i = 0; i < 2; i++) {

            GridView f = new GridView(this);
            f.setNumColumns(7);
            f.setSelector(new ColorDrawable(Color.TRANSPARENT));
            f.setBackgroundColor(Color.TRANSPARENT);
            f.setCacheColorHint(0);
            f.setHorizontalSpacing(1);
            f.setVerticalSpacing(1);
            f.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            f.setGravity(Gravity.CENTER);
            f.setAdapter(new FaceAdapter(appContext, this, i));
            f.setOnTouchListener(new MoveTouchListener(this));
            f.setOnItemClickListener(new EmojiItemClickListener(this));
            views.add(f);
        }

        FacePageAdeapter facePageAdapter = new FacePageAdeapter(views, facePager);
        facePager.setAdapter(facePageAdapter);
        facePager.setCurrentItem(facePageIndex);
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(facePager);
        facePageAdapter.notifyDataSetChanged();
        mIndicator.setOnPageChangeListener(new ContentPageChangeListener(this));

        // 手动按钮绑定点击监听器
        backButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        locationButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        faceButton.setOnClickListener(clickListener);

        recordButton.setOnTouchListener(touchListener);
        contentInput.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);

        pictureGrid.setOnItemClickListener(pictureItemClickListener);
        recordList.setOnItemClickListener(new RecordItemClickListener(this));

        progressDialog = new LoadingDialog(this);

        // Sets the title, hint and button label per source type; an unmatched type keeps the
        // layout defaults and the "ok" label.
        entryType = this.getIntent().getExtras().getInt("entryType");
        if (entryType == LagoSource.FROM_CREATE_LAGO.code) {
            titleView.setText(R.string.lago_center_create_lago_input_lago_content_hint);
            contentInput.setHint(R.string.lago_center_create_lago_input_lago_content_hint);
        } else if (entryType == LagoSource.FROM_FAMJILY_MOOD.code) {
            titleView.setText(R.string.family_center_family_mood_describe);
            contentInput.setHint(R.string.family_center_family_mood_describe);
        } else if (entryType == LagoSource.FROM_LAGO_COMMENT.code) {
            titleView.setText(R.string.comment);
            contentInput.setHint(R.string.please_input_comment);
            rightButton.setText(R.string.lago_center_create_lago_publish_bt);
        } else if (entryType == LagoSource.FROM_REPLY.code) {
            titleView.setText("回复");
            rightButton.setText("发布");
            replyTarget = "@" + getIntent().getExtras().getString("name");
            contentInput.setHint(replyTarget);
        } else if (entryType == LagoSource.FROM_REMIND_COMMENT.code) {
            titleView.setText(R.string.comment);
            contentInput.setHint(R.string.please_input_comment);
            rightButton.setText(R.string.lago_center_create_lago_publish_bt);
        } else if (entryType == LagoSource.FROM_CREATE_REMIND.code) {
            titleView.setText(R.string.reminder_create_template_reminder_content);
            contentInput.setHint("请输入备注");
        }

        if (pictureItems != null && pictureItems.size() > 0) {
            pictureGrid.setVisibility(View.VISIBLE);
        }
        // The sentinel maps "last" to the add-picture drawable and must be added before
        // loadContent so later inserts at index 0 keep it at the end.
        Map<String, Object> lastMap = new HashMap<String, Object>();
        lastMap.put("last", R.drawable.app_add_picture);
        pictureItems.add(lastMap);
        pictureAdapter = new PhotoGridAdapter(this);
        pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pictureGrid.setAdapter(pictureAdapter);

        // One UUID per screen prefixes every recording file name, which lets the delete action
        // tell clips recorded here apart from loaded ones.
        recordName = UUID.randomUUID().toString();
        if (recordItems != null && recordItems.size() > 0) {
            recordList.setVisibility(View.VISIBLE);
        }
        recordAdapter = new VoiceListAdapter(this, recordItems);
        recordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recordList.setAdapter(recordAdapter);
        // faceKeys copies the emoji map's keys in that map's iteration order.
        Set<String> namSet = appContext.getEmojiMap().keySet();
        faceKeys = new ArrayList<String>();
        faceKeys.addAll(namSet);

        // Runs last so the adapters, the sentinel and entryType are ready before draft content is
        // added.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed and released so it does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Initialized with the other fields during construction, so it is already set when onCreate
     * assigns it to the picture grid.
     */
    private AdapterView.OnItemClickListener pictureItemClickListener = new PhotoItemClickListener(this);
}
