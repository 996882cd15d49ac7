/*
 * Plays a looping alarm tone for a custom reminder while holding a wake lock and watching the call
 * state. Each start command carries a PartyDetail; if one is already ringing, it is first
 * broadcast as killed with its elapsed minutes, then the new one starts. During a call the tone is
 * a low-volume in-call resource. Otherwise it is the reminder's own file when set and present, or
 * else the default alarm ringtone, with a bundled fallback if setup fails. A what-1 message is
 * queued one minute after each start and cleared by stopAlarm, which onDestroy calls before
 * releasing the lock.
 */
package com.ralvano.lago.app.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.TemplateSource;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class CustomAlarmService extends Service {

	private TelephonyManager telephonyManager;

	/**
	 * Its what-1 message carries the reminder. stopAlarm removes pending ones, so a stopped tone
	 * gets no late timeout.
	 */
	private Handler handler = new CustomAlarmServiceHandler(this);

	/**
	 * Set at the end of startAlarm; reportKilled measures elapsed minutes from it.
	 */
	private long startTime;

	/**
	 * Set true after startAlarm even if nothing could play; stopAlarm touches the player only
	 * while it is set.
	 */
	boolean alarming = false;

	int callState;
	MediaPlayer mediaPlayer;

	/**
	 * Reminder from the last start command; it is reported as killed when a newer one arrives.
	 */
	PartyDetail currentAlarm;

	/**
	 * Starts true and is cleared through access$4200.
	 */
	boolean initialRing = true;

	private PhoneStateListener phoneListener = new CustomAlarmServicePhoneListener(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Listen for incoming calls to kill the alarm.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Paired with the release in onDestroy.
		AlarmWakeLock.acquireWakeLock(this);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// No intent, tell the system not to restart us.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		PartyDetail alarm = (PartyDetail) intent.getExtras().getSerializable("intent.extra.custom.alarm");

		// No alarm, tell the system not to restart us.
		if (alarm == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		if (currentAlarm != null) {
			// Must run before startAlarm, which resets startTime; the broadcast then reports how
			// long the old reminder rang.
			reportKilled(currentAlarm);
		}

		startAlarm(alarm);

		currentAlarm = alarm;
		callState = telephonyManager.getCallState();
		// Sticky, so the system may restart the service; a restart with a null intent takes the
		// first branch and stops.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {

		stopAlarm();

		// Listening with 0 removes the call-state listener registered in onCreate.
		telephonyManager.listen(phoneListener, 0);
		AlarmWakeLock.releaseWakeLock();

		super.onDestroy();
	}

	/**
	 * 用户开始播放
	 * 
	 * @param alarm
	 *            用户自定义提醒事项对象
	 */
	void startAlarm(PartyDetail alarm) {
		// 先停止当前播放
		stopAlarm();
		// 用户自定义铃声
		String settingRingtoneFile = "";
		// code5 holds the ringtone source. Only the CUSTOM code uses the reminder's address, and
		// only the file name that FileUtils.getFileName takes from it is joined onto
		// AppConfig.alarmDir.
		String settingRingtone = alarm.getCode5();
		// 如果用户指定了自定义铃声
		if (TemplateSource.CUSTOM.code.equals(settingRingtone)) {
			// 自定义闹钟Path
			String customRingPath = alarm.getAddress();
			// 自定义铃声文件路径
			if (CommonUtils.isNotBlank(customRingPath)) {
				settingRingtoneFile = AppConfig.alarmDir + FileUtils.getFileName(customRingPath);
			}
		}
		// 获取铃声Uri
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// 创建MediaPlayer
		mediaPlayer = new MediaPlayer();
		// 设置监听
		mediaPlayer.setOnErrorListener(new CustomAlarmServiceErrorListener(this));
		// During a call, the in-call resource plays at an eighth of full volume. Otherwise the
		// custom file is used only if it exists on disk, and the default alarm ringtone covers an
		// unset or missing file.
		try {
			// 当前有电话状态
			if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				mediaPlayer.setVolume(0.125f, 0.125f);
				playRawResource(getResources(), mediaPlayer, R.raw.in_call_alarm);
			} else {
				// 如果铃声文件存在
				if (new File(settingRingtoneFile).exists()) {
					// 自定义文件声音
					mediaPlayer.setDataSource(settingRingtoneFile);
				} else {
					// 系统声音
					mediaPlayer.setDataSource(this, notificationUri);
				}
			}
			// 开始播放
			startPlayback(mediaPlayer);
		} catch (Exception ex) {
			AppLogger.error("CustomAlarmService", ex.toString());
			try {
				// reset clears the error state so the same player can take the fallback source.
				mediaPlayer.reset();
				playRawResource(getResources(), mediaPlayer, R.raw.fallbackring);
				startPlayback(mediaPlayer);
			} catch (Exception ex2) {
				// At this point we just don't play anything.
				AppLogger.error("alarmlog", "Failed to play fallback ringtone" + ex2);
			}
		}

		// 1分钟后发送超时消息
		handler.sendMessageDelayed(handler.obtainMessage(1, alarm), 60000);
		// 表示当前闹钟正在播放
		alarming = true;
		// 记录开始播放时间
		startTime = System.currentTimeMillis();
	}

	// 供同包的辅助类调用
	static void access$4100(CustomAlarmService service, PartyDetail alarm) {
		// Lets same-package helpers restart the tone for a reminder.
		service.startAlarm(alarm);
	}

	static void access$4200(CustomAlarmService service) {
		service.initialRing = false;
	}

	static void access$4600(CustomAlarmService service) {
		// Lets a helper drop the player reference without stopping or releasing the player here.
		service.mediaPlayer = null;
	}

	/**
	 * 开始播放
	 */
	private void startPlayback(MediaPlayer pMediaPlayer) throws IOException {

		// Only play when the alarm stream is not muted.
		if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM) != 0) {

			pMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

			// Start the alarm with looping enabled.
			pMediaPlayer.setLooping(true);
			// prepare runs synchronously. With the alarm stream at volume 0, nothing is prepared
			// or started, yet startAlarm still marks the service as alarming.
			pMediaPlayer.prepare();
			pMediaPlayer.start();
		}
	}

	// 读取资源文件中的声音文件
	private static void playRawResource(Resources res, MediaPlayer mp, int resId) throws IOException {
		AssetFileDescriptor file = res.openRawResourceFd(resId);
		if (file != null) {
			mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			// MediaPlayer keeps its own reference to the descriptor, so closing it right after
			// setDataSource is allowed.
			file.close();
		}
	}

	/**
	 * 停止播放
	 */
	public final void stopAlarm() {

		if (alarming) {
			alarming = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		// Runs even when nothing was playing, so a pending what-1 message is always cancelled.
		handler.removeMessages(1);
	}

	/**
	 * 发送闹铃被终止的广播
	 * 
	 * @param alarm
	 *            用户自定义提醒事项对象
	 */
	final void reportKilled(PartyDetail alarm) {
		// 计算超时时长
		int theTimeout = (int) Math.round((System.currentTimeMillis() - startTime) / 60000.0);
		// Elapsed time is rounded to whole minutes: 90,000 ms gives 1.5, which rounds to 2, and
		// 29,000 ms rounds to 0.
		Intent intent = new Intent("com.ralvano.lago.app.action.alarm_custom_killed");
		intent.putExtra("intent.extra.custom.alarm", alarm);
		intent.putExtra("alarm_killed_custom_timeout", theTimeout);
		sendBroadcast(intent);
	}

}
