/*
 * Receives the outcome of an account request made from the Register screen and turns a successful
 * JSON reply into a saved login. onStart opens the activity's progressDialog, and every other
 * callback closes it when it exists. onSuccess copies fields from the reply map, and from its
 * nested userInfo object, into a new LoginResult. It then saves the user for QQ or Weibo account
 * types, opens Main and reports a login use log. On errors it shows the AppException's toast, logs
 * the exception, or toasts the failure string.
 */
package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.net.RequestCallback;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class RegisterRequestCallback
  implements RequestCallback
{
  final Register activity;
  /**
   * The LoginAccountType value the request was made for; it decides which RegisterType the user is
   * saved under.
   */
  private final int accountType;

  RegisterRequestCallback(Register paramRegister, int paramInt)
  {
    this.activity = paramRegister;
    this.accountType = paramInt;
  }

  @Override
  public final void onApiError(AppException e) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        try {
            // If showing the toast throws, the failure is only logged.
            e.showToast(this.activity);
        } catch (Exception localException) {
            AppLogger.error(Register.TAG, localException.toString());
        }
    }

  @Override
  public final void onException(Exception e) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // Unlike onApiError, a general exception shows nothing to the user and is only logged.
        AppLogger.error(Register.TAG, e.toString());
    }

  @Override
  public final void onStart() {
        // The other callbacks find this dialog only if onStart ran first; each of them checks for
        // null before dismissing.
        this.activity.progressDialog = CommonUtils.createProgressDialog(this.activity, this.activity.getString(R.string.loading_wait));
        this.activity.progressDialog.show();
    }

  @Override
  public final void onFailure(String paramString) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.showShortToast(paramString);
    }

  @Override
  public final void onSuccess(String paramString) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        LoginResult localLoginBean = new LoginResult();
        // Each field is copied only when its key is present, so absent keys leave the
        // LoginResult's own defaults in place.
        Map<String, Object> localMap1 = JsonUtils.fromJsonToMap(paramString);
        if (localMap1.get("partyId") != null) {
            // partyId must be a numeric string: "123" becomes 123 through Integer.valueOf, and a
            // non-numeric string throws NumberFormatException.
            localLoginBean.setPartyId(Integer.valueOf((String)localMap1.get("partyId")).intValue());
        }
        if (localMap1.get("lagoNo") != null) {
            localLoginBean.setLagoNo((String)localMap1.get("lagoNo"));
        }
        if (localMap1.get("password") != null) {
            localLoginBean.setPassword((String)localMap1.get("password"));
        }
        if (localMap1.get("isFirst") != null) {
            localLoginBean.setFirst(com.ralvano.lago.app.util.CommonUtils.parseBoolean((String)localMap1.get("isFirst")));
        }
        if (localMap1.get("isRegister") != null) {
            localLoginBean.setRegister(com.ralvano.lago.app.util.CommonUtils.parseBoolean((String)localMap1.get("isRegister")));
        }
        if (localMap1.get("isBindMobile") != null) {
            // isBindMobile arrives as a JSON number held as a Double, so 1.0 is truncated to the
            // int 1. A string here would fail the cast.
            localLoginBean.setBindMobile((int)((Double)localMap1.get("isBindMobile")).doubleValue());
        }
        if (localMap1.get("mobileNo") != null) {
            localLoginBean.setMobileNo((String)localMap1.get("mobileNo"));
        }
        if (localMap1.get("mobileZoneId") != null) {
            localLoginBean.setMobileZoneId((String)localMap1.get("mobileZoneId"));
        }
        // userInfo is turned back into JSON text and parsed again, so its fields can be read from
        // a map of their own.
        String userInfoStr = JsonUtils.toJson(localMap1.get("userInfo"));
        Map<String, Object> localMap2 = JsonUtils.fromJsonToMap(userInfoStr);
        if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(userInfoStr)) {
            if (localMap2.get("partyId") != null) {
                // The nested partyId is parsed as an int before widening to long, so it must fit
                // the int range; "42" becomes 42L.
                localLoginBean.getUserInfo().setPartyId((long)Integer.valueOf((String)localMap2.get("partyId")).intValue());
            }
            if (localMap2.get("calendarTypeBirthDate") != null) {
                double d = ((Double)localMap2.get("calendarTypeBirthDate")).doubleValue();
                localLoginBean.getUserInfo().setCalendarType((int)d);
            }
            if (localMap2.get("birthDate") != null) {
                double d = ((Double)localMap2.get("birthDate")).doubleValue();
                // birthDate comes as a Double and is truncated to long; for example, 1.5E12
                // becomes 1500000000000.
                localLoginBean.getUserInfo().setBirthDate((long)d);
            }
            if (localMap2.get("name") != null) {
                localLoginBean.getUserInfo().setName((String)localMap2.get("name"));
            }
            if (localMap2.get("sex") != null) {
                localLoginBean.getUserInfo().setSex((String)localMap2.get("sex"));
            }
            if (localMap2.get("description") != null) {
                localLoginBean.getUserInfo().setDescription((String)localMap2.get("description"));
            }
            if (localMap2.get("cityId") != null) {
                // cityId, and constellationId below, are read as strings and parsed with
                // Long.valueOf.
                localLoginBean.getUserInfo().setCityId(Long.valueOf((String)localMap2.get("cityId")).longValue());
            }
            if (localMap2.get("cityDescription") != null) {
                localLoginBean.getUserInfo().setCityDescription((String)localMap2.get("cityDescription"));
            }
            if (localMap2.get("partyTypeId") != null) {
                localLoginBean.getUserInfo().setPartyTypeId((String)localMap2.get("partyTypeId"));
            }
            if (localMap2.get("constellationId") != null) {
                localLoginBean.getUserInfo().setConstellationId(Long.valueOf((String)localMap2.get("constellationId")).longValue());
            }
            if (localMap2.get("facePictureUrl") != null) {
                localLoginBean.getUserInfo().setFacePictureUrl((String)localMap2.get("facePictureUrl"));
            }
        }
        // Only QQ and Weibo account types are saved. Any other type skips saveLoginUser but still
        // opens Main.
        if (this.accountType == LoginAccountType.QQ_ACCOUNT.value) {
            this.activity.appContext.saveLoginUser(localLoginBean, HostingState.IS_NOT_HOSTING.value, RegisterType.QQ_ACCOUNT.value);
        } else if (this.accountType == LoginAccountType.WEIBO_ACCOUNT.value) {
            this.activity.appContext.saveLoginUser(localLoginBean, HostingState.IS_NOT_HOSTING.value, RegisterType.WEIBO_ACCOUNT.value);
        }
        this.activity.openActivity(Main.class);
        CommonUtils.reportAppUseLog(this.activity, LoginScene.LOGIN.code);
    }
}
