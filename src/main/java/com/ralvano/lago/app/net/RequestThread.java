package com.ralvano.lago.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class RequestThread extends Thread {
    final AsyncRequester requester;
    private final Handler handler;
    private final Context context;
    private final Map params;
    private final String url;
    
    RequestThread(final AsyncRequester requester, final Handler handler, final Context context,final String url,final Map params){
        super();
        this.requester = requester;
        this.handler = handler;
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void run() {
        // A response with no map, or with a code other than "0" or "1", is posted as what -2
        // with an exception describing the unexpected response.
        final Message message = Message.obtain();
        message.what = -2;
        message.obj = new Exception("Unexpected response");
        // Posted before the request starts, so onStart runs ahead of the result callback.
        handler.sendEmptyMessage(1);
        try {
            final String response = ResponseReader.request(context, this.url, "POST",
                    this.params);
            final Map<String, Object> map = JsonUtils.fromJsonToMap(response);
            if (map != null) {
                // "0" carries the result value, "1" an error code mapped to a message when known
                final String code = (String) map.get("code");
                if ("0".equals(code)) {
                    message.what = 99;
                    // The value is serialised back to JSON, so onSuccess always receives a string.
                    message.obj = JsonUtils.toJson(map.get("value"));

                } else if ("1".equals(code)) {
                    message.what = 100;
                    // String.valueOf turns a missing errorCode into "null". That text is passed on
                    // unless the table has that key.
                    final String errorCode = String
                            .valueOf(map.get("errorCode"));
                    if (AppContext.errorMessages
                            .containsKey(errorCode)) {
                        message.obj = AppContext.errorMessages
                                .get(errorCode);
                    } else {
                        message.obj = errorCode;

                    }

                }

            }
        } catch (final AppException e) {
            message.what = -1;
            message.obj = e;
        } catch (final Exception e) {
            message.what = -2;
            message.obj = e;
        }

        // Exactly one result message follows the what 1 message, whatever the outcome.
        handler.sendMessage(message);

    }

}
