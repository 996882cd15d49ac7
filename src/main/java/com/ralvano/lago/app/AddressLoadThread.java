/*
 * Loads region data off the calling thread: run opens the address.xml asset through CacheLists and
 * hands the stream to RegionParser.parseRegions, logging any IOException under AppContext's log
 * tag instead of letting it escape.
 */
package com.ralvano.lago.app;

import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CacheLists;
import com.ralvano.lago.app.util.RegionParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * @className com.ralvano.lago.app#AddressLoadThread
 */
final class AddressLoadThread extends Thread {
    final AppContext appContext;

    AddressLoadThread(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        try {
            InputStream inputStream = CacheLists.openAsset(appContext.getApplicationContext(), "address.xml");
            RegionParser.parseRegions(inputStream);
        } catch (IOException e) {
            AppLogger.error(AppContext.logTag, e.toString());
        }
    }
}
