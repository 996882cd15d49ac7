/*
 * Posts the same request fields as LoginTask, but to UserApi.forgetPwd, on a background thread and
 * reports to the handler. Code 1 is sent before the network call, and exactly one result message
 * follows. That message is 4 with the LoginResult when the code is "0", 5 with the error code for
 * "1", null or any other code, and -1 with the AppException when the call throws. The activity's
 * uuid, mobile, accountType, code and partyTypeId are read at run time.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class RegisterTask extends Thread {
    final VerificationCode activity;
    private final String authCode;
    private final Handler handler;

    RegisterTask(VerificationCode verificationCode, Handler handler, String authCode) {
        this.activity = verificationCode;
        this.handler = handler;
        this.authCode = authCode;
    }

    @Override
    public final void run() {
    	// One message is obtained before the call so both the result path and the catch path fill
    	// the same object; it is sent once, after the try.
    	Message msg = Message.obtain();
    	handler.sendEmptyMessage(1);
        try{
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("uuid", activity.uuid);
            param.put("authCode", authCode);
            param.put("accountNo", activity.mobile);
            param.put("accountType", activity.accountType);
            param.put("mobileZoneId", activity.code);
            param.put("partyTypeId", activity.partyTypeId);
            // Host, device number and version are gathered on this worker thread when the request
            // is built.
            param.put("host", NetworkUtils.getHost());
            param.put("deviceNo", activity.appContext.getDeviceNo());
            param.put("deviceType", ClientType.ANDROID.code);
            param.put("version", DeviceInfoUtil.getVersionName(activity));
            LoginResult result = UserApi.getInstance().forgetPwd(activity.appContext, param);
            String code = result.getCode();
            // A null or unknown code is sent as 5 with the error code.
            msg.what = 5;
            msg.obj = result.getErrorCode();
            if(code != null){
                if(code.equals("0")){
                    msg.what = 4;
                    // Only code "0" puts the result object in obj. Example: code "1" with error
                    // code E gives what 5 and obj E, which the receiver looks up as a string.
                    msg.obj = result;
                } else if(code.equals("1")){
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                }
            }
        }  catch(AppException e){
        	AppLogger.error(VerificationCode.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
