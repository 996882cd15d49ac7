/*
 * Dispatches clicks on the Register screen by view id to the matching Register method. The next
 * button is further split by the activity's registerType. Depending on that type, the same button
 * submits a phone number, binds an account, starts direct use or moves to the next step.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.setting.UsagePrivacyPolicy;

final class RegisterClickListener
  implements View.OnClickListener
{
  final Register activity;

  RegisterClickListener(Register paramRegister)
  {
    this.activity = paramRegister;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_back_btn:
      // For registerType 7, Main is opened before this screen finishes, so backing out lands in
      // Main instead of only closing this screen.
      if (this.activity.registerType == 7)
        this.activity.openActivity(Main.class);
      this.activity.finish();
      break;
    case R.id.country_code_ll:
      this.activity.openCountryCode();
      break;
    case R.id.bt_register_bind_for_account_bind_bt:
    {
      // Reads the bindAccountType int from the launching intent's extras. The phone number and
      // password are trimmed before binding.
      int i = this.activity.getIntent().getExtras().getInt("bindAccountType");
      String str1 = this.activity.phoneEdit.getText().toString().trim();
      String str2 = this.activity.bindPasswordEdit.getText().toString().trim();
      Register.bindAccount(this.activity, i, str1, str2);
      break;
    }
    case R.id.btn_register_usage_policy:
      this.activity.openActivity(UsagePrivacyPolicy.class);
      break;
    case R.id.btn_direct_use_phone:
      this.activity.onDirectUsePhoneClick();
      break;
    case R.id.btn_register_forget_pwd:
      this.activity.goToSecondRegister();
      break;
    case R.id.btn_register_next_btn:
      // Types 4, 5, 6, 7 and 17 all bind with registerType passed along, 2 submits the phone
      // number, and 16 starts direct use. Any other type falls through to onNextClick.
      if (this.activity.registerType == 2)
      {
        this.activity.onPhoneSubmitClick(paramView);
        break;
      }
      if (this.activity.registerType == 4)
      {
        this.activity.onBindAccountClick(paramView, this.activity.registerType);
        break;
      }
      if (this.activity.registerType == 7)
      {
        this.activity.onBindAccountClick(paramView, this.activity.registerType);
        break;
      }
      if (this.activity.registerType == 5)
      {
        this.activity.onBindAccountClick(paramView, this.activity.registerType);
        break;
      }
      if (this.activity.registerType == 6)
      {
        this.activity.onBindAccountClick(paramView, this.activity.registerType);
        break;
      }
      if (this.activity.registerType == 16)
      {
        this.activity.startDirectUse();
        break;
      }
      if (this.activity.registerType == 17)
      {
        this.activity.onBindAccountClick(paramView, this.activity.registerType);
        break;
      }
      this.activity.onNextClick(paramView);
      break;
    default:
      break;
    }
  }
}
