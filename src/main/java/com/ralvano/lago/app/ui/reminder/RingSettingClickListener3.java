package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RingSettingClickListener3 implements View.OnClickListener
{
	RingSettingClickListener3(RingSetting_ owner)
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
