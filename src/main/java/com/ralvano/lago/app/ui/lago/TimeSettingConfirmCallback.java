/*
 * Confirm callback that puts the screen's status, begin time and end time into a result intent
 * under the keys status, beginTime and endTime. It then sets RESULT_OK and closes the screen.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.lago.app.enums.ConfirmCallback;

/**
 * Returns the chosen status and times to the caller and closes the screen.
 */
final class TimeSettingConfirmCallback implements ConfirmCallback
{
    final TimeSetting setting;

    TimeSettingConfirmCallback(TimeSetting setting)
    {
        this.setting = setting;
    }

    @Override
    public final void onConfirm()
    {
        Intent intent = new Intent();
        intent.putExtra("status", this.setting.status);
        intent.putExtra("beginTime", this.setting.beginTime);
        intent.putExtra("endTime", this.setting.endTime);
        // The result is set before finish, so the caller receives it when this screen closes.
        setting.setResult(Activity.RESULT_OK, intent);
        setting.finish();
    }
}
