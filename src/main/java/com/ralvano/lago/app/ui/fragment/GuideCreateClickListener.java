/*
 * Handles the guide screen's two buttons: the create button opens CreateFamily with a left slide,
 * and the menu icon toggles the side menu of the host activity.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.family.CreateFamily;

final class GuideCreateClickListener implements View.OnClickListener {
	final GuideCreateFragment fragment;

	GuideCreateClickListener(GuideCreateFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_create_family:
			Intent intent = new Intent(fragment.getActivity(), CreateFamily.class);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.iv_home_menu:
			((Main)fragment.getActivity()).toggleMenu();
			break;

		}
	}

}
