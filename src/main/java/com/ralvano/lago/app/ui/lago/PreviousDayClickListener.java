/*
 * Click handler that sets the right-slide animations, shows the previous calendar page in the
 * flipper and then moves the detail screen back a month, matching a rightward swipe in the gesture
 * listener.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

/**
 * Flips the calendar back to the previous month.
 */
final class PreviousDayClickListener implements View.OnClickListener
{
    final TimeSettingDetail detail;

    PreviousDayClickListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final void onClick(View view)
    {
        detail.viewFlipper.setInAnimation(detail.slideRightIn);
        detail.viewFlipper.setOutAnimation(detail.slideRightOut);
        detail.viewFlipper.showPrevious();
        TimeSettingDetail.moveToPreviousMonth(detail);
    }
}
