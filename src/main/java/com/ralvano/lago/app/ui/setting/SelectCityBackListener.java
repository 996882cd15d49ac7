/*
 * Finishes the city picker when the back button is clicked; clicks on any other view are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class SelectCityBackListener implements View.OnClickListener {
	
	final SelectCity selectCity;
	
	SelectCityBackListener(SelectCity selectcity) {
		this.selectCity = selectcity;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			selectCity.finish();
			break;
		}
	}
}
