/*
 * Confirm action of the clear-cache dialog opened by SettingClickListener; it reaches the fragment
 * through that listener and calls its clearCache.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class SettingClearCacheCallback implements ConfirmCallback {

    final SettingClickListener host;

    SettingClearCacheCallback(SettingClickListener settingclicklistener) {
    	this.host = settingclicklistener;
    }

    @Override
    public final void onConfirm() {
        host.fragment.clearCache();
    }
}
