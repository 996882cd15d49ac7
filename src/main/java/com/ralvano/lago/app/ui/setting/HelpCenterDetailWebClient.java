/*
 * Keeps help page navigation inside the detail web view and drives its loading indicator, which
 * shows when a page starts and hides when it finishes.
 */
package com.ralvano.lago.app.ui.setting;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 帮助中心-详情
 */
class HelpCenterDetailWebClient extends WebViewClient {

    final HelpCenterDetail detail;

    HelpCenterDetailWebClient(HelpCenterDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links load in the same web view, and returning true stops the system from handling the
        // URL itself.
        detail.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        detail.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the page from loading when its certificate check fails.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        detail.loadingIndicator.setVisibility(View.VISIBLE);
    }
}
