/*
 * Shows a short toast from the activity. It first cancels the one held in the shared
 * CommonUtils.toast, so a new message replaces the old one instead of queueing behind it.
 */
package com.ralvano.lago.app.enums;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

	private final Activity activity;
	private final String message;
	
	ShowToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	public final void run() {
		if (CommonUtils.toast != null) {
			CommonUtils.toast.cancel();
			CommonUtils.toast = null;
		}
		CommonUtils.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		CommonUtils.toast.show();
	}	
}
