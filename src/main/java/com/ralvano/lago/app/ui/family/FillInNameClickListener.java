/*
 * Drives the fill-in-name page's back and next buttons. Next checks the typed name and, if it is
 * not blank, passes it with the member details held on the activity to the SendMessage page.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * Click listener for fill in person name page.
 */
final class FillInNameClickListener implements View.OnClickListener {

    final FillInNameToSendMsg activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    FillInNameClickListener(final FillInNameToSendMsg activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:
            activity.finish();
            break;
        case R.id.btn_right_btn: // next
            // The check uses the trimmed text, so a name made only of spaces shows the name error.
            // The value put into the bundle below is the untrimmed text.
            if (CommonUtils.isNotBlank(activity.nameInput.getText().toString()
                    .trim())) {
                Bundle bundle = new Bundle();
                // phoneNo is copied from the extras this page was started with; every other value
                // comes from a field on the activity.
                bundle.putString("phoneNo", activity.getIntent().getExtras()
                        .getString("phoneNo"));
                bundle.putString("name", activity.nameInput.getText().toString());
                bundle.putLong("familyMemTempId", activity.memberTempId);
                bundle.putLong("relationShipId", activity.relationShipId);
                bundle.putString("relationShipCode", activity.relationShipCode);
                bundle.putString("mobileZoneId", activity.mobileZoneId);
                bundle.putInt("add_family_member_type", activity.memberType);
                activity.openActivity(SendMessage.class, bundle);
            } else {
                activity.showNameError();
            }
            break;
        default:
            break;
        }
    }
}
