/*
 * Handles the login messages for OverseaLogin and keeps the activity's progressDialog in step with
 * them. What 1 opens the dialog, and 2, 6, 7 and -1 each close it when it exists. What 6 saves the
 * LoginResult and opens Main, what 7 shows a mapped error toast, and what -1 lets the AppException
 * show its own toast.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;

final class OverseaLoginHandler extends Handler
{
  final OverseaLogin activity;

  OverseaLoginHandler(OverseaLogin paramOverseaLogin)
  {
    this.activity = paramOverseaLogin;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      this.activity.progressDialog = CommonUtils.createProgressDialog(this.activity, this.activity.getString(R.string.login_now_logining));
      this.activity.progressDialog.show();
    }
    else if (paramMessage.what == 2)
    {
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
    }
    else if (paramMessage.what == 6)
    {
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      LoginResult localLoginBean = (LoginResult)paramMessage.obj;
      // Only the exact zone string "+86" saves the user as a plain mobile account; every other
      // zone, including null, is saved as an overseas mobile account.
      if ("+86".equals(this.activity.zone))
        this.activity.appContext.saveLoginUser(localLoginBean, HostingState.IS_NOT_HOSTING.value, RegisterType.MOBILE_ACCOUNT.value);
      else
        this.activity.appContext.saveLoginUser(localLoginBean, HostingState.IS_NOT_HOSTING.value, RegisterType.ABROAD_MOBILE_ACCOUNT.value);
      Intent localIntent1 = new Intent(this.activity, Main.class);
      this.activity.startActivity(localIntent1);
      this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
      CommonUtils.reportAppUseLog(this.activity, LoginScene.LOGIN.code);
    }
    else if (paramMessage.what == 7)
    {
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      // The code is looked up in its string form, so a null obj becomes "null". A code missing
      // from errorMessages closes the dialog without any toast.
      if (AppContext.errorMessages.containsKey(String.valueOf(paramMessage.obj)))
        this.activity.showToast(AppContext.errorMessages.get(String.valueOf(paramMessage.obj)));
    }
    else if (paramMessage.what == -1)
    {
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      // A payload that is not an AppException fails the cast here and is only logged.
      try
      {
        AppException localAppException = (AppException)paramMessage.obj;
        localAppException.showToast(this.activity);
      }
      catch (Exception localException)
      {
        AppLogger.error(OverseaLogin.TAG, localException.toString());
      }
    }
  }
}
