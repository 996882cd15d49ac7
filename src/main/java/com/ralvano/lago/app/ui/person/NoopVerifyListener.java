/*
 * Dismiss callback whose onDismiss does nothing, so closing the dialog it is given to changes no
 * state.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.enums.DismissCallback;

/**
 * 验证状态取消监听器 -- 没有任何操作
 *
 */
final class NoopVerifyListener implements DismissCallback {

    final BindEmailClickListener host;

    NoopVerifyListener(BindEmailClickListener host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        /**
         *           Noop
         */
    }
}
