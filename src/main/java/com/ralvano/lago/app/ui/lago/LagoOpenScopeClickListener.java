/*
 * Handles the buttons of the LagoOpenScope screen. Back finishes, the two scope rows select family
 * or private visibility, and the right button submits.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

import com.ralvano.lago.app.R;

final class LagoOpenScopeClickListener implements View.OnClickListener {
    final LagoOpenScope activity;

    LagoOpenScopeClickListener(LagoOpenScope activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			activity.finish();
			break;
		case R.id.fl_family_mood_open_for_family:
			// The two check marks are kept mutually exclusive, and isOpenForFamily is set to match
			// the visible one.
			activity.openForFamilyCheck.setVisibility(View.VISIBLE);
			activity.privacyCheck.setVisibility(View.GONE);
			activity.isOpenForFamily = true;
			break;
		case R.id.fl_family_mood_set_privacy:
			activity.privacyCheck.setVisibility(View.VISIBLE);
			activity.openForFamilyCheck.setVisibility(View.GONE);
			activity.isOpenForFamily = false;
			break;
		case R.id.btn_right_btn:
			activity.submitResult();
			break;

		default:
			break;
		}

	}

}
