/*
 * Passes the checked state of the default-family-manager switch straight to the owner's
 * refreshMember. It ignores any other button that shares this listener.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.CompoundButton;

import com.ralvano.lago.app.R;

final class DefaultManagerSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFamilyExistMember owner;

	DefaultManagerSwitchListener(final SettingFamilyExistMember owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.default_family_manager_switch:
			// True for checked and false for unchecked, so refreshMember always receives the
			// switch's new state.
			if (isChecked) {
				owner.refreshMember(true);
			} else {
				owner.refreshMember(false);
			}
			break;
		default:
			break;
		}

	}
}
