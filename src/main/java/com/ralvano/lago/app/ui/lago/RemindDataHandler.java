/*
 * Drives the reminder settings screen from load messages on the UI thread: 1 shows the progress
 * bar, 4 delivers the reminder list, and 5 and -1 report failure. On 4 it refills the shared
 * reminders list and rebuilds the begin and end adapters over it. It then restores the custom
 * alarm row from the first scheduled-time reminder and calls sendSingleNoticeReset for this party
 * and lago.
 */
package com.ralvano.lago.app.ui.lago;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.ReminderIntervals;
import com.ralvano.lago.app.enums.RemindType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class RemindDataHandler extends Handler {
    final RemindSetting setting;

    RemindDataHandler(RemindSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            setting.progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 4) {
            List<LagoMember> list = (List<LagoMember>) msg.obj;
            // Clearing and refilling keeps the same list object, which both new adapters receive.
            setting.reminders.clear();
            setting.reminders.addAll(list);
            setting.progressBar.setVisibility(View.GONE);
            // An empty list checks the no-remind icon and clears hasReminder, which
            // RemindSettingClickListener reads when the custom alarm is toggled.
            if (setting.reminders.size() == 0) {
                setting.noRemindIcon.setBackgroundDrawable(setting.getResources().getDrawable(R.drawable.app_checked));
                setting.hasReminder = false;
            } else {
                setting.hasReminder = true;
                setting.noRemindIcon.setBackgroundDrawable(null);
            }
            // Day cycles get the INTERVALS_SHORT begin choices and the INTERVALS_FIVE end choices;
            // every other cycle type gets ALL_INTERVALS and INTERVALS_SEVEN.
            if (CycleType.DAY_CYCLE.code.equals(setting.lagoEntity.getCycleType())) {
                setting.beginAdatper = new BeginRemindAdapter(setting, ReminderIntervals.INTERVALS_SHORT, setting.reminders);
                setting.endAdatper = new EndRemindAdapter(setting, ReminderIntervals.INTERVALS_FIVE, setting.reminders);
            } else {
                setting.beginAdatper = new BeginRemindAdapter(setting, ReminderIntervals.ALL_INTERVALS, setting.reminders);
                setting.endAdatper = new EndRemindAdapter(setting, ReminderIntervals.INTERVALS_SEVEN, setting.reminders);
            }

            setting.beginTimeLv.setAdapter(setting.beginAdatper);
            setting.endTimeLv.setAdapter(setting.endAdatper);

            boolean hasCustomAlarmSetting = false;
            Iterator localIterator = setting.reminders.iterator();
            while (localIterator.hasNext()) {
                LagoMember reminder = (LagoMember) localIterator.next();
                // Only the first reminder whose state equals the schedule-time code drives the
                // custom alarm row; the loop stops after it.
                if (!RemindType.SCHEDULE_TIME_REMIND.code.equals(reminder.getLagoState()))
                    continue;
                Drawable drawable = setting.getResources().getDrawable(R.drawable.app_checked);
                drawable.setBounds(5, 5, 5, 5);
                setting.customAlarmIv.setBackgroundDrawable(drawable);
                setting.customAlarmFl.setBackgroundDrawable(setting.getResources().getDrawable(R.drawable.shadow_up));
                setting.customAlarmTimeFl.setVisibility(View.VISIBLE);
                // confirmId is used as epoch milliseconds for the displayed time and kept as
                // customAlarmTime. When it is null, the time text and customAlarmTime keep their
                // earlier values.
                if (reminder.getConfirmId() != null) {
                    setting.customAlarmTimeTv.setText(CommonUtils.formatDateMinute(new Date(reminder.getConfirmId())));
                    setting.customAlarmTime = reminder.getConfirmId();
                }
                hasCustomAlarmSetting = true;
                break;
            }

            // Without such a reminder, the custom alarm icon and time row are cleared and
            // customAlarmTime is set to null.
            if (!hasCustomAlarmSetting) {
                setting.customAlarmIv.setBackgroundResource(0);
                setting.customAlarmTimeFl.setVisibility(View.GONE);
                setting.customAlarmTime = null;
            }
            // This runs after every successful load, including one with no reminders.
            com.ralvano.lago.app.enums.CommonUtils.sendSingleNoticeReset(setting.appContext, setting.appContext.getPartyId(), setting.lagoEntity.getLagoId());
        } else if (msg.what == 5) {
            setting.progressBar.setVisibility(View.GONE);
            setting.showToastResource(R.string.comment_publish_failture);
        } else if (msg.what == -1) {
            setting.progressBar.setVisibility(View.GONE);
            try {
                ((AppException) msg.obj).showToast(setting);
            } catch (Exception e) {
                AppLogger.error(RemindSetting.logTag, e.toString());
            }
        }
    }
}
