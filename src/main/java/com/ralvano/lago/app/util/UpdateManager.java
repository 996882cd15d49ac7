/*
 * Runs in-app updating. It checks the server's version on a background thread, compares it with
 * the installed versionCode, then either prompts the user or downloads directly, and shows
 * download progress. Its package-private fields are the state shared by the threads, handlers and
 * listeners in this package, and getInstance reuses one instance. checkUpdate or checkAndDownload
 * must run first, because they set the context and versionCode that the rest relies on.
 */
package com.ralvano.lago.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AppVersion;

/**
 * 应用程序更新工具包
 *
 */
public class UpdateManager {

	/**
	 * Log tag used by the helper classes.
	 */
	final static String TAG = UpdateManager.class.getSimpleName();

	private static UpdateManager instance;

	Context context;

	/**
	 * The paths are filled in by DownloadRunnable when external storage is mounted.
	 */
	String updateMessage = "", downloadUrl = "", downloadDir = "", apkPath = "", tmpPath = "";

	AppVersion versionInfo;
	
	/**
	 * Installed version code, set by loadLocalVersionCode; if the lookup fails it keeps its
	 * previous value, which starts at 0.
	 */
	int versionCode;

	ProgressBar progressBar;

	int progress;

	/**
	 * Set by the cancel listeners and read by the download loop; getInstance resets it.
	 */
	boolean cancelled;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
	 * first getInstance call must happen on a thread with a Looper.
	 */
	Handler handler = new DownloadHandler(this);
	
	Dialog downloadDialog;

	ProgressDialog progressDialog;

	Dialog checkDialog;

	TextView progressText;

	/**
	 * Megabyte strings written by the download thread and shown when code 1 arrives.
	 */
	String totalSize, downloadedSize;

	private Thread downloadThread;

	/** 下载新版 apk 并通知下载进度 */
	private Runnable downloadTask = new DownloadRunnable(this);

	/**
	 * Creates the instance lazily without locking. cancelled is cleared on every call so that an
	 * earlier cancel cannot stop a new download.
	 */
	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		instance.cancelled = false;
		return instance;
	}
	
	private void loadLocalVersionCode(){
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/** 开启新线程去联网下载最新版的 apk */
	final void startDownloadThread() {
		// Each call starts a new thread over the same runnable, and the field keeps only the
		// latest thread.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * 检查新版本，有更新时直接下载
	 */
	public final void checkAndDownload(Context context) {
		// Shows the progress dialog before the check. DownloadStartHandler starts the download
		// only if the server's version is newer.
		this.context = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.app_is_downloading_new_version);
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, new DownloadCancelClickListener(this));
		builder.setOnCancelListener(new DownloadCancelListener(this));
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// versionCode must be loaded before the result of the check thread is compared with it.
		loadLocalVersionCode();
		Handler handler = new DownloadStartHandler(this);
		Thread checkthread = new DownloadCheckThread(this, handler);
		checkthread.start();
	}

	/**
	 * 检查软件是否有更新版本
	 */
	public final  void checkUpdate(Context context, boolean showtip) {
		this.context = context;
		loadLocalVersionCode();
		if (showtip) {
			// With showtip, the first call creates a spinner. Later calls return early while the
			// spinner or a result prompt is visible, so repeated taps do not start parallel
			// checks.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this.context, null, this.context.getString(R.string.app_is_checking), true, true);
			} else if (progressDialog.isShowing() || (null != checkDialog && checkDialog.isShowing())) {
				return;
			}
		}
		
		// showtip decides whether CheckResultHandler reports "already latest" and failure
		// outcomes.
		Handler handler = new CheckResultHandler(this, showtip);
		new VersionCheckThread(this, handler).start();
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	public final void showDownloadDialog() {
		// Relies on the context and versionInfo from an earlier check; the "update now" button of
		// the update prompt calls it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_is_downloading_new_version);
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, new UpdateNowCancelClickListener(this));
		builder.setOnCancelListener(new LaterCancelListener(this));
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		startDownloadThread();
	}

	/**
	 * Update prompt created by CheckResultHandler and held statically.
	 */
	public static Dialog updateDialog;
}
