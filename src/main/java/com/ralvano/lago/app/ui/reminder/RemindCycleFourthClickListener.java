/*
 * Forwards each click, with the clicked view, to onCycleTypeClicked on RemindCycleSetting_, which
 * is shared by all cycle option listeners.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RemindCycleFourthClickListener implements View.OnClickListener {

	final RemindCycleSetting_ setting;

	RemindCycleFourthClickListener(RemindCycleSetting_ setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View v) {
		setting.onCycleTypeClicked(v);
	}
}
