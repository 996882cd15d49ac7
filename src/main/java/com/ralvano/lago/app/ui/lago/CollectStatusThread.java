/*
 * Worker thread that sends the detail screen's template, keyed by template id, source type and
 * source data id, to LagoApi.addMyStory. It posts one message to the handler: 4 for code "0", 5
 * with the error code otherwise, or -1 with the AppException.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class CollectStatusThread extends Thread {
    final MyLagoTemplateDetail detail;

    private final Handler handler;

    CollectStatusThread(MyLagoTemplateDetail detail, Handler handler) {
        this.detail = detail;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        Map<String, Object> params = new HashMap();
        try {
            params.put("myLagoBoxId", detail.templateId);
            params.put("sourceType", detail.template.getSourceType());
            params.put("sourceDataId", detail.template.getSourceDataId());
            SimpleResult result = LagoApi.getInstance().addMyStory(detail.appContext, params);
            String code = result.getCode();
            // A null code or any other code is sent as 5 with the error code.
            msg.what = 5;
            msg.obj = result.getErrorCode();
            // For code "0", obj keeps the error code set above, so a success message carries no
            // payload. The "1" branch sets the same values as the defaults.
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                }
            }
        } catch (AppException e) {
            AppLogger.error(MyLagoTemplateDetail.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // The message is sent outside the try, so the AppException path also reaches the handler.
        handler.sendMessage(msg);
    }
}
