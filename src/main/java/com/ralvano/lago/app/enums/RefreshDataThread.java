/*
 * Runs LagoService.syncLagos on a background thread. Any exception is logged and swallowed, and no
 * handler is told of the outcome.
 */
package com.ralvano.lago.app.enums;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.AppLogger;

final class RefreshDataThread extends Thread {

	private final AppContext context;
	
	RefreshDataThread(AppContext context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			LagoService.getInstance(context).syncLagos();
		} catch (Exception e) {
			AppLogger.error(CommonUtils.tag, e.toString());
		}
	}
}
