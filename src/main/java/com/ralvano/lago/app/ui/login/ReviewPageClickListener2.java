package com.ralvano.lago.app.ui.login;

import android.view.View;

/**
 * Same as ReviewPageClickListener: forwards clicks to the same onAnswerClick.
 */
final class ReviewPageClickListener2 implements View.OnClickListener {
    ReviewPageClickListener2(ReviewPage_ reviewPage) {
        this.reviewPage = reviewPage;
    }

    @Override
    public final void onClick(View view) {
    	reviewPage.onAnswerClick(view);
    }

    private final ReviewPage_ reviewPage;
}
