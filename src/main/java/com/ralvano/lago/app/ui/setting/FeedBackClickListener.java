/*
 * Routes clicks on the feedback screen: back finishes the activity, the submit button calls
 * submitFeedback, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 意见反馈点击事件监听
 */
class FeedBackClickListener implements View.OnClickListener {

    final FeedBack feedBack;

    FeedBackClickListener(FeedBack feed) {
        this.feedBack = feed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                feedBack.finish();
                break;
            case R.id.btn_faceback_submit:
                feedBack.submitFeedback();
                break;
            default:
                break;
        }

    }

}
