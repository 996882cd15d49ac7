/*
 * Loads family-related data on a background thread and reports the outcome to the handler as what
 * 1 on success, or what -1 after an AppException is logged.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class DataInitThread extends Thread {
	
	private final Handler handler;
	private final AppContext context;
	
	DataInitThread(Handler handler, AppContext context) {
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		
		try {
			// The three loads run in order with the current party and family ids. An AppException
			// in any of them skips the rest and reports -1.
			FamilySyncManager familySyncMgr = FamilySyncManager.getInstance(context);
			familySyncMgr.loadInteractStatus(context.getPartyId(), true);
			familySyncMgr.fetchFamily(Long.valueOf(context.getCurrentFamilyId()), true);
			familySyncMgr.loadPartyData(Long.valueOf(context.getPartyId()), Long.valueOf(context.getCurrentFamilyId()), true);
			
			msg.what = 1;
		} catch (AppException e) {
			AppLogger.error(CommonUtils.tag, e.toString());
			msg.what = -1;
		}
		
		handler.sendMessage(msg);
	}
}
