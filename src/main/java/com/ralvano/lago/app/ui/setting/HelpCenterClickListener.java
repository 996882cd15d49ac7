/*
 * Opens help pages from the help center screen. Each of the three entries puts a title string and
 * a web address into a Bundle and opens HelpCenterDetail with it. Back finishes the activity.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 帮助中心条目点击监听
 */
class HelpCenterClickListener implements View.OnClickListener {

    final HelpCenter helpCenter;

    HelpCenterClickListener(HelpCenter center) {
        this.helpCenter = center;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_back_btn:
                helpCenter.finish();
                break;
            // 常见问题
            case R.id.fl_help_center_faq:
                bundle = new Bundle();
                // Every entry uses the same two keys, title and webUrl; only their values change.
                bundle.putString("title", helpCenter.getString(R.string.setting_faq));
                bundle.putString("webUrl", "https://www.app-help.example/yhzn_b.html");
                helpCenter.openActivity(HelpCenterDetail.class,bundle);
                break;
            // 在线客服
            case R.id.fl_help_center_online_customer_service:
                bundle = new Bundle();
                bundle.putString("title", helpCenter.getString(R.string.setting_online_service));
                bundle.putString("webUrl", "https://www.app-help.example/zxkf_v1_5_0.html");
                helpCenter.openActivity(HelpCenterDetail.class,bundle);
                break;
            // The download and install entry follows the same pattern, with its own title and
            // page.
            case R.id.fl_help_center_download_instal:
                bundle = new Bundle();
                bundle.putString("title", helpCenter.getString(R.string.setting_help_center_download_instal));
                bundle.putString("webUrl", "https://www.app-help.example/xzaz.html");
                helpCenter.openActivity(HelpCenterDetail.class,bundle);
                break;
            // Other ids do nothing.
            default:
                break;
        }
    }

}
