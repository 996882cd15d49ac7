/*
 * Animation callback that makes the time detail screen rebuild its calendar grids once a flip
 * ends, so the grids match the month now shown; start and repeat events are ignored.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.animation.Animation;

/**
 * Rebuilds the calendar grids once a flip animation ends.
 */
final class FlipAnimationListener implements Animation.AnimationListener
{
    final TimeSettingDetail detail;

    FlipAnimationListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        detail.initGrids();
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
