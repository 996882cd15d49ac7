/*
 * Confirm action of the sex-mismatch dialog: it starts the same add that a matching sex would,
 * chosen by the activity's entryType, and starts nothing for any other entry type.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.SearchByType;

final class IsExistUserDialogCallback implements ConfirmCallback {

    final IsExistUserClickListener listener;

    IsExistUserDialogCallback(final IsExistUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        if (listener.activity.entryType == SearchByType.IS_BY_LAGOU_NO.value) {
            IsExistUser.startAddMemberTask(listener.activity);
        } else if (listener.activity.entryType == SearchByType.IS_BY_PHONE_NO.value) {
            IsExistUser.startAddRelationTask(listener.activity);
        }

    }
}
