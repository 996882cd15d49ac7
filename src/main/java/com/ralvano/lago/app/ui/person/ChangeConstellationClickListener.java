/*
 * Click handler for the constellation screen: the back button finishes it without setting a result
 * here, and any other view is ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.view.View;

import com.ralvano.lago.app.R;

final class ChangeConstellationClickListener implements View.OnClickListener {

	final ChangeConstellation changeConstellation;
	ChangeConstellationClickListener(ChangeConstellation changeConstellation){
		this.changeConstellation = changeConstellation;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			changeConstellation.finish();
			break;
		default:
			break;
		}
	}
}
