/*
 * Forwards every click it receives to ReviewPage_.onAnswerClick, passing the clicked view along
 * unchanged.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

final class ReviewPageClickListener implements View.OnClickListener {
    ReviewPageClickListener(ReviewPage_ reviewPage) {
    	this.reviewPage = reviewPage;
    }

    @Override
    public final void onClick(View view) {
    	reviewPage.onAnswerClick(view);
    }

    private final ReviewPage_ reviewPage;
}
