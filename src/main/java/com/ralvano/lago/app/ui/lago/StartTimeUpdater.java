/*
 * On confirm, wraps the detail's selectedTime milliseconds in a fresh Calendar for
 * showSelectedTime, then copies the same value into beginTime, so the shown time and the stored
 * start time always match.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.ConfirmCallback;

import java.util.Calendar;

final class StartTimeUpdater implements ConfirmCallback {
        final TimeGestureListener listener;

        StartTimeUpdater(TimeGestureListener listener) {
                this.listener = listener;
        }

        @Override
        public final void onConfirm() {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(listener.detail.selectedTime);
                TimeSettingDetail.showSelectedTime(listener.detail, c);
                listener.detail.beginTime = listener.detail.selectedTime;
        }
}
