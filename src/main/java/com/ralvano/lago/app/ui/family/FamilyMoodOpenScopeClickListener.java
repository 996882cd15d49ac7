/*
 * Handles taps on the family mood sharing-scope page: back closes the page, the two scope rows
 * switch between private and family-visible, and the right button calls the activity's
 * returnResult. The rows keep the two check icons mutually exclusive and store the choice in the
 * activity's openForFamily flag.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * Click listener for family mood open scope selection.
 */
final class FamilyMoodOpenScopeClickListener implements View.OnClickListener {

    final FamilyMoodOpenScope activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    FamilyMoodOpenScopeClickListener(final FamilyMoodOpenScope activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                activity.finish();
                break;
            case R.id.fl_family_mood_set_privacy:
                // The private row hides the family icon, shows the privacy icon and clears the
                // flag, so after any row tap exactly one icon is visible; the right button does
                // not change the flag.
                activity.familyScopeIcon.setVisibility(View.GONE);
                activity.privacyIcon.setVisibility(View.VISIBLE);
                activity.openForFamily = false;
                break;

            case R.id.fl_family_mood_open_for_family:
                activity.familyScopeIcon.setVisibility(View.VISIBLE);
                activity.privacyIcon.setVisibility(View.GONE);
                activity.openForFamily = true;
                break;

            case R.id.btn_right_btn:
                activity.returnResult();
                break;
            default:
                break;
        }
    }
}
