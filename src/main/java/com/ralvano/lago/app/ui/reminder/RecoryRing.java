/*
 * Lets the user record a voice clip, or keep, replay and delete one passed in, and then hands it
 * back to the caller. initDialog reads the "voiceUrl" and "playSecond" extras and shows the clip
 * row when a URL is present. It also builds a fullscreen hint dialog, so it needs the view fields
 * already bound, and showDialogArea and updateCountdown need the dialog views it finds. The
 * press-to-record button gets a touch listener, and startRecording runs a Runnable on a new
 * thread; both are built around this activity, as is a Handler. OK returns the clip, and the clip
 * row opens PlayOrDeleteRecord, whose result either toggles playback or clears the clip.
 */
package com.ralvano.lago.app.ui.reminder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.enums.RecordAction;
import com.ralvano.lago.app.ui.PlayOrDeleteRecord;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.MediaHelper;

import java.io.File;
import java.util.UUID;

/**
 * 录制铃声
 */
public class RecoryRing extends BaseActivity {
	static final String TAG = RecoryRing.class.getSimpleName();
	static int STATE_IDLE = 0, STATE_RECORDING = 1, STATE_PLAYING = 2,
			STATE_DONE = 3;
	/**
	 * Starts at STATE_IDLE, which is 0; these state fields are static and not final, so any change
	 * is seen by every instance.
	 */
	static int STATE_NONE = STATE_IDLE;
	static float recordedSeconds = 0;
	TextView titleText;
	Button backButton;
	Button rightButton;
	FrameLayout recordLayout;
	ImageView playIcon;
	TextView recordTimeText;
	Button pressToRecordButton;
	MediaHelper recorder;
	ImageView recordingLight1;
	ImageView recordingLight2;
	ImageView recordingLight3;
	RelativeLayout animArea;
	RelativeLayout cancelArea;
	Animation scaleInAnim;
	Animation scaleOutAnim;
	Animation pulseAnim;
	boolean recording = false;
	/**
	 * Becomes 1 when refreshRecordView finds a clip and drops by one when that clip is deleted;
	 * deleteRecordFile builds the file name from it.
	 */
	int recordIndex = 0;
	private Thread recordThread;
	private TextView dialogText;
	public static int REQUEST_PLAY_RECORD = 1;
	/**
	 * A fresh random UUID on each initDialog call; joined with recordIndex it names the .amr file.
	 */
	String recordId;
	/**
	 * An empty or null value means no clip; it decides whether the clip row shows and whether OK
	 * returns data.
	 */
	String voiceUrl = "";
	String playSecond;
	Dialog recordDialog;
	/**
	 * These three helpers are built during construction with a reference to this activity, before
	 * onCreate binds any view, so every view field is still null at that point.
	 */
	private View.OnTouchListener touchListener = new RecordTouchListener(this);
	Handler timerHandler = new RecordAnimationHandler(this);

	private Runnable recordRunnable = new RecordTimerRunnable(this);

	// Schedules handler steps 0, 1 and 2 one second apart
	void startLightAnimation() {
		timerHandler.sendEmptyMessageDelayed(0, 0);
		timerHandler.sendEmptyMessageDelayed(1, 1000);
		timerHandler.sendEmptyMessageDelayed(2, 2000);
	}

