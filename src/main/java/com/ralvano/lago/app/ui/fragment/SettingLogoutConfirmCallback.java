/*
 * Confirm action of the logout dialog. When the app context says the user cannot exit directly, it
 * hands off to the fragment's uploadDrafts. Otherwise it resets the visitor login, removes the
 * saved account key, logs out, opens ChooseEntry with login_type 1 and finishes the current
 * activity.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.util.ClassLookup;

final class SettingLogoutConfirmCallback implements ConfirmCallback{

    final SettingClickListener host;

    SettingLogoutConfirmCallback(SettingClickListener settingclicklistener) {
        host = settingclicklistener;
    }

    @Override
    public final void onConfirm() {
        if (!host.fragment.appContext.canExitDirectly()) {
            host.fragment.uploadDrafts();
        }else{
            host.fragment.appContext.saveVisitorLogin(host.fragment.getActivity(), false, false, null);
            host.fragment.appContext.removeKeys(new String[] {"lago_echo_account_no"});
            host.fragment.appContext.logout();
            Intent intent = new Intent(host.fragment.getActivity(), ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            host.fragment.startActivity(intent);
            // Finishing after startActivity keeps the old screen out of the back stack.
            host.fragment.getActivity().finish();
        }
    }
}
