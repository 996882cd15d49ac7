/*
 * Closes the description editor. Back simply finishes; the right button returns the trimmed intro
 * text to the caller under the key "FamilyIntro" with result code -1, which is Activity.RESULT_OK.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;

final class ChangeFamilyDescriptionClickListener implements android.view.View.OnClickListener {

    final ChangeFamilyDescription activity;

    ChangeFamilyDescriptionClickListener(ChangeFamilyDescription changefamilydescription) {
        activity = changefamilydescription;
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
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The trimmed text is returned even when empty, so an input of only spaces comes back
            // as an empty string.
            String joinFamilyDescription = activity.introInput.getText().toString().trim();
            bundle.putString("FamilyIntro", joinFamilyDescription);
            intent.putExtras(bundle);
            activity.setResult(-1, intent);
            activity.finish();
            break;
        }
    }
}
