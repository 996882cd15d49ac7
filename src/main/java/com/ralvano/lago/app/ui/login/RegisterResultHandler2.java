/*
 * Reacts on the Register screen to the codes posted by a registration check: 1 shows a progress
 * dialog, and 2, 4, 5 and -1 dismiss it. Unlike RegisterPhoneHandler, a 4 carries JSON text. When
 * that text's isRegister flag is true and a uuid is present, VerificationCode opens with
 * verification_type 2; a number that is not registered gets a toast instead. 5 looks up an error
 * text, and -1 shows the AppException's toast.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class RegisterResultHandler2 extends Handler {
    RegisterResultHandler2(Register register) {
    	this.register = register;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1)
        {
        	register.progressDialog = CommonUtils.createProgressDialog(register, register.getString(R.string.register_wait_by_network_request));
        	register.progressDialog.show();
        } else
        if(message.what == 2) {
            if(register.progressDialog != null)
            	register.progressDialog.dismiss();
        } else
        if(message.what == 4) {
        	if(register.progressDialog != null) {
        		register.progressDialog.dismiss();
        	}
            // obj goes through String.valueOf, so it is expected to hold the JSON reply text.
            Map<String, Object> map = JsonUtils.fromJsonToMap(String.valueOf(message.obj));
            // isRegister is read as a string and parsed by CommonUtils.parseBoolean; a non-string
            // JSON value would fail this cast.
            String isRegister = (String)map.get("isRegister");
            Intent intent = new Intent();
            // Only an already registered number may continue, the reverse of RegisterPhoneHandler,
            // which continues only for an unbound number.
            if(com.ralvano.lago.app.util.CommonUtils.parseBoolean(isRegister)){
                String uuid = (String)map.get("uuid");
                // A blank uuid shows the R.string.login_forget_password_failed text and returns
                // before any screen opens.
                if(com.ralvano.lago.app.util.CommonUtils.isBlank(uuid)) {
                	register.showToast(register.getString(R.string.login_forget_password_failed));
                    return;
                }
                intent.setClass(register, VerificationCode.class);
                intent.putExtra("mobile", register.phoneEdit.getText().toString());
                intent.putExtra("uuid", uuid);
                intent.putExtra("code", register.countryCode);
                intent.putExtra("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
                intent.putExtra("partyTypeId", GeneralType.GENERAL_TYPE.value);
                intent.putExtra("verification_type", 2);
                register.startActivity(intent);
                register.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                register.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
            	// A number that isn't registered stays on this screen with a toast.
            	register.showToast(register.getString(R.string.entry_register_phone_no_register));
            }
        } else
        if(message.what == 5){
        	if(register.progressDialog != null)
        		register.progressDialog.dismiss();
        	if(com.ralvano.lago.app.AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
        		register.showToast((String)com.ralvano.lago.app.AppContext.errorMessages.get(String.valueOf(message.obj)));
        } else
        if(message.what == -1) {
        	if(register.progressDialog != null)
        		register.progressDialog.dismiss();
            try {
            	AppException appException = (AppException)message.obj;
            	appException.showToast(register);
            } catch(Exception e) {
                AppLogger.error(Register.TAG, e.toString());
            }
        }
    }

    /**
     * The screen whose dialog, phone field and country code this handler uses.
     */
    private final Register register;
}
