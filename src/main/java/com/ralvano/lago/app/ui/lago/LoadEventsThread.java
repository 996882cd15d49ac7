/*
 * Reads the lago's cycle events from DraftDao on a background thread and replaces
 * LagoDetails.lagoEventIds with their ids. The first event becomes the current one, and that event
 * and its comments are then loaded with the same mode.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

final class LoadEventsThread extends Thread {

	private final int mode;
	final LagoDetails details;

	LoadEventsThread(final LagoDetails details, final int mode) {
		this.details = details;
		this.mode = mode;
	}

	@Override
	public final void run() {
		try {
			// Mode 1 gives isUp false and isLast true, 2 gives true and true, and 3 gives true and
			// false. Any other mode gives false and false.
			boolean isUp = false;
			boolean isLast = true;
			if (mode == 1) {
				isUp = false;
			} else if (mode == 3) {
				isUp = true;
				isLast = false;
			} else if (mode == 2) {
				isUp = true;
			} else {
				isLast = false;
			}
			List<LagoEvent> events = DraftDao
					.getInstance(details.appContext).getCycleEvents(
							details.lagoId,
							details.appContext.getPartyId(),
							new ArrayList<LagoEvent>(), isUp, isLast);
			details.lagoEventIds.clear();
			for (LagoEvent event : events) {
				details.lagoEventIds.add(event.getEventId());
			}
			// With no events, the previous lagoEventId is kept and still loaded, even though the
			// id list is now empty.
			if (events.size() > 0) {
				LagoEvent event = events.get(0);
				details.lagoEventId = event.getEventId();
			}
			details.loadLagoEvent(details.lagoEventId);
			details.loadComments(mode,details.lagoEventIds);
		} catch (AppException e) {
			// Only AppException is caught. When one ends the try early, the later loads inside it
			// do not run.
			AppLogger.errorWithException("LagoDetails", e.toString(), e);
		}
	}
}
