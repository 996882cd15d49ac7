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
import android.util.Log;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.util.AppLogger;

import java.io.IOException;

/**
 * Plays the alarm tone. Runs as a service so that it can continue to
 * play while the alert screen is replaced by another activity.
 */
public class AlarmClockService extends Service {

	private TelephonyManager telephonyManager;

	private Handler handler = new AlarmClockServiceHandler(this);

	private long startTime;

	// 标记时候有铃声正在播放
	boolean alarming = false;

	int callState;
	MediaPlayer mediaPlayer;

	LagoMember currentAlarm;

	boolean initialRing = true;
	// 是否第一次响铃
	
	private PhoneStateListener phoneListener = new AlarmClockServicePhoneListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Listen for incoming calls to kill the alarm.
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		AlarmWakeLock.acquireWakeLock(this);

	}

	/**
	 * START_STICKY lets the system restart the service after it is killed. A restart with a null
	 * intent then stops it at once.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// No intent, tell the system not to restart us.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		LagoMember alarm = (LagoMember) intent.getExtras().getSerializable(
				"intent.extra.alarm");
		// No alarm, tell the system not to restart us.
		if (alarm == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		// Report the previous alarm before startAlarm resets startTime, so its timeout reflects
		// how long that alarm rang.
		if (currentAlarm != null) {
			reportKilled(currentAlarm);
		}

		// 当前非空，先播停止当前响铃
		startAlarm(alarm);

		currentAlarm = alarm;
		// This is a snapshot of the call state when this alarm started.
		callState = telephonyManager.getCallState();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopAlarm();
		telephonyManager.listen(phoneListener, 0);
		AlarmWakeLock.releaseWakeLock();

		super.onDestroy();
	}

	/**
	 * Play the alarm alert.
	 * @param alarm 闹钟对象
	 */
	void startAlarm(LagoMember alarm) {
		// 停止当前播放
		stopAlarm();
		// 获取铃声Uri
		Uri alarmNoise = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// 创建新的MediaPlayer
		mediaPlayer = new MediaPlayer();
		// 设置监听
		mediaPlayer.setOnErrorListener(new AlarmClockServiceErrorListener(this));
		try {
			// Check if we are in a call. If we are, use the in-call alarm
			// resource at a low volume to not disrupt the call.
			if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				Log.v("alarmlog", "Using the in-call alarm");
				// This is one eighth of full volume on both channels.
				mediaPlayer.setVolume(0.125f, 0.125f);
				playRawResource(getResources(), mediaPlayer, R.raw.in_call_alarm);
			} else {
				mediaPlayer.setDataSource(this, alarmNoise);
			}
			startPlayback(mediaPlayer);
		} catch (Exception ex) {
			AppLogger.error("AlarmClockService", ex.toString());

			// Use the fallback ringtone.
			try {
				// Must reset the media player to clear the error state.
				mediaPlayer.reset();
				playRawResource(getResources(), mediaPlayer, R.raw.fallbackring);
				startPlayback(mediaPlayer);
			} catch (Exception ex2) {
				// At this point we just don't play anything.
				AppLogger.error("alarmlog",
						"Failed to play fallback ringtone" + ex2);
			}
		}

		// 1分钟后发送超时消息
		handler.sendMessageDelayed(handler.obtainMessage(1, alarm), 60000);
		// This is set even when the stream was muted or both sources failed, so stopAlarm still
		// releases the player.
		alarming = true;
		startTime = System.currentTimeMillis();
	}

	// 供同包的辅助类调用
	static void access$4100(AlarmClockService service, LagoMember alarm) {
		service.startAlarm(alarm);
	}

	static void access$4200(AlarmClockService service) {
		service.initialRing = false;
	}

	/**
	 * This drops the reference only; the player is not stopped or released here.
	 */
	static void access$4600(AlarmClockService service) {
		service.mediaPlayer = null;
	}

	// 开始播放
	private void startPlayback(MediaPlayer mp) throws IOException {
		// Only play when the alarm stream is not muted.
		if (((AudioManager) getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			// With the alarm stream at volume 0 the player stays unprepared and silent, yet the
			// alarm still counts as ringing.
			mp.setAudioStreamType(AudioManager.STREAM_ALARM);
			// Start the alarm with looping enabled.
			mp.setLooping(true);
			mp.prepare();
			mp.start();
		}
	}

	// 读取资源文件中的声音文件
	private static void playRawResource(Resources res, MediaPlayer mp, int resId)
			throws IOException {
		AssetFileDescriptor file = res.openRawResourceFd(resId);
		if (file != null) {
			mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
					file.getLength());
			// setDataSource has already taken the descriptor, so it can be closed here.
			file.close();
		}
	}

	// 停止播放
	public final void stopAlarm() {
	   Log.v("alarmlog","AlarmKlaxon.stop()");
		 
		if (alarming) {
			alarming = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		// The pending timeout message is cancelled even when nothing is ringing.
		handler.removeMessages(1);
	}
	final void reportKilled(LagoMember alarm) {
		// Elapsed time is rounded to whole minutes: 90,000 ms gives 1.5, rounded to 2; 29,000 ms
		// gives 0.
		int timeout = (int) Math.round((System.currentTimeMillis() - startTime) / 60000.0);
		Intent intent = new Intent("com.ralvano.lago.app.action.alarm_killed");
		intent.putExtra("intent.extra.alarm", alarm);
		intent.putExtra("alarm_killed_timeout", timeout);
		sendBroadcast(intent);
	}
	

}
