package com.ralvano.lago.app.ui.lago;

import android.view.View;

/**
 * forwards every click unchanged to owner.handleClick
 */
final class LagoCreateViewClickListener3 implements View.OnClickListener {

	final LagoCreate_ owner;

	LagoCreateViewClickListener3(LagoCreate_ owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.handleClick(view);
	}

}
