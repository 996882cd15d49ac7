/*
 * A ConfirmCallback whose onConfirm does nothing, so confirming changes no state; it only keeps
 * the TimeGestureListener it was built with.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class EmptyTimeCallback implements ConfirmCallback {
        final TimeGestureListener listener;

        EmptyTimeCallback(TimeGestureListener listener) {
                this.listener = listener;
        }

        @Override
        public final void onConfirm() {}
}
