/*
 * Runnable that shows the message as a short toast with the given context, without cancelling
 * earlier toasts.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	private final Context context;
	private final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
}
