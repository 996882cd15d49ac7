/*
 * Reacts on the Register screen to the codes posted by the phone-number check: 1 shows a progress
 * dialog, and 2, 4, 5 and -1 dismiss it. On 4, a number that is already bound only shows a toast.
 * Otherwise, if the result has a non-blank uuid, the handler opens VerificationCode with the
 * phone, uuid, country code and account details. The requestType given at construction decides
 * which verification_type extra that screen receives.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.BindResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;

final class RegisterPhoneHandler extends Handler {
    RegisterPhoneHandler(Register register,int i) {
    	this.register = register;
    	requestType = i;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1)
        {
        	register.progressDialog = CommonUtils.createProgressDialog(register, register.getString(R.string.register_wait_by_network_request));
        	register.progressDialog.show();
        } else
        if(message.what == 2)
        {
            if(register.progressDialog != null)
            	register.progressDialog.dismiss();
        } else
        if(message.what == 4)
        {
        	if(register.progressDialog != null){
        		register.progressDialog.dismiss();
        	}
            BindResult bindResult = (BindResult)message.obj;
            // A bound number stops here and does not go on to verification.
            if(bindResult.isAccountBound()){
            	//该手机号已被注册
            	register.showShortToast(register.getString(R.string.entry_register_phone_has_binded));
            } else {
                String uuid = bindResult.getUuid();
                // A blank uuid shows the failure toast and returns before any Intent is built.
                if(com.ralvano.lago.app.util.CommonUtils.isBlank(uuid)) {
                	register.showToast(register.getString(R.string.entry_register_phone_binded_failed));
                    return;
                }
                Intent intent = new Intent(register, com.ralvano.lago.app.ui.login.VerificationCode.class);
                // The number is read from the edit field when the reply arrives, not when the
                // request was sent.
                intent.putExtra("mobile", register.phoneEdit.getText().toString());
                intent.putExtra("uuid", uuid);
                intent.putExtra("code", register.countryCode);
                intent.putExtra("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
                intent.putExtra("partyTypeId", GeneralType.GENERAL_TYPE.value);
                // Maps requestType to verification_type: 4 gives 3, 7 gives 8 and 17 gives 9,
                // while 5 and 6 keep their own value; any other requestType adds no
                // verification_type extra.
                if(requestType == 4) {
                    intent.putExtra("verification_type", 3);
                } else
                if(requestType == 7) {
                    intent.putExtra("verification_type", 8);
                } else
                if(requestType == 5) {
                    intent.putExtra("verification_type", 5);
                } else
                if(requestType == 6) {
                    intent.putExtra("verification_type", 6);
                } else
                if(requestType == 17) {
                    intent.putExtra("verification_type", 9);
                }
                register.startActivity(intent);
                register.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } else
        if(message.what == 5)
        {
        	if(register.progressDialog != null)
        		register.progressDialog.dismiss();
            // A code with no entry in AppContext.errorMessages only dismisses the dialog.
            if(com.ralvano.lago.app.AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
            	register.showToast((String)com.ralvano.lago.app.AppContext.errorMessages.get(String.valueOf(message.obj)));
        } else
        if(message.what == -1)
        {
        	if(register.progressDialog != null)
        		register.progressDialog.dismiss();
            try{
            	AppException appException = (AppException)message.obj;
            	appException.showToast(register);
            } catch(Exception e) {
                AppLogger.error(Register.TAG, e.toString());
            }
        }
    }

    private final Register register;
    /**
     * Set once at construction; it chooses the verification flow on success.
     */
    private final int requestType;
}
