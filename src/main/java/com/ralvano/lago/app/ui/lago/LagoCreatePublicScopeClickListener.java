/*
 * Adapts View.OnClickListener to LagoCreate_, giving one view the shared handleClick its sibling
 * listeners also use; owner is set once.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

/**
 * forwards every click unchanged to owner.handleClick
 */
final class LagoCreatePublicScopeClickListener implements View.OnClickListener {

	final LagoCreate_ owner;

	LagoCreatePublicScopeClickListener(LagoCreate_ owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.handleClick(view);
	}

}
