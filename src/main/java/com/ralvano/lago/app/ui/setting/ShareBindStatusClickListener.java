/*
 * Handles the bind and unbind buttons of ShareBindStatus for the share target chosen by shareType.
 * Types 1, 2 and 3 each map to their own authorize method on bind and their own remove-account
 * method on unbind. Any other type makes both buttons do nothing. The back button finishes the
 * screen.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

final class ShareBindStatusClickListener implements View.OnClickListener {
    final ShareBindStatus shareBindStatus;

    ShareBindStatusClickListener(ShareBindStatus shareBindStatus) {
        this.shareBindStatus = shareBindStatus;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:// 返回按钮
            this.shareBindStatus.finish();
            break;
        case R.id.btn_share_bind:
            if (this.shareBindStatus.shareType == 1) {
                this.shareBindStatus.authorizeSina();
            } else if (this.shareBindStatus.shareType == 2) {
                this.shareBindStatus.authorizeTencentWeibo();
            } else if (this.shareBindStatus.shareType == 3) {
                this.shareBindStatus.authorizeQzone();
            }
            break;
        case R.id.btn_share_unbind:
            if (this.shareBindStatus.shareType == 1) {
                this.shareBindStatus.removeSinaAccount();
            } else if (this.shareBindStatus.shareType == 2) {
                this.shareBindStatus.removeTencentWeiboAccount();
            } else if (this.shareBindStatus.shareType == 3) {
                this.shareBindStatus.removeQzoneAccount();
            }
            break;
        default:
            break;
        }
    }
}
