/*
 * Closes the area picker when its back control is pressed, using the push-right animations for the
 * exit.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class SelectAreaBackListener implements View.OnClickListener {

	final SelectArea selectArea;

	SelectAreaBackListener(SelectArea area) {
		selectArea = area;
	}

	@Override
	public final void onClick(View view) {
		selectArea.finish();
		selectArea.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

}
