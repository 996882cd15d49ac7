/*
 * Adapts View.OnClickListener to LagoCreate_, giving one view the shared handleClick its sibling
 * listeners also use; owner is set once.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

/**
 * forwards every click unchanged to owner.handleClick
 */
final class LagoCreateAwardPersonClickListener implements View.OnClickListener {

	final LagoCreate_ owner;

	LagoCreateAwardPersonClickListener(LagoCreate_ owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.handleClick(view);
	}

}
