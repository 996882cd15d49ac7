// Stand-in for the Baidu Frontia SDK's FrontiaPushMessageReceiver (not served by any registry):
// a broadcast with the push SDK's message action is handed to onMessage, and one with its receive
// action and method "method_bind" (what PushManager.startWork sends) to onBind; the other
// callbacks are what the SDK declares and are never called by the stand-in.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final String EXTRA_MESSAGE = "message_string";
    private static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_RECEIVE.equals(intent.getAction())
                && "method_bind".equals(intent.getStringExtra("method"))) {
            try {
                JSONObject content = new JSONObject(
                        new String(intent.getByteArrayExtra("content"), StandardCharsets.UTF_8));
                JSONObject params = content.getJSONObject("response_params");
                onBind(context, intent.getIntExtra("error_msg", 0), params.getString("appid"),
                        params.getString("user_id"), params.getString("channel_id"),
                        content.getString("request_id"));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContent);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
