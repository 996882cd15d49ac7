/*
 * Loads the team templates on a background thread through LagoService.getTeams(true) and stores
 * them in CreateFamily.templates. A failure is only logged, leaving the field as it was, and
 * nothing signals completion.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.util.AppLogger;

final class FamilyLoadThread extends Thread {
    final CreateFamily family;

    FamilyLoadThread(CreateFamily createFamily) {
        this.family = createFamily;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            this.family.templates = LagoService.getInstance(this.family.appContext).getTeams(true);
        } catch (Exception e) {
            AppLogger.error(CreateFamily.TAG, e.toString());
        }
    }
}
