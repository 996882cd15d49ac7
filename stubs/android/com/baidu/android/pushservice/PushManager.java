// Stand-in for the Baidu push SDK's PushManager (not served by any registry): it only remembers
// whether push work was started; no service, no network, no bind callback.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static boolean started;
    private static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
        started = true;
    }

    public static void stopWork(Context context) {
        started = false;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }
}
