/*
 * Dismiss action of the clear-cache dialog. It does nothing, so declining leaves the cache and the
 * settings screen as they were.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.enums.DismissCallback;

final class SettingClearCacheCancelCallback implements DismissCallback {

    final SettingClickListener host;

    SettingClearCacheCancelCallback(SettingClickListener settingclicklistener) {
    	this.host = settingclicklistener;
    }

    @Override
    public final void onDismiss() {
    }
}
