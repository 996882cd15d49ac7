/*
 * Runs the full set of LagoService syncs in a fixed order on a background thread, logging start
 * and success markers.
 */
package com.ralvano.lago.app.enums;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.AppLogger;

final class SyncBasicDataThread extends Thread {

	private final AppContext context;
	
	SyncBasicDataThread(AppContext context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			AppLogger.error(CommonUtils.tag, "Start Syncing Basic Data ...");
			
			LagoService service = LagoService.getInstance(context);
			// An exception from any sync stops the remaining ones. It is logged, and the success
			// marker is skipped.
			service.syncLagos();
			service.syncPlanes();
			service.syncMessages();
			service.syncBeans();
			service.syncTeams();
			service.syncAchievements();
			service.syncPages();
			
			AppLogger.error(CommonUtils.tag, "Sync Basic Data Successfully!");
		} catch (Exception e) {
			AppLogger.error(CommonUtils.tag, e.toString());
		}
	}
}
