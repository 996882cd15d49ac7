/*
 * Defers a call to runOnDataLoaded with a stored what code and Message, so the call runs whenever
 * and wherever this Runnable is posted.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class MyCollectRemindMessageRunnable implements Runnable {

	final MyCollectRemind_ collectRemind;

	private final Message message;

	private final int what;

	MyCollectRemindMessageRunnable(MyCollectRemind_ remind, int what,
			Message message) {
		collectRemind = remind;
		this.what = what;
		this.message = message;
	}

	@Override
	public final void run() {
		MyCollectRemind_.runOnDataLoaded(collectRemind, what, message);
	}
}
