/*
 * Turns the result of a background version check into dialogs on the manager's context, running on
 * the handler's thread. A message with what 1 carries an AppVersion, and any other code means the
 * check failed. An update prompt appears whenever the server's version code is higher. The "latest
 * version" and failure prompts appear only when forceCheck is true, which UpdateManager passes
 * from its showtip flag.
 */
package com.ralvano.lago.app.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AppVersion;

final class CheckResultHandler extends Handler {

	final UpdateManager manager;
	
	private final boolean forceCheck;

	/**
	 * arg becomes forceCheck, which decides whether no-update and failure results are reported to
	 * the user.
	 */
	CheckResultHandler(UpdateManager manager, boolean arg) {
		super();
		this.manager = manager;
		forceCheck = arg;
	}

	@Override
    public final void handleMessage(Message msg) {
		// 如果当前是waiting不需要显示任何等待或者结果提示
		if(manager.progressDialog != null && !manager.progressDialog.isShowing()){
			return;
		}
		// The spinner is nulled as well as dismissed so that the next checkUpdate call creates a
		// fresh one instead of returning early.
		if (forceCheck && manager.progressDialog != null) {
			manager.progressDialog.dismiss();
			manager.progressDialog = null;
		}
		if (msg.what == 1) {
			manager.versionInfo = (AppVersion) msg.obj;
			if (manager.versionInfo != null) {
				// 版本判断
				if (manager.versionCode < manager.versionInfo.getVersionCode()) {
					// Stored in the manager because DownloadRunnable reads the URL from there once
					// the user picks "update now".
					manager.downloadUrl = manager.versionInfo.getDownloadUrl();
					manager.updateMessage = manager.versionInfo.getUpdateLog();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
					builder.setTitle(R.string.app_version_update);
					builder.setMessage(manager.updateMessage);
					builder.setPositiveButton(R.string.app_update_now, new UpdateNowClickListener(manager));
					builder.setNegativeButton(R.string.app_update_later, new LaterClickListener(manager));
					// Kept in a static field, so the prompt stays reachable after this handler is
					// gone.
					UpdateManager.updateDialog = builder.create();
					UpdateManager.updateDialog.show();
				}else {
					if (forceCheck){
						// The previous prompt is dismissed first so that at most one check prompt
						// is visible at a time.
						if (manager.checkDialog != null) {
							manager.checkDialog.dismiss();
							manager.checkDialog = null;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
						builder.setTitle(R.string.system_prompt);
						builder.setMessage(R.string.app_is_latest_version);
						builder.setPositiveButton(R.string.confirm, null);
						manager.checkDialog = builder.create();
						manager.checkDialog.show();
					}
				}
			}
		} else {
			if (forceCheck) {
				if (manager.checkDialog != null) {
					manager.checkDialog.dismiss();
					manager.checkDialog = null;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
				builder.setTitle(R.string.system_prompt);
				builder.setMessage(R.string.app_cannot_get_version_infors);
				builder.setPositiveButton(R.string.confirm, null);
				manager.checkDialog = builder.create();
				manager.checkDialog.show();
			}
		}	
	}
}