	// 1 shows the recording hint area, 3 shows the cancel hint area
	void showDialogArea(int state) {
		// Any other value, including 0 and 2, leaves both areas as they are.
		switch (state) {
		case 1:
			animArea.setVisibility(View.VISIBLE);
			cancelArea.setVisibility(View.GONE);
			break;
		case 3:
			animArea.setVisibility(View.GONE);
			cancelArea.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	void showRecordDialog() {
		recordDialog.show();
	}

	void sendStopMessage() {
		timerHandler.sendEmptyMessage(3);
	}

	private void refreshRecordView() {
		// TextUtils.isEmpty treats null and "" alike, so a missing extra hides the row.
		if (!TextUtils.isEmpty(voiceUrl)) {
			recordLayout.setVisibility(View.VISIBLE);
			recordTimeText.setText(playSecond + "");
			// A clip given by the caller counts as index 1, so a later delete brings recordIndex
			// back to 0.
			recordIndex = 1;
		} else {
			recordLayout.setVisibility(View.GONE);
		}
	}

	final void initDialog() {

		titleText.setText(R.string.reminder_create_template_reminder_recory_ring_title);
		rightButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		backButton.setText(R.string.reminder_create_template_reminder_cancel);
		recordId = UUID.randomUUID().toString();
		if (getIntent().hasExtra("voiceUrl")) {
			voiceUrl = getIntent().getExtras().getString("voiceUrl");
		}
		if (getIntent().hasExtra("playSecond")) {
			playSecond = getIntent().getExtras().getString("playSecond");
		}
		refreshRecordView();
		recordDialog = new Dialog(RecoryRing.this, R.style.RecordDialogStyle);
		// Android requires requestWindowFeature before setContentView, so this order must stay.
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog
				.setContentView(R.layout.family_center_family_mood_describe_record_dialog);
		// These three views live in the dialog's layout, not the activity's, so they are found
		// through recordDialog.
		animArea = (RelativeLayout) recordDialog
				.findViewById(R.id.rl_voice_pub_rcd_hint_anim_area);
		cancelArea = (RelativeLayout) recordDialog
				.findViewById(R.id.rl_voice_pub_rcd_hint_cancel_area);
		dialogText = (TextView) recordDialog.findViewById(R.id.dialog_text);
	}

	final void updateCountdown(float recordedSeconds) {
		if (AppConfig.expireSeconds <= 0) {
			dialogText.setText("");
			return;
		}
		// The recorded time is truncated before subtracting: with expireSeconds 60 and 12.7 s
		// recorded, 60 - 12 shows 48. A non-positive limit clears the text instead.
		int recordTime = AppConfig.expireSeconds - (int) recordedSeconds;
		dialogText.setText(getString(R.string.paly_time, recordTime + ""));
	}

	/**
	 * Back finishes with RESULT_OK and no data, so a caller can tell it apart from OK only by the
	 * missing extras.
	 */
	final void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_right_btn:
			if (TextUtils.isEmpty(voiceUrl)) {
				Toast toast = Toast
						.makeText(
								RecoryRing.this,
								getString(R.string.reminder_create_template_reminder_please_recory_ring),
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 180);
				toast.show();
			} else {
				Intent i = new Intent();
				i.putExtra("voiceUrl", voiceUrl);
				i.putExtra("playSecond", playSecond);
				setResult(RESULT_OK, i);
				finish();
			}
			break;
		case R.id.fl_recory_ring_lay:
			Intent intent = new Intent(RecoryRing.this, PlayOrDeleteRecord.class);
			intent.putExtra("url", voiceUrl);
			intent.putExtra("position", 1);
			RecoryRing.this.startActivityForResult(intent, REQUEST_PLAY_RECORD);
			break;
		}
	}

	final void bindTouchListener() {
		pressToRecordButton.setOnTouchListener(touchListener);
	}

	final void startRecording() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	protected final void deleteRecordFile() {
		// Plain concatenation with no separator added: recordIndex 1 gives alarmDir + recordId +
		// "1.amr".
		File f = new File(AppConfig.alarmDir + this.recordId + recordIndex
				+ ".amr");
		if (f.exists())
			f.delete();
	}

	final void showRecordFailed() {
		// Builds the toast view by hand: an image above white 14 sp text on the record background,
		// centred on screen.
		Toast toast = new Toast(RecoryRing.this);
		LinearLayout linearLayout = new LinearLayout(RecoryRing.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		ImageView imageView = new ImageView(RecoryRing.this);
		imageView.setImageResource(R.drawable.record_voice_to_short);
		TextView mTv = new TextView(RecoryRing.this);
		mTv.setText(R.string.family_center_family_mood_describe_record_failed);
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only RESULT_OK from the play/delete screen is handled; the returned intent is read
		// without a null check, so that screen has to return an intent with extras.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PLAY_RECORD) {
				String url = intent.getExtras().getString("url");
				int position = intent.getExtras().getInt("position");
				int status = intent.getExtras().getInt("status");
				if (status == RecordAction.PLAY.value) {
					appContext.toggleVoice(url, playIcon);
				}else if(status == RecordAction.DELETE.value){
					appContext.stopVoice();
					Toast toast = Toast
							.makeText(
									RecoryRing.this,
									getString(R.string.family_center_family_mood_record_delect_success_toast),
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 180);
					toast.show();
					// Clearing voiceUrl before refreshRecordView makes it hide the clip row; its
					// else branch does not touch recordIndex, so the decrement here is what lowers
					// it.
					voiceUrl = "";
					playSecond = "";
					recordTimeText.setText("");
					recordIndex--;
					refreshRecordView();
				}
				
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops voice playback through appContext before the activity is torn down.
		appContext.stopVoice();
		super.onDestroy();
	}
}
