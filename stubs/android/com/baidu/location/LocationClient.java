// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): no GPS or
// network. start() and, while started, requestLocation() report to every registered listener the
// location that the run set with LocationClient.setLocation (nothing when none was set).
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation location;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The run's (or test's) set-up: the fix that every client reports from now on. */
    public static void setLocation(BDLocation location) {
        LocationClient.location = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** 0 when a fix was asked for, 1 when the client is not started (as the SDK answers). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
