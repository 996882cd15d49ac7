/*
 * Click handler for the MyBoxCollect screen. Only the back button does anything, closing the
 * activity; clicks from any other view are ignored.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

import com.ralvano.lago.app.R;

final class MyBoxCollectClickListener implements View.OnClickListener {
    final MyBoxCollect activity;

    MyBoxCollectClickListener(MyBoxCollect activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			activity.finish();
			break;

		default:
			break;
		}
	}
}
