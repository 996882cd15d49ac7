/*
 * Handles clicks on the reminder settings screen, mainly switching the custom alarm on and off and
 * opening CustomAlarmTimeSetting with the current time and lago. hasCustomAlarm, hasReminder and
 * customAlarmTime are shared with the screen and RemindDataHandler, and their values decide which
 * branch a status click takes.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

import java.util.Calendar;

final class RemindSettingClickListener implements View.OnClickListener {
    final RemindSetting setting;

    RemindSettingClickListener(RemindSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                setting.finish();
                break;
            case R.id.fl_remind_setting_custom_alarm_status:
                // With the custom alarm off, this opens the time editor with request code 0,
                // defaulting customAlarmTime to now only when none is stored. It then clears the
                // no-remind icon and marks the alarm on.
                if (!setting.hasCustomAlarm) {
                    if (setting.customAlarmTime == null) {
                        setting.customAlarmTime = Calendar.getInstance().getTimeInMillis();
                    }
                    Intent intent = new Intent(setting, CustomAlarmTimeSetting.class);
                    intent.putExtra("CustomTime", setting.customAlarmTime);
                intent.putExtra("lago", setting.lagoEntity);

                    setting.startActivityForResult(intent, 0);
                    setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    setting.noRemindIcon.setBackgroundResource(0);
                    setting.hasCustomAlarm = true;
                } else if (!setting.hasReminder) {
                    setting.customAlarmTime = Calendar.getInstance().getTimeInMillis();
                    Intent intent = new Intent(setting, CustomAlarmTimeSetting.class);
                    intent.putExtra("CustomTime", setting.customAlarmTime);
                intent.putExtra("lago", setting.lagoEntity);
                    setting.startActivityForResult(intent, 0);
                    setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    setting.noRemindIcon.setBackgroundResource(0);
                    setting.hasCustomAlarm = true;
                } else {
                    // With the alarm on and reminders loaded, this click turns the custom alarm
                    // off, hiding its time row and dropping the stored time.
                    setting.customAlarmIv.setBackgroundResource(0);
                    setting.customAlarmFl.setBackgroundDrawable(setting.getResources().getDrawable(R.drawable.shadow));
                    setting.customAlarmTimeFl.setVisibility(View.GONE);
                    setting.customAlarmTime = null;
                    setting.hasCustomAlarm = false;
                }
                break;
            case R.id.fl_display_custom_alarm_time:
                // Tapping the displayed time reopens the editor with the stored time, which may be
                // null, and marks the alarm on.
                setting.noRemindIcon.setBackgroundResource(0);
                Intent intent = new Intent(setting, CustomAlarmTimeSetting.class);
                intent.putExtra("CustomTime", setting.customAlarmTime);
                intent.putExtra("lago", setting.lagoEntity);
                setting.startActivityForResult(intent, 0);
                setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                setting.hasCustomAlarm = true;
                break;
            case R.id.btn_right_btn:
                RemindSetting.startRemindTask(setting);
                break;
            case R.id.fl_remind_setting_no_remind:
                setting.resetSelection();
                break;
        }
    }
}
