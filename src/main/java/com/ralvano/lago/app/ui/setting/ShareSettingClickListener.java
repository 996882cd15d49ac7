/*
 * Opens ShareBindStatus for one of three share targets. It sets the intent's "shareType" extra to
 * 1, 2 or 3 and uses the same number as the request code, so the returned result can be matched to
 * its target. The back button finishes the screen, and other ids do nothing.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class ShareSettingClickListener implements View.OnClickListener {
    final ShareSetting shareSetting;

    ShareSettingClickListener(ShareSetting shareSetting) {
        this.shareSetting = shareSetting;
    }

    public void onClick(View v) {
        // Stays null in the back and default cases, which start nothing.
        Intent intent = null;
        switch (v.getId()) {
        case R.id.btn_back_btn:// 返回按钮
            this.shareSetting.finish();
            break;
        case R.id.fl_share_setting_share_by_weibo:// 新浪微博
            intent = new Intent(this.shareSetting, ShareBindStatus.class);
            intent.putExtra("shareType", 1);
            this.shareSetting.startActivityForResult(intent, 1);
            break;
        case R.id.fl_share_setting_share_by_tencent_weibo:// 腾讯微博
            intent = new Intent(this.shareSetting, ShareBindStatus.class);
            intent.putExtra("shareType", 2);
            this.shareSetting.startActivityForResult(intent, 2);
            break;
        case R.id.fl_share_setting_share_by_tencent_qq:// 腾讯QQ
            intent = new Intent(this.shareSetting, ShareBindStatus.class);
            intent.putExtra("shareType", 3);
            this.shareSetting.startActivityForResult(intent, 3);
            break;
        default:
            break;
        }
    }
}
