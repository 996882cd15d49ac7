/*
 * Forwards every click to ReviewPage_.onAnswerClick with the clicked view, the same target
 * ReviewPageClickListener uses.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

final class ReviewPageYesClickListener implements View.OnClickListener {
    ReviewPageYesClickListener(ReviewPage_ reviewPage) {
        this.reviewPage = reviewPage;
    }

    @Override
    public final void onClick(View view) {
    	reviewPage.onAnswerClick(view);
    }

    private final ReviewPage_ reviewPage;
}
