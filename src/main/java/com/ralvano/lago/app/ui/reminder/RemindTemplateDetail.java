/*
 * Shows one reminder template, either a system template or one the user has collected, with its
 * title, content, repeat time, pictures and two kinds of audio. The user can add a reminder from
 * it, or collect and uncollect it. fillViews reads the intent extras, and entryType then decides
 * which object, remindTemplate or myRemindTemplate, drives both the display and the server calls.
 * Each server call (loadTemplate, collectTemplate, cancelCollect) reports through a reused Message
 * whose what is 1 for started, 4 for success, 5 for a server error code and -1 for an exception,
 * and each call has its own status method that also updates hasStored.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.bean.SyncState;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.ListSource;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.NineImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindTemplateDetail extends BaseActivity {
    private static final String TAG = RemindTemplateDetail.class.getSimpleName();

    TextView titleText;

    TextView templateTitle;

    TextView timeText;

    TextView templateContent;

    Button backButton;

    Button rightButton;

    Button collectButton;

    Button cancelCollectButton;

    ProgressBar progressBar;

    NineImageView pictureView;

    FrameLayout recordLayout;

    LinearLayout ringLayout;

    ImageView playRecordIcon;

    ImageView ringRecordIcon;

    TextView recordTimeText;

    TextView ringRecordTimeText;

    ImageView playRecordVoice;

    ImageView ringPlayVoice;

    /**
     * Filled from the "RemindTemplate" extra and used when the screen was not opened from the
     * collect list.
     */
    RemindTemplate remindTemplate = null;
    /**
     * Filled from the "MyRemindTemplate" extra and used when entryType is the collect-list code.
     */
    Notice myRemindTemplate = null;
    /**
     * Whether the template is in the user's collection. It starts false and the status methods
     * update it after each server reply.
     */
    private boolean hasStored = false;
    /**
     * Defaults to the template-list code when the intent carries no "entryType" extra, so any
     * value other than the collect-list code takes the system-template path.
     */
    private String entryType = ListSource.FROM_TEMPLATE_LIST.code;

    private ImageLoader2 imageLoader = new ImageLoader2();

    /**
     * Writes straight into the view fields, so every one of them must be bound before this runs.
     */
    final void fillViews() {
        titleText.setText(R.string.ding_dong_template_detail);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("添加");

        if (getIntent().hasExtra("RemindTemplate")) {
            remindTemplate = (RemindTemplate) getIntent().getExtras().getSerializable("RemindTemplate");
        }
        if (getIntent().hasExtra("MyRemindTemplate")) {
            myRemindTemplate = (Notice) getIntent().getExtras().getSerializable("MyRemindTemplate");
        }
        if (getIntent().hasExtra("entryType")) {
            entryType = getIntent().getExtras().getString("entryType");
        }

        // From the collect list the template is assumed to be collected already: the cancel button
        // shows and no server check is made.
        if (entryType.equals(ListSource.FROM_COLLECT_LIST.code)) {
            collectButton.setVisibility(View.GONE);
            cancelCollectButton.setVisibility(View.VISIBLE);
            hasStored = true;
            if (myRemindTemplate != null) {
                templateTitle.setText(myRemindTemplate.getTitle());
                templateContent.setText(myRemindTemplate.getContent());
                // formatCycleTimes builds the displayed time from the repeat type and the remind
                // time together.
                String time = CommonUtils.formatCycleTimes(myRemindTemplate.getRepeatType(), myRemindTemplate.getRemindTime());
                timeText.setText(time);
                showMedia(myRemindTemplate.getMedias());
            }
        } else {
            // Asks the server whether this system template is already collected. The reply only
            // changes the collect buttons and hasStored, so the text filled below does not depend
            // on it.
            loadTemplate();
            if (remindTemplate != null) {
                templateTitle.setText(remindTemplate.getTitle());
                templateContent.setText(remindTemplate.getContent());
                String time = CommonUtils.formatCycleTimes(remindTemplate.getRepeatType(), remindTemplate.getRemindTime());
                timeText.setText(time);
                showMedia(remindTemplate.getMedias());
            }
        }

    }

    /**
     * Sorts medias into pictures, a remark recording and a ring recording, then shows or hides
     * each section; medias must not be null. For audio only the last matching entry survives,
     * because put overwrites: two REMARK_AUDIO entries with durations 5 and 8 show 8. Entries of
     * any other type or post type are ignored.
     */
    private void showMedia(List<SyncState> medias) {
        List<String> pictures = new ArrayList<String>();
        Map<String, String> remindRecord = new HashMap<String, String>();
        Map<String, String> ringRecord = new HashMap<String, String>();
        for (SyncState media : medias) {
            if (MediaType.PICTURE.code.equals(media.getType())) {
                pictures.add(media.getUrl());
            } else if (MediaType.AUDIO.code.equals(media.getType())
                    && PostType.REMARK_AUDIO.code.equals(media.getPostType())) {
                remindRecord.put("time", String.valueOf(media.getDuration()));
                remindRecord.put("url", media.getUrl());
            } else if (MediaType.AUDIO.code.equals(media.getType())
                    && PostType.RING_AUDIO.code.equals(media.getPostType())) {
                ringRecord.put("time", String.valueOf(media.getDuration()));
                ringRecord.put("url", media.getUrl());
            }
        }
        if (pictures.size() > 0) {
            pictureView.setVisibility(View.VISIBLE);
            pictureView.showPictures(pictures, this);
            // The click listener gets the same url list, so a tapped picture can be matched to its
            // url.
            pictureView.setPictureClickListeners(new RemindTemplateDetailSelectListener(this, pictures), pictures);
        } else {
            pictureView.setVisibility(View.GONE);
        }

        if (remindRecord.size() > 0) {
            recordLayout.setVisibility(View.VISIBLE);
            // The duration is inserted into the paly_time format as a string.
            recordTimeText.setText(getString(R.string.paly_time, remindRecord.get("time")));
            imageLoader.display(remindRecord.get("url"), playRecordVoice);
            playRecordVoice.setOnClickListener(new RemindTemplateDetailFirstTagListener(this));
        } else {
            recordLayout.setVisibility(View.GONE);
        }

        if (ringRecord.size() > 0) {
            ringLayout.setVisibility(View.VISIBLE);
            ringRecordTimeText.setText(getString(R.string.paly_time, ringRecord.get("time")));
            // Unlike the remark recording, the ring recording goes through displayInDir with
            // AppConfig.alarmDir as its directory.
            imageLoader.displayInDir(AppConfig.alarmDir, ringRecord.get("url"), ringPlayVoice);
            ringPlayVoice.setOnClickListener(new RemindTemplateDetailSecondTagListener(this));
        } else {
            ringLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Result handler used by loadTemplate. Case 4 takes hasStored from the reply payload instead
     * of assuming a value.
     */
    void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // If obj is not an AppException the cast throws; this is caught and logged, so the
                // progress bar is still hidden below.
                try {
                    ((AppException) msg.obj).showToast(RemindTemplateDetail.this);
                } catch (Exception e) {
                    AppLogger.error(TAG, e.toString());
                }
                progressBar.setVisibility(View.GONE);
                break;
            case 4:
                // the payload tells whether the template is already collected
                hasStored = (Boolean) JsonUtils.fromJsonToMap(JsonUtils.toJson(msg.obj)).get("hasStored");
                if (hasStored) {
                    cancelCollectButton.setVisibility(View.VISIBLE);
                    collectButton.setVisibility(View.GONE);
                } else {
                    cancelCollectButton.setVisibility(View.GONE);
                    collectButton.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                break;
            case 5:
                // Only codes present in AppContext.errorMessages produce a toast; an unknown code
                // just hides the progress bar.
                if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                    showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                }
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_right_btn:
                // The creation screen gets an int entryType from ReminderSource, which is separate
                // from this screen's string entryType, together with the template object that
                // matches this screen's entry.
                Bundle bundle = new Bundle();
                if (entryType.equals(ListSource.FROM_COLLECT_LIST.code)) {
                    bundle.putInt("entryType", ReminderSource.FROM_MY_COLLECT.code);
                    bundle.putSerializable("MyRemindTemplate", myRemindTemplate);
                } else {
                    bundle.putInt("entryType", ReminderSource.FROM_SYSTEM_TEMPLATE.code);
                    bundle.putSerializable("RemindTemplate", remindTemplate);
                }
                openActivity(CreateRemind_.class, bundle);

                break;
            case R.id.bt_collect:
                collectTemplate();
                break;
            case R.id.bt_cancel_collect:
                // Uncollecting asks for confirmation first, and the two callbacks receive the
                // dialog's choice.
                CommonUtils.showTwoButtonDialog(RemindTemplateDetail.this,
                        getString(R.string.lago_center_collect_delete_collect_promtp), "", "", new RemindTemplateDetailCallback(this), new RemindTemplateDetailEmptyCallback(this));
                break;
        }
    }


    /**
     * Blocks on RemindApi.checkTemplate, keyed by the party id and the system template's id.
     * Result code "0" becomes what 4 with the payload and "1" becomes what 5 with the server's
     * error code, both passed to handleMessage. A null code or any other code is not passed on. An
     * AppException is logged and passed on as what -1.
     */
    void loadTemplate() {
        Message msg = Message.obtain();
        msg.what = 1;
        // what 1 shows the progress bar before the request starts.
        dispatchStatus(msg);

        Map<String, Object> params = new HashMap<String, Object>();
        String errorCode;
        try {
            params.put("partyId", appContext.getPartyId());
            params.put("sourceDataId", remindTemplate.getId());
            SimpleResult result = RemindApi.getInstance().checkTemplate(appContext, params);
            if ((errorCode = result.getCode()) != null) {
                if (errorCode.equals("0")) {
                    msg.what = 4;
                    msg.obj = result.getPayload();
                    handleMessage(msg);
                } else if (errorCode.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                    handleMessage(msg);
                }
            }
        } catch (AppException e) {
            AppLogger.error(TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
            handleMessage(msg);
        }
    }

    /**
     * Status handler for collectTemplate. 4 means the template is now collected; 5 and -1 both
     * leave hasStored false, show a toast and hide the progress bar.
     */
    void dispatchStatus(Message msg) {
        if (msg.what == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 4) {
            hasStored = true;
            collectButton.setVisibility(View.GONE);
            cancelCollectButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (msg.what == 5) {
            hasStored = false;
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
            progressBar.setVisibility(View.GONE);
        } else if (msg.what == -1) {
            hasStored = false;
            progressBar.setVisibility(View.GONE);
            try {
                ((AppException) msg.obj).showToast(RemindTemplateDetail.this);
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            }
        }
    }

    /**
     * Adds the template to the collection through RemindApi.addRemindTemplate. The request carries
     * "id" from myRemindTemplate when opened from the collect list, and otherwise "sourceDataId"
     * from remindTemplate, matching the object fillViews displayed.
     */
    void collectTemplate() {
        Message msg = Message.obtain();
        msg.what = 1;
        dispatchStatus(msg);

        Map<String, Object> params = new HashMap<String, Object>();
        String errorCode;
        try {
            params.put("partyId", appContext.getPartyId());
            if (entryType.equals(ListSource.FROM_COLLECT_LIST.code)) {
                params.put("id", myRemindTemplate.getId());
            } else {
                params.put("sourceDataId", remindTemplate.getId());
            }
            SimpleResult result = RemindApi.getInstance().addRemindTemplate(appContext, params);
            if ((errorCode = result.getCode()) != null) {
                if (errorCode.equals("0")) {
                    msg.what = 4;
                    // No payload is read here; success alone maps to what 4.
                    dispatchStatus(msg);
                } else if (errorCode.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                    dispatchStatus(msg);
                }
            }
        } catch (AppException e) {
            AppLogger.error(TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
            dispatchStatus(msg);
        }
    }

    /**
     * Status handler for cancelCollect; on success the collect button comes back. When the screen
     * was opened from the collect list, success also finishes it with RESULT_OK, and the button
     * lines after finish still run.
     */
    void handleCollect(Message msg) {
        if (msg.what == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 4) {
            if (entryType.equals(ListSource.FROM_COLLECT_LIST.code)) {
                setResult(RESULT_OK);
                finish();
            }
            collectButton.setVisibility(View.VISIBLE);
            cancelCollectButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (msg.what == 5) {
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
            progressBar.setVisibility(View.GONE);
        } else if (msg.what == -1) {
            progressBar.setVisibility(View.GONE);
            try {
                ((AppException) msg.obj).showToast(RemindTemplateDetail.this);
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            }
        }
    }

    void cancelCollect() {
        Message msg = Message.obtain();
        msg.what = 1;
        handleCollect(msg);

        Map<String, Object> params = new HashMap<String, Object>();
        String errorCode;
        try {
            params.put("partyId", appContext.getPartyId());
            if (entryType.equals(ListSource.FROM_COLLECT_LIST.code)) {
                params.put("id", myRemindTemplate.getId());
            } else {
                params.put("sourceDataId", remindTemplate.getId());
            }
            SimpleResult result = RemindApi.getInstance().cancelRemindTemplate(appContext, params);
            if ((errorCode = result.getCode()) != null) {
                if (errorCode.equals("0")) {
                    // hasStored is set here rather than in handleCollect. Success sets it false
                    // and a server error sets it back to true, while an exception leaves it
                    // unchanged.
                    hasStored = false;
                    msg.what = 4;
                    msg.obj = result.getPayload();
                    handleCollect(msg);
                } else if (errorCode.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                    hasStored = true;
                    handleCollect(msg);
                }
            }
        } catch (AppException e) {
            AppLogger.error(TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
            handleCollect(msg);
        }
    }

    @Override
    protected void onPause() {
        // Stops any voice playback through appContext before the activity pauses.
        appContext.stopVoice();
        super.onPause();
    }
}
