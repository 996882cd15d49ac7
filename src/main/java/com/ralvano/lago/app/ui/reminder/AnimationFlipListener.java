/*
 * Animation.AnimationListener for ReminderTimeSettingYearAndMonth that acts only when an animation
 * ends, calling rebuildGrids on the setting given at construction; start and repeat events do
 * nothing.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.animation.Animation;

/**
 * Rebuilds the month grids once a flip animation ends.
 */
final class AnimationFlipListener implements Animation.AnimationListener
{
    final ReminderTimeSettingYearAndMonth setting;

    AnimationFlipListener(ReminderTimeSettingYearAndMonth setting)
    {
        this.setting = setting;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        setting.rebuildGrids();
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
