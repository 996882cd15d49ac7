/*
 * Handles the version-check result for checkAndDownload. When what is 1 and the server's version
 * code is greater than the installed one, it stores the URL and log in the manager and starts the
 * download at once, without a prompt. Other results are ignored.
 */
package com.ralvano.lago.app.util;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.AppVersion;

final class DownloadStartHandler extends Handler {

	final UpdateManager manager;

	DownloadStartHandler(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
    public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			manager.versionInfo = (AppVersion) msg.obj;
			if (manager.versionInfo != null) {
				if (manager.versionCode < manager.versionInfo.getVersionCode()) {
					manager.downloadUrl = manager.versionInfo.getDownloadUrl();
					manager.updateMessage = manager.versionInfo.getUpdateLog();
					manager.startDownloadThread();
				}
			}
		}
	}
}
