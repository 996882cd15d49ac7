// Stand-in for the Baidu push SDK's PushManager (not served by any registry): startWork binds as
// the push service does, with a RECEIVE broadcast to the app's package that carries the bind
// result (method "method_bind", error 0, and as "content" the app id of the api key with a user id
// and a channel id of the stand-in's making, the same for each bind); stopWork forgets the start.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class PushManager {

    private static boolean started;
    private static final Random random = new Random();
    private static final String userId = String.valueOf(1000000000L + random.nextInt(1000000000));
    private static final String channelId = String.valueOf(1000000000L + random.nextInt(1000000000));

    public static void startWork(Context context, int loginType, String apiKey) {
        started = true;
        String content = "{\"request_id\":\"" + random.nextInt(1000000) + "\",\"response_params\":{\"appid\":\""
                + (apiKey.hashCode() & 0x7fffffff) + "\",\"user_id\":\"" + userId + "\",\"channel_id\":\""
                + channelId + "\"}}";
        Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        bind.setPackage(context.getPackageName());
        bind.putExtra("method", "method_bind");
        bind.putExtra("error_msg", 0);
        bind.putExtra("content", content.getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(bind);
    }

    public static void stopWork(Context context) {
        started = false;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }
}
