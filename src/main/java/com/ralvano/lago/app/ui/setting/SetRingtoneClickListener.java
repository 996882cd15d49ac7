/*
 * Handles SetRingtone's toolbar clicks: only the back button has an action, finishing the screen;
 * every other view id falls through to the empty default.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class SetRingtoneClickListener implements View.OnClickListener {
    final SetRingtone setRingtone;

    SetRingtoneClickListener(SetRingtone setRingtone) {
        this.setRingtone = setRingtone;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:
            setRingtone.finish();
            break;
        default:
            break;
        }
    }
}
