/*
 * Dismiss callback for the delete-draft dialog; dismissing runs nothing, so the draft and the list
 * stay as they were.
 */
package com.ralvano.lago.app.ui.setting;

import com.ralvano.lago.app.enums.DismissCallback;

final class DraftDeleteCancelListener implements DismissCallback {
    @Override
    public void onDismiss() {
    }

    final DraftDeleteClickListener deleteClick;

    DraftDeleteCancelListener(DraftDeleteClickListener onclick) {
        this.deleteClick = onclick;
    }
}
