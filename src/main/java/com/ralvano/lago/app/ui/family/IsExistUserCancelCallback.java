/*
 * Cancel action of the sex-mismatch dialog; dismissing does nothing, so no member is added.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

final class IsExistUserCancelCallback implements DismissCallback {

    final IsExistUserClickListener listener;

    IsExistUserCancelCallback(final IsExistUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // do nothing
    }
}
