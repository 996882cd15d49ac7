/*
 * Like the first listener, sends any click straight to GuideFillinName_.onViewClicked with the
 * clicked view.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

final class GuideFillinNameSecondClickListener implements View.OnClickListener {
	final GuideFillinName_ activity;

	GuideFillinNameSecondClickListener(final GuideFillinName_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.onViewClicked(view);
	}
}
