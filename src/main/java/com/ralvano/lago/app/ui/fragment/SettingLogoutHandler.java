/*
 * Turns logout progress messages into UI. Code 1 opens a progress dialog kept in the fragment's
 * shared dialog field. Each handled code after that first dismisses the dialog if there is one,
 * then logs out and restarts at the entry screen, opens the exit screen, or shows a toast.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.ui.setting.ExitFromSetting;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * Result codes: 1 shows progress. 2, 5, 8 and 9 all clear login info and return to ChooseEntry. 4
 * opens ExitFromSetting. 6 only closes the dialog. -1 shows a retry toast. Other codes are
 * ignored. Once the fragment is detached, only the clearing of login info is done.
 */
final class SettingLogoutHandler extends Handler {

    /**
     * Gives access to the dialog field, appContext and activity. The handler can outlive the
     * fragment's attachment, which the guard below checks.
     */
    final SettingFragment fragment;

    SettingLogoutHandler(SettingFragment settingfragment) {
    	this.fragment = settingfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the user has left the settings screen the fragment has no activity, so a finished
        // logout only clears the login info.
        if (message.what != 1 && !fragment.isAdded()) {
            if (message.what == 2 || message.what == 5 || message.what == 8 || message.what == 9) {
                fragment.appContext.logout();
            }
            return;
        }
        if (message.what == 1) {
        	// The dialog is stored in fragment.dialog, which SettingCacheHandler also writes, and
        	// the later codes here dismiss whatever dialog that field holds.
        	fragment.dialog = CommonUtils.createProgressDialog(fragment.getActivity(), fragment.getString(R.string.setting_login_out_loading));
        	fragment.dialog.show();
        } else if (message.what == 2) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            // The local logout runs before ChooseEntry is launched with login_type 1, and finish
            // removes the settings host so that back does not return to it.
            fragment.appContext.logout();
            Intent intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else if (message.what == 4) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            Intent intent = new Intent(fragment.getActivity(), ExitFromSetting.class);
            // Unlike the logout codes, this does not finish the current activity, so returning
            // from ExitFromSetting lands back on the settings screen.
            intent.putExtra("exit_type", 1);
            fragment.startActivity(intent);
        } else if (message.what == 5) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            fragment.appContext.logout();
            Intent intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else if (message.what == 6) {
            // Leaves the login state and the screen unchanged.
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
        } else if (message.what == 8) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            fragment.appContext.logout();
            Intent intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else if (message.what == 9) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            fragment.appContext.logout();
            Intent intent = new Intent(fragment.getActivity(), ClassLookup.getSuffixedClass(ChooseEntry.class));
            intent.putExtra("login_type", 1);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else if (message.what == -1) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            // Toast duration 0 is Toast.LENGTH_SHORT, and nothing here retries the logout
            // automatically.
            Toast.makeText(fragment.getActivity(), "您暂时无法退出，请稍后再试！", 0).show();
        }
    }
}
