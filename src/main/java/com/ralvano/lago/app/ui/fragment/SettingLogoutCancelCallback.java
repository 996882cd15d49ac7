/*
 * Dismiss action of the logout dialog from SettingClickListener. It does nothing, so declining
 * keeps the user logged in.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.enums.DismissCallback;

final class SettingLogoutCancelCallback implements DismissCallback {

    final SettingClickListener host;

    SettingLogoutCancelCallback(SettingClickListener settingclicklistener) {
    	host = settingclicklistener;
    }

    @Override
    public final void onDismiss() {
    }
}
