/*
 * Back handler for the help detail page: any click finishes the activity, whichever view was
 * tapped.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

/**
 * 帮助中心-详情 返回上一级
 */
class HelpCenterDetailBackListener implements View.OnClickListener {

    final HelpCenterDetail detail;

    HelpCenterDetailBackListener(HelpCenterDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }

}
