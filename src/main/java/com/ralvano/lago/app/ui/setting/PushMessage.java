/*
 * Lets the user turn push notifications on or off by kind and shows the current default alarm
 * ringtone. onCreate first applies the settings PushRepository returns. It then starts a
 * PushMessageFetchThread that reports to a PushMessageHandler. applyPushSettings maps a settings
 * list onto the three news switches, while the alarm switch follows a flag on the app context.
 * Switch and click events go to listener classes built with this activity, and updatePushSetting
 * starts one query thread per change.
 */
package com.ralvano.lago.app.ui.setting;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Reminder2;
import com.ralvano.lago.app.beanview.PushSettingListResponse;
import com.ralvano.lago.app.enums.NewsType;
import com.ralvano.lago.app.enums.PushState;
import com.ralvano.lago.app.sync.PushRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.widget.UISwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息
 */
public class PushMessage extends BaseActivity {
	static final String TAG = PushMessage.class.getSimpleName();

	/** 界面的标题 */
	private TextView titleView;

	/** 返回按钮 */
	private Button backButton;

	/** 通知铃声 */
	private TextView musicText;

	/** 家庭邀请通知 */
	private UISwitchButton familyInviteSwitch;

	/** 我的家庭动态通知 */
	private UISwitchButton familyDynamicSwitch;

	/** 系统消息通知 */
	private UISwitchButton systemNewsSwitch;

	/** 闹钟通知 */
	private UISwitchButton alarmSwitch;

	/** 通知铃声的布局 */
	private FrameLayout musicLayout;

	/** 开关打开关闭的监听 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new PushMessageCheckListener(
			this);

	/** 按钮的点击事件 */
	private View.OnClickListener clickListener = new PushMessageClickListener(
			this);

	PushSettingListResponse pushSettings = new PushSettingListResponse();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_push_message);

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);

		musicText = (TextView) findViewById(R.id.tv_setting_notice_music);

		familyInviteSwitch = (UISwitchButton) findViewById(R.id.sb_setting_push_message_family_invite_notice);
		familyDynamicSwitch = (UISwitchButton) findViewById(R.id.sb_setting_push_message_notice_my_family_dynamic);
		systemNewsSwitch = (UISwitchButton) findViewById(R.id.sb_setting_push_message_notice_system_msg);
		alarmSwitch = (UISwitchButton) findViewById(R.id.sb_setting_push_message_notice_my_lago_alarm);

		musicLayout = (FrameLayout) findViewById(R.id.fl_setting_notice_music);

		titleView.setText(R.string.setting_push_message_notice_setting);

		// The repository's settings are applied before the fetch thread starts, so the switches
		// already show a state while it runs.
		pushSettings = PushRepository.getInstance(appContext)
				.getPushSettings(false);
		applyPushSettings(pushSettings);

		PushMessageHandler handler = new PushMessageHandler(this);
		PushMessageFetchThread thread = new PushMessageFetchThread(this,
				handler);
		thread.start();

		alarmSwitch.setChecked(appContext.isAlarmNoticeOn());

		// Every checked state above is set before any listener is attached, so those first
		// setChecked calls reach no listener and send no update.
		backButton.setOnClickListener(clickListener);
		musicLayout.setOnClickListener(clickListener);

		// 设置switch按钮切换监听
		familyInviteSwitch.setOnCheckedChangeListener(checkedListener);
		familyDynamicSwitch.setOnCheckedChangeListener(checkedListener);
		systemNewsSwitch.setOnCheckedChangeListener(checkedListener);
		alarmSwitch.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * Does nothing for a null response. Entries are first reduced to one per content code. Each
	 * kept entry then sets the switch for its code, and other codes are ignored.
	 */
	void applyPushSettings(PushSettingListResponse response) {
		if (response != null) {
			// 校正：同一内容只保留 maxValue 较大的开关设置
			Map<String, Reminder2> _pushSettingsMap = new HashMap<String, Reminder2>();
			for (Reminder2 reminder2 : response.getPushSettings()) {
				String contentKey = reminder2.getContent();
				if (_pushSettingsMap.containsKey(contentKey)) {
					Long maxValueA = _pushSettingsMap.get(contentKey)
							.getMaxValue();
					// A null maxValue counts as 0. Example: a first entry with null and a later
					// one with 5 compare as 0 < 5, so the later one replaces it; with equal values
					// the earlier entry stays.
					maxValueA = (maxValueA == null) ? 0L : maxValueA;
					Long maxValueB = reminder2.getMaxValue();
					maxValueB = (maxValueB == null) ? 0L : maxValueB;
					if (maxValueA < maxValueB) {
						_pushSettingsMap.put(contentKey, reminder2);
					}
				} else {
					_pushSettingsMap.put(contentKey, reminder2);
				}
			}

			for (Map.Entry<String, Reminder2> entry : _pushSettingsMap.entrySet()) {
				Reminder2 reminder = entry.getValue();
				if (reminder != null) {
					String contentKey = reminder.getContent();
					// A switch is on only when the entry's type equals PushState.PUSH.value; any
					// other type turns it off.
					boolean isOn = (reminder.getType() == PushState.PUSH.value) ? true
							: false;
					if (contentKey.equals(NewsType.SYSTEM_NEWS.code)) {
						systemNewsSwitch.setChecked(isOn);
					} else if (contentKey
							.equals(NewsType.FAMILY_INVITED_NEWS.code)) {
						familyInviteSwitch.setChecked(isOn);
					} else if (contentKey
							.equals(NewsType.FAMILY_DYNAMIC_NEWS.code)) {
						familyDynamicSwitch.setChecked(isOn);
					}
				}
			}

		}
	}

	/**
	 * Each call starts its own PushMessageQueryThread with the content code and new type,
	 * reporting to a fresh PushMessageSecondHandler, so separate changes run on separate threads.
	 */
	void updatePushSetting(String content, int type) {
		PushMessageSecondHandler handler = new PushMessageSecondHandler(this);
		PushMessageQueryThread thread = new PushMessageQueryThread(this,
				handler, content, type);
		thread.start();
	}

	/**
	 * Runs on every resume, not only the first, so the label follows the current default alarm
	 * ringtone each time the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Ringtone defaultRingtone = RingtoneManager.getRingtone(this,
				RingtoneManager.getActualDefaultRingtoneUri(this,
						RingtoneManager.TYPE_ALARM));
		if (defaultRingtone != null) {
			String ringtoneTitle = defaultRingtone.getTitle(this);
			// 去掉后缀名
			if (!TextUtils.isEmpty(ringtoneTitle)
					&& ringtoneTitle.lastIndexOf(".") > 0) {
				// Only a dot after the first character counts as an extension: "Alarm.ogg" becomes
				// "Alarm", while ".ogg" has its dot at index 0 and is kept whole.
				ringtoneTitle = ringtoneTitle.substring(0,
						ringtoneTitle.lastIndexOf("."));
			}
			musicText.setText(ringtoneTitle);
		}
	}
}
