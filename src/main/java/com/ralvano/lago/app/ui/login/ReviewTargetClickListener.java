/*
 * Calls ReviewTarget_.openLagoCreate on every click, whatever view was clicked.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

final class ReviewTargetClickListener implements View.OnClickListener {
	ReviewTargetClickListener(ReviewTarget_ reviewTarget_) {
		this.reviewTarget = reviewTarget_;
    }

    @Override
    public final void onClick(View v) {
    	reviewTarget.openLagoCreate();
    }

    private final ReviewTarget_ reviewTarget;
}
