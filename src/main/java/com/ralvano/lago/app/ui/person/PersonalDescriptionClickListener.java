/*
 * Handles the description editor's buttons. Back closes without a result, and the right button
 * saves the trimmed text to the host and returns it.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;

final class PersonalDescriptionClickListener implements View.OnClickListener {

    final PersonalDescription host;

    PersonalDescriptionClickListener(final PersonalDescription personalDescription) {
        host = personalDescription;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:
            host.finish();
            break;
        case R.id.btn_right_btn:
            host.autograph = host.autographEdit.getText().toString().trim();
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("personalDescription", host.autograph);
            intent.putExtras(bundle);
            // -1 equals Activity.RESULT_OK, so the caller sees a successful result with the text
            // under "personalDescription". Blank input returns an empty string.
            host.setResult(-1, intent);
            host.finish();
            break;
        default:
            break;
        }
    }
}
