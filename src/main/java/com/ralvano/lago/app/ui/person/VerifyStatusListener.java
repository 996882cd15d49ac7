/*
 * On confirm, asks the bind-email screen to request a code. It passes NOT_VERIFY's value when the
 * loaded account's verified flag equals it, and VERIFY's value for any other flag.
 * bindEmail.userBean must already be loaded.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.VerifyState;

/**
 * 验证状态确认监听器
 *
 */
final class VerifyStatusListener implements ConfirmCallback {

    final BindEmailClickListener host;

    VerifyStatusListener(BindEmailClickListener host) {
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        if (VerifyState.NOT_VERIFY.value == host.bindEmail.userBean.getVerifiedFlag()) {
            host.bindEmail.requestCode(VerifyState.NOT_VERIFY.value);
        } else {
            host.bindEmail.requestCode(VerifyState.VERIFY.value);
        }
    }
}
