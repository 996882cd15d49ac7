/*
 * Downloads the new APK on a background thread into a temporary file on external storage and
 * reports to the manager's handler with codes 1, 2, 0 and -1. It reads versionInfo, downloadUrl,
 * cancelled and context from UpdateManager, and writes the paths, sizes and progress back for
 * DownloadHandler to display. versionInfo must be set before run starts. An earlier APK signed
 * like this app is opened directly with no new download.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

final class DownloadRunnable implements Runnable {

	final UpdateManager manager;

	DownloadRunnable(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void run() {
		URL url;
		HttpURLConnection conn;
		File apkFile, tmpFile;
		// The server's version name is part of both file names, so each version gets its own APK
		// and temporary file.
		String apkName = "51lago_" + manager.versionInfo.getVersionName() + ".apk";
		String tmpName = "51lago_" + manager.versionInfo.getVersionName() + ".tmp";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			manager.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/lago/apk/";
			File dir = new File(manager.downloadDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			manager.apkPath = manager.downloadDir + apkName;
			manager.tmpPath = manager.downloadDir + tmpName;
		} 
		// Code 0 makes DownloadHandler close the dialog and report that no storage is available.
		if (manager.apkPath == null || manager.apkPath == "") {
			manager.handler.sendEmptyMessage(0);
			return;
		}
		apkFile = new File(manager.apkPath);
		if (apkFile.exists()){
			// A leftover APK is reused only if its package name and signers match; one that fails
			// the check is deleted and downloaded again.
			if (hasAppSignature(manager.context, apkFile)) {
				manager.downloadDialog.dismiss();
				File apkfile = new File(manager.apkPath);
				if (apkfile.exists()) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					manager.context.startActivity(i);
				}
				return;
			}
			apkFile.delete();
		}
		tmpFile = new File(manager.tmpPath);
		FileOutputStream fos = null;
		InputStream is = null;

		try {
			// Data goes to the .tmp file, which is renamed at the end of the stream, so an
			// interrupted download never leaves a complete-looking file at apkPath.
			fos = new FileOutputStream(tmpFile);
			url = new URL(manager.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			// 创建输入流
			is = conn.getInputStream();
			DecimalFormat df = new DecimalFormat("0.00");
			// Sizes are shown in megabytes with two decimals, e.g. 5242880 bytes / 1024 / 1024
			// gives "5.00MB".
			manager.totalSize = df.format((float) length / 1024 / 1024) + "MB";
			byte[] buffer = new byte[1024];
			int count = 0;
			int len = -1;
			do {
				len = is.read(buffer);
				count += len;
				manager.downloadedSize = df.format((float) count / 1024 / 1024) + "MB";
				// Percentage of bytes read, e.g. 2621440 of 5242880 bytes gives 50.
				manager.progress = (int) (((float) count / length) * 100);
				// 更新进度
				manager.handler.sendEmptyMessage(1);
				// read returns -1 at the end of the stream. Only then is the temporary file
				// renamed, and code 2 is sent only if the rename succeeds.
				if (len <= 0) {
					if (tmpFile.renameTo(apkFile)) {
						// 下载完毕
						manager.handler.sendEmptyMessage(2);
					}
					return;
				}
				// The loop ends when the stream ends or when a cancel listener sets cancelled,
				// which leaves the partial .tmp file in place.
				fos.write(buffer, 0, len);
			} while (!manager.cancelled);
		} catch (MalformedURLException e) {
			AppLogger.error(UpdateManager.TAG, e.toString());
			// Code -1 makes DownloadHandler close the dialog and show a download error.
			manager.handler.sendEmptyMessage(-1);
		} catch (IOException e) {
			AppLogger.error(UpdateManager.TAG, e.toString());
			manager.handler.sendEmptyMessage(-1);
		} finally {
			// Runs on every exit from the try, including the return after the rename.
			try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
			} catch(IOException e) {
				AppLogger.error(UpdateManager.TAG, e.toString());
			}
		}
	}

	/**
	 * Same signer and package check as in DownloadHandler, used here to decide whether an APK
	 * already on disk can be reused.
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
