/*
 * Handles buttons on the push settings screen: back finishes the activity, and the notice music
 * row opens SetRingtone through openActivity. Other ids are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 消息推送设置界面按钮点击监听
 */
class PushMessageClickListener implements View.OnClickListener {

    final PushMessage pushMessage;

    PushMessageClickListener(PushMessage message) {
        this.pushMessage = message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                pushMessage.finish();
                break;
            case R.id.fl_setting_notice_music:
                pushMessage.openActivity(SetRingtone.class);
                break;
            default:
                break;
        }

    }

}
