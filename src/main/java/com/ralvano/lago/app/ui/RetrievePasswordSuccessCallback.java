/*
 * Confirming the reset-success dialog opens the login screen, reaching the activity through the
 * handler that created this callback.
 */
package com.ralvano.lago.app.ui;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.ui.login.Entry;

final class RetrievePasswordSuccessCallback implements ConfirmCallback {
    final RetrievePasswordByEmailHandler owner;

    RetrievePasswordSuccessCallback(RetrievePasswordByEmailHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // 跳转到登录页面
        owner.activity.openActivity(Entry.class);
    }
}
