/*
 * Routes clicks on the overseas login screen by view id. Back finishes the activity, the
 * forgotten-password button calls goToRegister, and the login button calls OverseaLogin.doLogin.
 * Any other id does nothing.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;

final class OverseaLoginClickListener
  implements View.OnClickListener
{
  final OverseaLogin activity;

  OverseaLoginClickListener(OverseaLogin paramOverseaLogin)
  {
    this.activity = paramOverseaLogin;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_back_btn:
      this.activity.finish();
      break;
    case R.id.btn_oversea_login_forget_passwd:
      this.activity.goToRegister();
      break;
    case R.id.btn_oversea_login_login_btn:
      // Login hands the clicked view on to OverseaLogin.doLogin.
      OverseaLogin.doLogin(this.activity, paramView);
      break;
    default:
      break;
    }
  }
}
