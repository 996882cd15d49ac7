/*
 * Hands each clicked view to the owning RingSetting_'s onViewClick; the listener holds nothing but
 * that owner reference.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RingSettingSystemRingListener implements View.OnClickListener
{
	RingSettingSystemRingListener(RingSetting_ owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onViewClick(view);
	}

	final RingSetting_ owner;
}
