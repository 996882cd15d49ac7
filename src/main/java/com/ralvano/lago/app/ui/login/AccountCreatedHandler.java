/*
 * Turns message codes from a background task into UI steps on the VerificationCode activity,
 * running on the looper thread this handler was created on. Code 1 shows a progress dialog stored
 * in activity.dialog. Codes 4, 5 and -1 first dismiss that dialog; the null check covers results
 * that arrive without a code 1. Code 4 saves the LoginResult in obj and opens the name-filling
 * guide, 5 maps obj through AppContext.errorMessages to a toast, and -1 shows the AppException in
 * obj.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class AccountCreatedHandler extends Handler {
    final VerificationCode activity;

    AccountCreatedHandler(VerificationCode verificationCode) {
        this.activity = verificationCode;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            activity.dialog = CommonUtils.createProgressDialog(activity, activity.getString(R.string.register_is_checking));
            activity.dialog.show();
        } else if (message.what == 2) {
            if (activity.dialog != null)
                activity.dialog.dismiss();
        } else if (message.what == 4) {
            if (activity.dialog != null)
                activity.dialog.dismiss();
            // The sender must put a LoginResult in obj for code 4, or this cast throws.
            LoginResult result = (LoginResult)message.obj;
            //保存用户信息到缓存
            if("+86".equals(activity.code)){
		        activity.appContext.saveLoginUser(result, HostingState.IS_NOT_HOSTING.value, RegisterType.MOBILE_ACCOUNT.value);
		    } else {
		    	activity.appContext.saveLoginUser(result, HostingState.IS_NOT_HOSTING.value, RegisterType.ABROAD_MOBILE_ACCOUNT.value);
		    }
            Bundle bundle = new Bundle();
            // The guide gets entryType 2 here, where NowCreatingHandler sends 3 for the same
            // screen.
            bundle.putInt("entryType", 2);
    		activity.openActivity(ClassLookup.getSuffixedClass(GuideFillinName.class), bundle);
    		activity.finishSilently();
        }  else if(message.what == 5) { 
        	if(activity.dialog != null)activity.dialog.dismiss();
    		// A code that is not a key in the map shows nothing beyond closing the dialog;
    		// String.valueOf turns a null obj into "null".
    		if(AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
        	activity.showToast(AppContext.errorMessages.get(String.valueOf(message.obj)));
        } else if(message.what == -1){
        	if(activity.dialog != null)activity.dialog.dismiss();
        	// If obj is null or not an AppException, the resulting exception is caught and only
        	// logged, so the looper thread keeps running.
        	try {
        		AppException e = (AppException)message.obj;
        		e.showToast(activity);
        	} catch(Exception ee) {
        		AppLogger.error(VerificationCode.TAG, ee.toString());
        	}
        }
    }
}
