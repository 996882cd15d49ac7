/*
 * Confirm callback for the delete-collect dialog; confirming runs loadTemplate on the detail
 * screen held by the click listener.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class DeleteConfirmListener implements ConfirmCallback {
    final DetailClickListener clickListener;

    DeleteConfirmListener(DetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.detail.loadTemplate();
    }
}
