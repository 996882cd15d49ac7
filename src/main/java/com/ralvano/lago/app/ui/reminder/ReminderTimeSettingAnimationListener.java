/*
 * AnimationListener bound to one ReminderTimeSetting: when an animation finishes it calls
 * buildCalendarGrids, while start and repeat events do nothing, so the grids change only after the
 * motion ends.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.animation.Animation;

/**
 * Rebuilds the month grids once a slide animation ends.
 */
final class ReminderTimeSettingAnimationListener implements Animation.AnimationListener
{
    final ReminderTimeSetting setting;

    ReminderTimeSettingAnimationListener(ReminderTimeSetting setting)
    {
        this.setting = setting;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        setting.buildCalendarGrids();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
