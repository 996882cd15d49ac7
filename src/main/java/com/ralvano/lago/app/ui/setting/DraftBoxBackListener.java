/*
 * Handles clicks for the draft box screen: only the back button id finishes the activity, and any
 * other view id is ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 草稿箱返回上一级按钮监听
 */
class DraftBoxBackListener implements View.OnClickListener {

    final DraftBox draftBox;

    DraftBoxBackListener(DraftBox box) {
        draftBox = box;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                draftBox.finish();
                break;
            default:
                break;
        }
    }

}
