/*
 * A DismissCallback whose onDismiss does nothing, so dismissing changes no state; it only keeps
 * the TimeGestureListener it was built with.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

final class EmptyEndCancelCallback implements DismissCallback {
        final TimeGestureListener listener;

        EmptyEndCancelCallback(TimeGestureListener listener) {
                this.listener = listener;
        }

        @Override
        public final void onDismiss() {}
}
