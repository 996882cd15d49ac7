/*
 * Sends the share target picked in a popup to the matching CommonUtils share method, using the
 * title and content given at construction and the owner's lago subject. Index 0 goes to Sina
 * Weibo, 1 and 2 to WeChat with the flag true then false, 3 to QZone, 4 to Tencent Weibo and 5 to
 * a plain text share; any other index does nothing.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.PopupItemListener;

final class LagoCycleShareListener implements PopupItemListener {

    final LagoCycleEvent owner;
    private final String shareContent;
    private final String shareTitle;

    LagoCycleShareListener(LagoCycleEvent owner, String shareTitle,
                           String shareContent) {
        this.owner = owner;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (index) {
            case 0:
                CommonUtils.shareToSinaWeibo(owner, shareTitle, owner);
                break;
            case 1:
                CommonUtils.shareToWechat(true, owner, shareContent, owner.lago.getLagoSubject(), shareTitle, owner);
                break;
            case 2:
                CommonUtils.shareToWechat(false, owner, shareContent, owner.lago.getLagoSubject(), shareTitle, owner);
                break;
            case 3:
                // QZone gets the subject as title, a string resource and the content, but not
                // shareTitle.
                CommonUtils.shareToQZone(owner, owner.lago.getLagoSubject(), owner.getString(R.string.lago_share_qq_doc), shareContent, owner);
                break;
            case 4:
                CommonUtils.shareToTencentWeibo(owner, shareTitle, owner);
                break;
            case 5:
                CommonUtils.shareText(owner, owner.getString(R.string.app_name), shareTitle);
                break;
        }
    }

}
