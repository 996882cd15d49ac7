/*
 * Handles the family-name editor's buttons. Back finishes; the right button checks the trimmed
 * name, stores it on the app's user info and returns it to the caller as "FamilyName" with result
 * code -1 (Activity.RESULT_OK).
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralvano.lago.app.R;

final class ChangeFamilyNameClickListener implements android.view.View.OnClickListener {

    final ChangeFamilyName activity;

    ChangeFamilyNameClickListener(ChangeFamilyName changefamilyname) {
        activity = changefamilyname;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.btn_back_btn:
                activity.finish();
                break;

            case R.id.btn_right_btn:
                String familyName = activity.et_familyName.getText().toString().trim();
                // An input of only spaces trims to an empty string and takes the error branch,
                // leaving the screen open.
                if (!TextUtils.isEmpty(familyName)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FamilyName", familyName);
                    // The user info is updated here, before the result is set and the activity
                    // finishes, so the new name is in place whether or not the caller reads the
                    // extra.
                    activity.appContext.getUserInfo().setName(familyName);
                    intent.putExtras(bundle);
                    activity.setResult(-1, intent);
                    activity.finish();
                } else {
                    ChangeFamilyName.showEmptyNameError(activity);
                }
                break;
        }
    }
}
