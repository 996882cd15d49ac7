package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.ConfirmCallback;

/**
 * Does nothing when the reset end time dialog is confirmed.
 */
final class ResetCancelCallback implements ConfirmCallback
{
    final TimeGestureListener listener;

    ResetCancelCallback(TimeGestureListener listener)
    {
        this.listener = listener;
    }

    /**
     * Confirming changes nothing, so the tapped end date is not stored.
     */
    @Override
    public final void onConfirm()
    {
    }
}
