/*
 * Dispatches clicks on the family-message screen: back finishes the activity, refuse calls
 * sendResponse(1) and accept calls sendResponse(2); other ids fall through.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

import com.ralvano.lago.app.R;

class MsgByFamilyClickListener implements View.OnClickListener {

    final MsgByFamily activity;

    MsgByFamilyClickListener(MsgByFamily aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:// 返回
            activity.finish();
            break;
        case R.id.bt_msg_by_family_refuse:// 拒绝
            // The 1 and 2 codes match the action values that MsgByFamilyHandler and
            // MsgByFamilyRequestThread test.
            activity.sendResponse(1);
            break;
        case R.id.bt_msg_by_family_reception:// 接受
            activity.sendResponse(2);
            break;
        }
    }
}
