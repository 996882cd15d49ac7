/*
 * Turns each notification switch on the push settings screen into a setting change. The alarm
 * switch is kept locally on appContext. The family invite, family dynamic and system message
 * switches each call updatePushSetting with their news type code and PushState.PUSH or NO_PUSH,
 * depending on the checked state. Unknown switch ids are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.widget.CompoundButton;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.NewsType;
import com.ralvano.lago.app.enums.PushState;

/**
 * 消息推送开关按钮
 */
class PushMessageCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PushMessage pushMessage;

    PushMessageCheckListener(PushMessage message) {
        this.pushMessage = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_setting_push_message_notice_my_lago_alarm:
                // The alarm switch is stored on appContext and is not sent through
                // updatePushSetting.
                pushMessage.appContext.setAlarmNotice(isChecked);
                break;
            case R.id.sb_setting_push_message_family_invite_notice:

                // Checked maps to PUSH and unchecked to NO_PUSH; the two switches below use the
                // same pairing.
                if (isChecked) {
                    pushMessage.updatePushSetting(NewsType.FAMILY_INVITED_NEWS.code,
                            PushState.PUSH.value);
                } else {
                    pushMessage.updatePushSetting(NewsType.FAMILY_INVITED_NEWS.code,
                            PushState.NO_PUSH.value);
                }
                break;
            case R.id.sb_setting_push_message_notice_my_family_dynamic:
                if (isChecked) {
                    pushMessage.updatePushSetting(NewsType.FAMILY_DYNAMIC_NEWS.code,
                            PushState.PUSH.value);
                } else {
                    pushMessage.updatePushSetting(NewsType.FAMILY_DYNAMIC_NEWS.code,
                            PushState.NO_PUSH.value);
                }
                break;
            case R.id.sb_setting_push_message_notice_system_msg:
                if (isChecked) {
                    pushMessage.updatePushSetting(NewsType.SYSTEM_NEWS.code,
                            PushState.PUSH.value);
                } else {
                    pushMessage.updatePushSetting(NewsType.SYSTEM_NEWS.code,
                            PushState.NO_PUSH.value);
                }

                break;
            // Switches not listed here change nothing.
            default:
                break;
        }
    }
}
