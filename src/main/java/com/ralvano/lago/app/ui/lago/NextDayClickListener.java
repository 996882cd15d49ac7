/*
 * Click handler that sets the left-slide animations, shows the next calendar page in the flipper
 * and then advances the detail screen's month, the same steps a leftward swipe runs in the gesture
 * listener.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

/**
 * Flips the calendar on to the next month.
 */
final class NextDayClickListener implements View.OnClickListener
{
    final TimeSettingDetail detail;

    NextDayClickListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final void onClick(View view)
    {
        detail.viewFlipper.setInAnimation(detail.slideLeftIn);
        detail.viewFlipper.setOutAnimation(detail.slideLeftOut);
        detail.viewFlipper.showNext();
        TimeSettingDetail.moveToNextMonth(detail);
    }
}
