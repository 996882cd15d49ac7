/*
 * Click handler for the time setting screen. Back closes the screen, and the right button saves
 * and closes it. The three rows open child screens with their own request codes: 1 for
 * CirculateSetting with the current status, and 2 and 3 for the time detail screen in begin and
 * end mode. Both detail modes receive both current times, because the detail screen checks the
 * picked time against the other bound.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

/**
 * Click handling of the time setting screen.
 */
final class TimeSettingClickListener implements View.OnClickListener
{
    final TimeSetting setting;

    TimeSettingClickListener(TimeSetting setting)
    {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view)
    {
        // One intent variable serves every case; it stays null for back and save.
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.btn_back_btn:
                this.setting.finish();
                break;
            case R.id.btn_right_btn:
                this.setting.saveAndFinish();
                break;
            case R.id.fl_time_setting_circulate_setting:
                intent = new Intent(setting, CirculateSetting.class);
                intent.putExtra("status", this.setting.status);
                this.setting.startActivityForResult(intent, 1);
                // The push-left transition is applied right after each child screen is started.
                this.setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_time_setting_begin_time:
                intent = new Intent(setting, TimeSettingDetail.class);
                // Both times are passed in either mode, since the detail screen compares the
                // picked day with the opposite bound.
                intent.putExtra("beginTime", this.setting.beginTime);
                intent.putExtra("endTime", this.setting.endTime);
                // This string must differ from "end"; the detail screen treats any other value as
                // the begin time.
                intent.putExtra("entryType", "begin");
                this.setting.startActivityForResult(intent, 2);
                this.setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_time_setting_end_time:
                intent = new Intent(setting, TimeSettingDetail.class);
                intent.putExtra("beginTime", this.setting.beginTime);
                intent.putExtra("endTime", this.setting.endTime);
                // "end" is the exact value the detail screen tests for to edit the end time.
                intent.putExtra("entryType", "end");
                this.setting.startActivityForResult(intent, 3);
                this.setting.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }
}
