/*
 * On the service screen, the menu icon toggles the side menu of the Main activity that hosts the
 * fragment; clicks with any other view id are ignored.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;

final class KeeperServiceClickListener implements View.OnClickListener {
	final KeeperServiceFragment fragment;
	KeeperServiceClickListener(KeeperServiceFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		
		case R.id.iv_home_menu:
			((Main)fragment.getActivity()).toggleMenu();
			break;
		
		}
	}
}
