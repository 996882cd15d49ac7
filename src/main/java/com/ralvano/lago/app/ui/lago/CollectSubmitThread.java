/*
 * Worker thread that asks LagoApi.cancelMyStore to drop the detail screen's template from the
 * collection. It then posts one message to the handler: 4 with the payload, 5 with the error code,
 * or -1 with the AppException.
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

final class CollectSubmitThread extends Thread {
    final MyLagoTemplateDetail detail;

    private final Handler handler;

    CollectSubmitThread(MyLagoTemplateDetail detail, Handler handler) {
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
            SimpleResult result = LagoApi.getInstance().cancelMyStore(detail.appContext, params);
            String code = result.getCode();
            if (code != null) {
                // On success, the local store entry is deleted with the same four keys and
                // isCollected is cleared before the message is sent, so the handler sees the
                // updated flag.
                if (code.equals("0")) {
                    detail.store.deleteTemplate(detail.appContext.getPartyId(), detail.templateId, detail.template.getSourceType(), detail.template.getSourceDataId());
                    detail.isCollected = false;
                    msg.what = 4;
                    msg.obj = result.getPayload();
                } else if (code.equals("1")) {
                    // Code "1" sets isCollected back to true. A null or other code leaves
                    // isCollected as it was and sends what 0.
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                    detail.isCollected = true;
                }
            }
        } catch (AppException e) {
            AppLogger.error(MyLagoTemplateDetail.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
