// Stand-in for the Baidu statistics SDK's StatService (not served by any registry): it only
// remembers the settings it was given and which page is resumed; nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private static int sessionTimeOut;
    private static int logSenderDelayed;
    private static SendStrategyEnum sendStrategy;
    private static int sendInterval;
    private static String resumedPage;

    public static void setSessionTimeOut(int seconds) {
        sessionTimeOut = seconds;
    }

    public static void setLogSenderDelayed(int seconds) {
        logSenderDelayed = seconds;
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval) {
        sendStrategy = strategy;
        sendInterval = interval;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }
}
