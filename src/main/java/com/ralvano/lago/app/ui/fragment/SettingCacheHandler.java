/*
 * Turns SettingCacheClearThread's messages into UI: 1 shows a progress dialog, 2 reports success
 * and resets the cache label, and any other value reports failure.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

final class SettingCacheHandler extends Handler {

    final SettingFragment fragment;

    SettingCacheHandler(SettingFragment settingfragment) {
    	fragment = settingfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
        	// The dialog is kept in fragment.dialog, the same field SettingLogoutHandler writes,
        	// so whichever handler ran last owns it.
        	fragment.dialog = CommonUtils.createProgressDialog(fragment.getActivity(), fragment.getString(R.string.setting_cache_delete_caching));
        	fragment.dialog.show();
        } else if (message.what == 2) {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.setting_cache_delete_cache_success), 0).show();
            // The label is set to 0KB directly rather than by measuring the cache again. Toast
            // duration 0 is LENGTH_SHORT.
            fragment.cacheSizeText.setText(fragment.getString(R.string.setting_cache, "0KB"));
        } else {
            if (fragment.dialog != null) {
            	fragment.dialog.dismiss();
            }
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.setting_cache_delete_cache_fail), 0).show();
        }
    }
}
