/*
 * Click listener that passes every click to the owner's handleClick, which works out what to do
 * from the view.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoCreateAwardContentClickListener implements View.OnClickListener {

	final LagoCreate_ owner;

	LagoCreateAwardContentClickListener(LagoCreate_ owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.handleClick(view);
	}

}
