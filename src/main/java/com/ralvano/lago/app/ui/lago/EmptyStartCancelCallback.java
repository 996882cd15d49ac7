/*
 * A DismissCallback with an empty onDismiss, so a dismissal leaves all state as it was; it only
 * holds the TimeGestureListener it was built with.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

final class EmptyStartCancelCallback implements DismissCallback {
        final TimeGestureListener listener;

        EmptyStartCancelCallback(TimeGestureListener listener) {
                this.listener = listener;
        }

        @Override
        public final void onDismiss() {}
}
