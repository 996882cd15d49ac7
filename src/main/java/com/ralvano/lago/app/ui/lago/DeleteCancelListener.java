/*
 * Dismiss callback for the delete-collect dialog; dismissing does nothing, so the collected state
 * and the button stay as they are.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

final class DeleteCancelListener implements DismissCallback {
    final DetailClickListener clickListener;

    DeleteCancelListener(DetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss() {
    }
}
