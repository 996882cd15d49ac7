/*
 * Forwards each click on the view it is attached to into the owner's onButtonClick, passing the
 * clicked view unchanged.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ChooseMemberClickListener1 implements View.OnClickListener
{
	ChooseMemberClickListener1(ChooseMember_ owner)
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
