/*
 * Applies the messages DownloadRunnable sends through the manager's handler to the download
 * dialog, on the handler's thread. Code 1 refreshes the progress bar and size text from manager
 * fields. Code 2 checks the finished APK and opens it for installation. Code 0 reports that no
 * storage is available and -1 reports a download error. Codes 2, 0 and -1 dismiss the dialog.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.lago.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class DownloadHandler extends Handler {

	final UpdateManager manager;

	DownloadHandler(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 正在下载
			manager.progressBar.setProgress(manager.progress);
			manager.progressText.setText(manager.downloadedSize+"/"+manager.totalSize);
			break;
		case 2: // 下载完毕
			manager.downloadDialog.dismiss();
			File apkfile = new File(manager.apkPath);
			// If the file is missing, the dialog is closed and nothing else is shown.
			if (apkfile.exists()) {
				// Installation is offered only when the archive's package name and signers match
				// this app's. Otherwise the file is deleted so that the next attempt downloads it
				// again.
				if (hasAppSignature(manager.context, apkfile)) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					manager.context.startActivity(i);
				} else {
					apkfile.delete();
					Toast.makeText(manager.context, R.string.app_down_error, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 0:
			manager.downloadDialog.dismiss();
			Toast.makeText(manager.context, manager.context.getString(R.string.app_cannot_download_withnot_sdcard), Toast.LENGTH_SHORT).show();
			break;
		case -1:
			manager.downloadDialog.dismiss();
			Toast.makeText(manager.context, R.string.app_down_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Compares signer sets as HashSets, so order and duplicates do not matter. Returns false for
	 * an archive that cannot be parsed, has no signatures, or names another package.
	 */
	private static boolean hasAppSignature(Context context, File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
