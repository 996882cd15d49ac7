/*
 * Gives UsagePrivacyPolicy's back button its action, finishing the screen; clicks from any other
 * view id reach the default branch and are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class UsagePrivacyPolicyClickListener implements View.OnClickListener {
    final UsagePrivacyPolicy usagePrivacyPolicy;

    UsagePrivacyPolicyClickListener(UsagePrivacyPolicy usagePrivacyPolicy) {
        this.usagePrivacyPolicy = usagePrivacyPolicy;
    }

    public void onClick(View v) {
        // 返回按钮
        switch (v.getId()) {
        case R.id.btn_back_btn:
            this.usagePrivacyPolicy.finish();
            break;
        default:
            break;
        }
    }
}
