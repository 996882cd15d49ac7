/*
 * Chrome client for the help detail web view; it passes progress changes to the default behaviour
 * and keeps a reference to the activity.
 */
package com.ralvano.lago.app.ui.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 帮助中心-详情 chromeClient
 */
class HelpCenterDetailChromeClient extends WebChromeClient {
    final HelpCenterDetail detail;

    HelpCenterDetailChromeClient(HelpCenterDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
