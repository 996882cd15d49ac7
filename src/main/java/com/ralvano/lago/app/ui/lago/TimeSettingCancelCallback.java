package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

/**
 * Does nothing when the time setting dialog is dismissed.
 */
final class TimeSettingCancelCallback implements DismissCallback
{
    final TimeSetting setting;

    TimeSettingCancelCallback(TimeSetting setting)
    {
        this.setting = setting;
    }

    /**
     * Dismissing leaves the screen, status and times as they were.
     */
    @Override
    public final void onDismiss()
    {
    }
}
