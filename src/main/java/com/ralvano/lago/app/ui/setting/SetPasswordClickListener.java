/*
 * Dispatches SetPassword's buttons by view id: back finishes the screen, the right button calls
 * submitPassword with the clicked view, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class SetPasswordClickListener implements View.OnClickListener {
    final SetPassword setPassword;

    SetPasswordClickListener(SetPassword setPassword) {
        this.setPassword = setPassword;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:
            this.setPassword.finish();
            break;
        case R.id.btn_right_btn:
            this.setPassword.submitPassword(v);
            break;
        default:
            break;
        }
    }
}
