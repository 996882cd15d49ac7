/*
 * Handles the reply to an account-binding request for the BindForAccount screen. onStart shows a
 * progress dialog, and every outcome callback dismisses it before reporting. On success the JSON
 * reply is copied into a LoginResult, including its nested userInfo object; the user is saved for
 * QQ or Weibo entry types, then Main opens and a login usage log is reported. The dialog lives in
 * the activity's loadingDialog field, so onStart must run first for the later dismissals to close
 * it; the null checks cover a callback that arrives without it.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.net.RequestCallback;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class BindAccountCallback implements RequestCallback {
    BindAccountCallback(BindForAccount bindForAccount) {
    	bindAccount = bindForAccount;
    }
    @Override
    public final void onStart() {
    	// The field is overwritten on each start, and the result callbacks dismiss whichever
    	// dialog it holds last.
    	bindAccount.loadingDialog = CommonUtils.createProgressDialog(bindAccount, bindAccount.getString(R.string.loading_wait));
    	bindAccount.loadingDialog.show();
    }
    @Override
    public final void onApiError(AppException appException) {
        if(bindAccount.loadingDialog != null)
        	bindAccount.loadingDialog.dismiss();
        try {
        	// showToast is wrapped so that a failure while showing the message is only logged
        	// under BindForAccount's tag and does not escape the callback.
        	appException.showToast(bindAccount);
        } catch(Exception e) {
            AppLogger.error(BindForAccount.TAG, e.toString());
        }
    }
    @Override
    public final void onException(Exception e) {
        if(bindAccount.loadingDialog != null)
        	bindAccount.loadingDialog.dismiss();
        // Unlike onApiError, nothing is shown to the user here; the exception is only logged.
        AppLogger.error(BindForAccount.TAG, e.toString());
    }
    @Override
    public final void onFailure(String s) {
        if(bindAccount.loadingDialog != null)
        	bindAccount.loadingDialog.dismiss();
        // s is the failure text from the request layer and is shown to the user as it is.
        bindAccount.showShortToast(s);
    }
    @Override
    public final void onSuccess(String s) {
        if(bindAccount.loadingDialog != null)
        	bindAccount.loadingDialog.dismiss();
        LoginResult loginResult = new LoginResult();
        // Each top-level field is copied only when its key is present, so absent keys leave
        // LoginResult's defaults in place.
        Map<String, Object> map1 = JsonUtils.fromJsonToMap(s);
        if(map1.get("partyId") != null)
            loginResult.setPartyId(Integer.valueOf((String)map1.get("partyId")).intValue());
        if(map1.get("lagoNo") != null)
            loginResult.setLagoNo((String)map1.get("lagoNo"));
        if(map1.get("password") != null)
            loginResult.setPassword((String)map1.get("password"));
        if(map1.get("isFirst") != null)
            loginResult.setFirst(com.ralvano.lago.app.util.CommonUtils.parseBoolean((String)map1.get("isFirst")));
        if(map1.get("isRegister") != null)
            loginResult.setRegister(com.ralvano.lago.app.util.CommonUtils.parseBoolean((String)map1.get("isRegister")));
        if(map1.get("isBindMobile") != null)
            loginResult.setBindMobile((int)((Double)map1.get("isBindMobile")).doubleValue());
        if(map1.get("mobileNo") != null)
            loginResult.setMobileNo((String)map1.get("mobileNo"));
        if(map1.get("mobileZoneId") != null)
            loginResult.setMobileZoneId((String)map1.get("mobileZoneId"));
        // userInfo is serialized and parsed again to get it as its own map; the block below runs
        // only when that serialized text is not blank.
        String s1 = JsonUtils.toJson(map1.get("userInfo"));
        Map<String, Object> map2 = JsonUtils.fromJsonToMap(s1);
        if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(s1))
        {
            if(map2.get("partyId") != null)
                loginResult.getUserInfo().setPartyId(Integer.valueOf((String)map2.get("partyId")).intValue());
            if(map2.get("calendarTypeBirthDate") != null)
            {
                // The calendar type comes as a Double, e.g. 2.0, and is narrowed to the int 2.
                double d = ((Double)map2.get("calendarTypeBirthDate")).doubleValue();
                loginResult.getUserInfo().setCalendarType((int)d);
            }
            if(map2.get("birthDate") != null)
            {
                double d1 = ((Double)map2.get("birthDate")).doubleValue();
                // Narrowed from Double to long; whole values up to 2^53 convert exactly.
                loginResult.getUserInfo().setBirthDate((long)d1);
            }
            if(map2.get("name") != null)
                loginResult.getUserInfo().setName((String)map2.get("name"));
            if(map2.get("sex") != null)
                loginResult.getUserInfo().setSex((String)map2.get("sex"));
            if(map2.get("description") != null)
                loginResult.getUserInfo().setDescription((String)map2.get("description"));
            if(map2.get("cityId") != null)
                loginResult.getUserInfo().setCityId(Long.valueOf((String)map2.get("cityId")).longValue());
            if(map2.get("cityDescription") != null)
                loginResult.getUserInfo().setCityDescription((String)map2.get("cityDescription"));
            if(map2.get("partyTypeId") != null)
                loginResult.getUserInfo().setPartyTypeId((String)map2.get("partyTypeId"));
            if(map2.get("constellationId") != null)
                loginResult.getUserInfo().setConstellationId(Long.valueOf((String)map2.get("constellationId")).longValue());
            if(map2.get("facePictureUrl") != null)
                loginResult.getUserInfo().setFacePictureUrl((String)map2.get("facePictureUrl"));
        }
        // Only the QQ and Weibo entry types save the login, each with its own register type and
        // the not-hosting state; any other entryType skips saving but still goes on to Main.
        if(bindAccount.entryType == LoginAccountType.QQ_ACCOUNT.value)
        	bindAccount.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.QQ_ACCOUNT.value);
        else if(bindAccount.entryType == LoginAccountType.WEIBO_ACCOUNT.value)
        	bindAccount.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.WEIBO_ACCOUNT.value);
        bindAccount.openActivity(Main.class);
        // The usage log is reported with the LOGIN scene code after Main has been opened.
        CommonUtils.reportAppUseLog(bindAccount, LoginScene.LOGIN.code);
    }

    /**
     * The screen whose dialog field, entry type, app context and toasts all the callbacks use.
     */
    private final BindForAccount bindAccount;
}
