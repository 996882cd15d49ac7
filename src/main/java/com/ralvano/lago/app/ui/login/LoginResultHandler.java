/*
 * Turns the codes posted during invite-code login into UI steps on the RequestCode screen: 1 shows
 * a progress dialog, and 2, 4, 5 and -1 dismiss it. Code 4 carries a LoginResult. From it the
 * handler reports a usage log, picks the next screen from the register and first-login flags,
 * saves the user and starts that screen. Code 5 carries an error code that is looked up in
 * AppContext.errorMessages, and -1 carries an AppException that shows its own toast.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class LoginResultHandler extends Handler {
    LoginResultHandler(RequestCode requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
        	requestCode.progressDialog = CommonUtils.createProgressDialog(requestCode, requestCode.getString(R.string.login_now_logining));
        	requestCode.progressDialog.show();
        } else
        if(message.what == 2) {
            if(requestCode.progressDialog != null)
            	requestCode.progressDialog.dismiss();
        } else
        if(message.what == 4)
        {
            if(requestCode.progressDialog != null)
            	requestCode.progressDialog.dismiss();
            CommonUtils.reportAppUseLog(requestCode, LoginScene.LOGIN.code);//上传应用使用日志
            // The cast relies on the sender putting a LoginResult in obj for code 4, as
            // InviteCodeThread does.
            LoginResult loginResult = (LoginResult)message.obj;
            Intent intent = new Intent();
            // isRegister is checked first, so a result that is both registering and first-time
            // goes to Login with login_type 2 and the mobile number and zone.
            if(loginResult.isRegister()) {
                intent.setClass(requestCode, Login.class);
                intent.putExtra("login_type", 2);
                intent.putExtra("mobile", loginResult.getMobileNo());
                intent.putExtra("zone", loginResult.getMobileZoneId());
            } else
            if(loginResult.isFirst())
            {
                // A first login that is not registering goes to the class
                // ClassLookup.getSuffixedClass returns for GuideFillinName, with entryType 3 and
                // the user's name; all other results go to Main.
                intent.setClass(requestCode, ClassLookup.getSuffixedClass(GuideFillinName.class));
                intent.putExtra("entryType", 3);
                intent.putExtra("name", loginResult.getUserInfo().getName());
            } else {
                intent.setClass(requestCode, Main.class);
            }
            // The user is saved as not hosting with the invite-code register type before the
            // chosen screen starts.
            requestCode.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.INVITE_CODE_ACCOUNT.value);
            requestCode.startActivity(intent);
            requestCode.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else
        if(message.what == 5)
        {
            if(requestCode.progressDialog != null)
            	requestCode.progressDialog.dismiss();
            // The code is turned into text with String.valueOf, so a null obj looks up "null"; a
            // code without an entry only dismisses the dialog.
            if(com.ralvano.lago.app.AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
            	requestCode.showToast((String)com.ralvano.lago.app.AppContext.errorMessages.get(String.valueOf(message.obj)));
        } else
        if(message.what == -1)
        {
            if(requestCode.progressDialog != null)
            	requestCode.progressDialog.dismiss();
            try{
            	// The cast and the toast are wrapped so that a failure in either is only logged
            	// under RequestCode's tag.
            	AppException appException = (AppException)message.obj;
            	appException.showToast(requestCode);
            }
            catch(Exception e) {
                AppLogger.error(RequestCode.TAG, e.toString());
            }
        }
    }

    private final RequestCode requestCode;
}
