/*
 * Checks on a background thread whether a mobile number is already an account and posts codes to a
 * handler. It sends 1 first, then 4 with the BindResult when the server code is "0", 5 with the
 * error code otherwise, or -1 with the AppException. RegisterPhoneHandler reads the obj of a 4 as
 * a BindResult.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.BindResult;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class PhoneCheckThread extends Thread {
    PhoneCheckThread(Register register, Handler handler1, String s) {
    	this.register = register;
        handler = handler1;
        accountNo = s;
    }
    @Override
    public final void run() {
        Message message = Message.obtain();
        // Sent before the blocking call so that the handler can show its progress dialog.
        handler.sendEmptyMessage(1);
        try{
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("accountNo", accountNo);
            map.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
            // The number is checked together with the country code chosen on the Register screen.
            map.put("mobileZoneId", register.countryCode);
            BindResult bindResult = UserApi.getInstance().checkAccountNo(register.appContext, map);
            String code = bindResult.getCode();
            // A null code, or one other than "0" or "1", is sent as 5 with the error code.
            message.what = 5;
            message.obj = bindResult.getErrorCode();
            if(code != null) {
                if(code.equals("0")) {
                    message.what = 4;
                    message.obj = bindResult;
                } else
                if(code.equals("1")) {
                    message.what = 5;
                    message.obj = bindResult.getErrorCode();
                }
            }
        } catch(AppException appException) {
            AppLogger.error(Register.TAG, appException.toString());
            // -1 hands the exception itself to the handler, which shows that exception's toast.
            message.what = -1;
            message.obj = appException;
        }
        // After the initial 1, this is the only message sent.
        handler.sendMessage(message);
    }

    private final Register register;
    private final Handler handler;
    private final String accountNo;
}
