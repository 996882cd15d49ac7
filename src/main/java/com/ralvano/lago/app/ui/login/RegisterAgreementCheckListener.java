/*
 * Ties the Register screen's nextButton to a compound button. Checking the button enables
 * nextButton and unchecking it disables nextButton, so nextButton's enabled state follows each
 * change.
 */
package com.ralvano.lago.app.ui.login;

import android.widget.CompoundButton;

final class RegisterAgreementCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final Register activity;

  RegisterAgreementCheckListener(Register paramRegister)
  {
    this.activity = paramRegister;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.nextButton.setEnabled(true);
    else
      this.activity.nextButton.setEnabled(false);
  }
}
