/*
 * Sends the feedback text off the UI thread and reports back through the handler. It sends code 1
 * before the request, then one result message built from UserApi.addFeedback. FeedBackHandler
 * turns those codes into screen changes.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交反馈线程
 */
class FeedBackSubmitThread extends Thread {

    final FeedBack feedBack;
    private final Handler handler;
    private final String content;

    FeedBackSubmitThread(FeedBack feed, Handler handler, String content) {
        this.feedBack = feed;
        this.handler = handler;
        this.content = content;
    }

    @Override
    public void run() {
        // msg is sent as the failure 5 unless code "0" or an AppException arrives.
        Message msg = Message.obtain();
        // Tells the handler to show the loading dialog before the network call.
        handler.sendEmptyMessage(1);

        try {
            // The request body holds the single key content.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", content);
            SimpleResult back;

            back = UserApi.getInstance().addFeedback(feedBack.appContext, map);
            String code = back.getCode();
            // Code "0" means success; "1", a blank or other code means failure with a server
            // message.
            msg.what = 5;
            msg.obj = back.getMessage();
            if (CommonUtils.isNotBlank(code)) {
                if (code.equals("0")) {// 提交成功
                    msg.what = 4;
                } else if (code.equals("1")) {
                    // 失败
                    msg.what = 5;
                    msg.obj = back.getMessage();
                }
            }

        } catch (AppException e) {
            AppLogger.error(FeedBack.TAG, e.toString());
            // Code -1 carries the exception itself so the handler can let it show its own toast.
            msg.what = -1;
            msg.obj = e;
        }
        // Only AppException is caught, so any other exception ends the thread before this send.
        handler.sendMessage(msg);

    }
}
