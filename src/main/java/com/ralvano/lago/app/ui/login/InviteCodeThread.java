/*
 * Runs the invite-code login request off the calling thread and reports to a handler through
 * Message codes. It first sends 1, then builds the request map from the invite code and device
 * details and calls UserApi.inviteLogin. It then sends one outcome message: 4 with the LoginResult
 * when the code is "0", 5 with the error code otherwise, or -1 with the AppException.
 * LoginResultHandler handles these codes and casts the obj of a 4 to LoginResult.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class InviteCodeThread extends Thread {
    InviteCodeThread(RequestCode requestCode, Handler handler1, String s) {
    	this.requestCode = requestCode;
        handler = handler1;
        inviteCode = s;
    }

    @Override
    public final void run()  {
        // The outcome message is obtained up front, and whichever branch runs fills it in, so the
        // single sendMessage at the end carries that outcome.
        Message message = Message.obtain();
        // Code 1 is sent before the request so that the handler can show its progress dialog while
        // this thread blocks.
        handler.sendEmptyMessage(1);
        try{
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("inviteCode", inviteCode);
            map.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
            map.put("host", NetworkUtils.getHostAddress());
            map.put("uniqueCode", AppContext.getChannel(requestCode));
            map.put("deviceNo", requestCode.appContext.getDeviceNo());//客户端设备号
            map.put("deviceType", ClientType.ANDROID.code);// 客户端类型
            map.put("version", DeviceInfoUtil.getVersionName(requestCode));//客户端版本号
            // An AppException thrown by this call is turned into code -1 by the catch below.
            LoginResult loginResult = UserApi.getInstance().inviteLogin(requestCode.appContext, map);
            String code = loginResult.getCode();
            // "0" sends a LoginResult as 4. "1" or anything else sends the error code as 5.
            message.what = 5;
            message.obj = loginResult.getErrorCode();
            if(code != null)
            {
                if(code.equals("0"))
                {
                    message.what = 4;
                    message.obj = loginResult;
                } else
                if(code.equals("1"))
                {
                    message.what = 5;
                    message.obj = loginResult.getErrorCode();
                }
            }
        } catch(AppException appException) {
            AppLogger.error(RequestCode.TAG, appException.toString());
            // -1 carries the exception itself, so the handler can show that exception's own toast.
            message.what = -1;
            message.obj = appException;
        }
        // Sent for both success and failure; the handler dismisses its dialog on 4, 5 and -1.
        handler.sendMessage(message);
    }

    private final RequestCode requestCode;
    private final Handler handler;
    private final String inviteCode;
}
