/*
 * Routes each click, with its clicked view, to the owner's onButtonClick, the same handler the
 * first member-screen listener feeds.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ChooseMemberClickListener2 implements View.OnClickListener
{
	ChooseMemberClickListener2(ChooseMember_ owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onButtonClick(view);
	}

	final ChooseMember_ owner;
}
